/*
 * Tests EnvPlaceholderResolver through a subclass whose getEnv reads a fixed map, so results don't
 * depend on the real environment: SET has a value, EMPTY is empty, and UNSET is absent.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

class EnvPlaceholderResolverTest {

    private final EnvPlaceholderResolver resolver = new EnvPlaceholderResolver() {
        private final Map<String, String> env = Map.of("SET", "value", "EMPTY", "");

        @Override
        public String getEnv(String key) {
            return env.get(key);
        }
    };

    private Object resolve(String text) {
        return resolver.resolve(new NamedNode(EnvPlaceholderResolver.KEY, text));
    }

    @Test
    void aSetVariableGivesItsValue() {
        assertEquals("value", resolve("${SET}"));
        assertEquals("value", resolve("${SET:-other}"));
        assertEquals("value", resolve("${SET:?must}"));
    }

    @Test
    void eachSeparatorFormHandlesMissingAndEmptyVariables() {
        // With no separator an unset variable gives the empty string.
        assertEquals("", resolve("${UNSET}"));
        assertEquals("other", resolve("${UNSET:-other}"));
        assertEquals("other", resolve("${EMPTY:-other}"));
        // The forms without a colon treat an empty variable as set, so EMPTY keeps "" there, while
        // the ":" forms treat empty like unset.
        assertEquals("other", resolve("${UNSET-other}"));
        assertEquals("", resolve("${EMPTY-other}"));
        assertEquals("", resolve("${EMPTY?must}"));
        assertThrows(MissingVariableException.class, () -> resolve("${UNSET?must}"));
        assertThrows(MissingVariableException.class, () -> resolve("${UNSET:?must}"));
        // The message names the variable and ends with the text after the separator.
        MissingVariableException empty = assertThrows(MissingVariableException.class, () -> resolve("${EMPTY:?must}"));
        assertTrue(empty.getMessage().contains("EMPTY"));
        assertTrue(empty.getMessage().endsWith("must"));
    }

    @Test
    void onlyTheRegisteredTagIsResolved() {
        // No evaluator is registered for any other tag, so resolve gives null.
        assertNull(resolver.resolve(new NamedNode(new Item("other"), "${SET}")));
        assertEquals("plain text", resolve("plain text"));
        // Item compares by its value through Tag's equals.
        assertEquals(new Item(EnvPlaceholderResolver.KEY.getValue()), EnvPlaceholderResolver.KEY);
    }
}
