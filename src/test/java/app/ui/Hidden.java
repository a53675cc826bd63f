package app.ui;

import java.lang.reflect.Method;

/**
 * Runs a class's own private text method, so tests can use the keys it reads without spelling them.
 */
final class Hidden {

    private Hidden() {
    }

    static String text(Class<?> owner, String method) throws ReflectiveOperationException {
        Method m = owner.getDeclaredMethod(method);
        m.setAccessible(true);
        return (String) m.invoke(null);
    }
}
