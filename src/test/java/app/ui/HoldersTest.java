/*
 * Checks that small holder types keep and return what they were built with: descriptors compare,
 * hash and sort by their fields, ApiException builds its message from its codes and body, and the
 * option, login, builder, description and legacy types hand back their inputs. Each test builds
 * objects directly and checks their accessors, so nothing is shared between tests.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class HoldersTest {

    /**
     * Builds a Descriptor with inert overrides, so only the name and type passed to the
     * constructor can affect equals, hashCode, compareTo and toString.
     */
    private static Descriptor descriptor(String name, Class<?> type) {
        return new Descriptor(name, type) {
            public Object convert(Object e) { return e; }
            public <A extends Annotation> A getAnnotation(Class<A> clazz) { return null; }
            public Class<?>[] getParameterTypes() { return new Class<?>[0]; }
            public List<Annotation> getAnnotations() { return List.of(); }
            public void bind(Object instance, Object value) { }
        };
    }

    @Test
    void descriptorsCompareByNameAndTypeAndOrderByName() {
        Descriptor a = descriptor("alpha", String.class);
        assertEquals(a, descriptor("alpha", String.class));
        assertEquals(a.hashCode(), descriptor("alpha", String.class).hashCode());
        // Equality needs both fields, so the same name with another type is a different
        // descriptor.
        assertNotEquals(a, descriptor("alpha", Integer.class));
        // compareTo looks only at the name, so two unequal descriptors can still compare as 0; a
        // sorted set of descriptors would treat them as duplicates.
        assertEquals(0, a.compareTo(descriptor("alpha", Integer.class)));
        List<Descriptor> sorted = new ArrayList<>(List.of(descriptor("gamma", String.class), a, descriptor("beta", String.class)));
        Collections.sort(sorted);
        // Sorting gamma, alpha, beta by name gives alpha, beta, gamma, so beta lands at index 1.
        assertEquals("beta", sorted.get(1).getName());
        String text = a.toString();
        // The text starts with the name and ends with the type's own toString, for example "class
        // java.lang.String".
        assertTrue(text.startsWith("alpha") && text.endsWith(String.class.toString()), text);
    }

    @Test
    void apiExceptionCarriesItsCodesAndData() {
        ErrorBody body = new ErrorBody("{\"error\":\"gone\"}");
        ApiException e = new ApiException(404, 17, "not found", body);
        assertEquals(404, e.getHttpCode());
        assertEquals(17, e.getCode());
        assertSame(body, e.getData());
        String message = e.getMessage();
        // The message starts with the HTTP code and ends with the body text, and the inner code 17
        // comes before the message text.
        assertTrue(message.startsWith("404") && message.endsWith(body.getText()), message);
        assertTrue(message.indexOf("17") < message.indexOf("not found"), message);
        // A null message or a null body is rejected when the exception is built, not later when
        // the message is read.
        assertThrows(NullPointerException.class, () -> new ApiException(500, 1, null, body));
        assertThrows(NullPointerException.class, () -> new ApiException(500, 1, "m", null));
    }

    @Test
    void loginOptionsAndSocialLoginHoldWhatTheyWereGiven() {
        // The label is followed by six flags, three true and three false; the getters checked
        // below show which accessors report true.
        LoginOptions options = new LoginOptions("main", true, false, true, false, true, false);
        assertEquals("main", options.getLabel());
        assertTrue(options.isSticky() && options.isCompact() && options.isLocked());
        assertFalse(options.isHidden() || options.isVisible() || options.isEnabled());
        Credentials credentials = new Credentials("ann", "secret");
        SocialLogin login = new SocialLogin(credentials, "token");
        assertSame(credentials, login.getCredentials());
        assertEquals("token", login.getToken());
    }

    @Test
    void requestBuilderBuildsARequestWithItsFlagAndSymbol() {
        RequestBuilder2 builder = new RequestBuilder2(new BuilderContext());
        assertTrue(builder.isEnabled());
        // setLabel is called after the with-calls and still returns something that can build, and
        // the label stays readable on the builder afterwards.
        Request request = builder.withFlag(true).withSymbol('#').setLabel("l").build();
        assertTrue(request.isFlag());
        assertEquals('#', request.getSymbol());
        assertEquals("l", builder.getLabel());
    }

    @Test
    void descriptionPrintsThroughFormat() {
        Description description = new Description() {
            public int getSize() { return 0; }
            public int getDepth() { return 0; }
            public String format(int tabs) { return tabs + ":" + getLabel(); }
        };
        description.setLabel("x");
        // The expected "-1:x" shows that toString calls format with a tab count of -1 and returns
        // its result.
        assertEquals("-1:x", description.toString());
    }

    @Test
    void legacyArgumentErrorAndValue() {
        Throwable cause = new IllegalStateException();
        LegacyArgumentException e = new LegacyArgumentException("bad", cause);
        // Being an IllegalArgumentException, it can be caught by code that expects the standard
        // type.
        assertTrue(e instanceof IllegalArgumentException);
        assertSame(cause, e.getCause());
        assertEquals("bad", new LegacyArgumentException("bad").getMessage());
        assertEquals("v", new LegacyValue("v").getValue());
    }
}
