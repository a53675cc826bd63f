/*
 * Checks map-like views over a Store: FunctionWrapper turns scalar entries into Result objects
 * through a function, TypedListAdapter exposes only Items lists whose elements all have one type,
 * and Selection is built from a plain name, from a Config, or from a list of either. The views
 * hide entries they reject, so get, containsKey, getOrDefault, ifPresent and forEach all act as if
 * those keys were absent, while the Required methods report them through the store's Context.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class ViewsTest {

    /**
     * Pairs alternate key and value; LinkedHashMap keeps their order, so forEach results are
     * predictable, and the default Context supplies the error handling.
     */
    private static Store<String> store(Object... keysAndValues) {
        Map<String, Object> entries = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            entries.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return new Store<>(entries, new Context());
    }

    @Test
    void functionWrapperViewLoadsScalarsAndRejectsCollections() {
        Store<String> store = store("n", 42, "list", List.of(1));
        FunctionWrapper view = new FunctionWrapper(store, Result.class, store, (Function<String, Integer>) Integer::parseInt);

        // The stored 42 comes back as a Result holding its text "42" and the value
        // Integer::parseInt gives for it.
        Result result = (Result) view.get("n");
        assertEquals("42", result.getText());
        assertEquals(42, result.getValue());
        assertTrue(view.containsKey("n"));
        // A collection entry is treated like a missing one by every lookup that does not require
        // the key.
        assertFalse(view.containsKey("list"));
        assertNull(view.get("list"));
        assertEquals("default", view.getOrDefault("absent", "default"));
        assertEquals("default", view.getOrDefault("list", "default"));

        List<Object> seen = new ArrayList<>();
        // ifPresent reports whether it ran the action, and ran it only for the scalar.
        assertTrue(view.ifPresent("n", seen::add));
        assertFalse(view.ifPresent("list", seen::add));
        assertEquals(1, seen.size());

        List<Object> keys = new ArrayList<>();
        // forEach skips rejected entries, so only "n" is visited.
        view.forEach((k, v) -> keys.add(k));
        assertEquals(List.of("n"), keys);

        // The required lookups throw IllegalStateException for rejected and for missing keys
        // alike, naming the key; forEachRequired fails because "list" is present but rejected.
        IllegalStateException missing = assertThrows(IllegalStateException.class, () -> view.getRequired("list"));
        assertTrue(missing.getMessage().contains("list"));
        assertThrows(IllegalStateException.class, () -> view.getRequired("absent"));
        assertThrows(IllegalStateException.class, () -> view.forEachRequired((k, v) -> { }));
        Object[] passed = {"unset"};
        // For a missing key the factory is called with a null raw value, and the exception it
        // returns is what gets thrown.
        assertThrows(IllegalArgumentException.class,
                () -> view.getOrThrow("absent", (k, raw) -> { passed[0] = raw; return new IllegalArgumentException(); }));
        assertNull(passed[0]);
        assertThrows(NullPointerException.class, () -> view.get(null));
    }

    @Test
    void typedListViewKeepsOnlyListsOfItsType() {
        // Lists must be wrapped in Items; the mixed list fails the Integer check and the plain
        // string is not a list.
        Store<String> store = store("nums", new Items(List.of(1, 2)), "mixed", new Items(List.of(1, "x")), "scalar", "s");
        TypedListAdapter view = new TypedListAdapter(store, List.class, store, Integer.class);

        assertEquals(List.of(1, 2), view.get("nums"));
        assertNull(view.get("mixed"));
        assertFalse(view.containsKey("scalar"));
        assertEquals(List.of(), view.getOrDefault("mixed", List.of()));
        assertEquals(List.of(1, 2), view.getRequired("nums"));
        assertThrows(IllegalStateException.class, () -> view.getRequired("mixed"));

        // This Context formats the message from the key and raw value and builds an
        // IllegalArgumentException from it, replacing the default IllegalStateException.
        Context context = new Context((s, type, key, raw) -> key + " is " + raw, IllegalArgumentException::new);
        // The view reads from one store but reports errors through another, and the error comes
        // from the second store's Context.
        TypedListAdapter custom = new TypedListAdapter(store, List.class, new Store<>(Map.of("scalar", "s"), context), Integer.class);
        assertEquals("scalar is s", assertThrows(IllegalArgumentException.class, () -> custom.getRequired("scalar")).getMessage());

        Store<String> good = store("a", new Items(List.of(3)), "b", new Items(List.of()));
        Map<Object, Object> all = new LinkedHashMap<>();
        // With every entry accepted, forEachRequired passes each key with its unwrapped list, an
        // empty one included.
        new TypedListAdapter(good, List.class, good, Integer.class).forEachRequired(all::put);
        assertEquals(Map.of("a", List.of(3), "b", List.of()), all);
    }

    @Test
    void selectionsFromANameAConfigNodeAndItems() throws ReflectiveOperationException {
        // The config keys are read from Selection's own private methods, so the test does not
        // spell them.
        String nameKey = Hidden.text(Selection.class, "nodeKeyText");
        String segmentsKey = Hidden.text(Selection.class, "listKeyText");

        Selection byName = new Selection("plain");
        assertEquals(List.of("plain"), byName.getNames());
        assertFalse(byName.hasSegments());
        assertTrue(byName.toString().contains("plain"));

        // A single string name gives a one-name selection, and an empty segments list counts as
        // having no segments.
        Selection scalar = new Selection(new Config(Map.of(nameKey, "one", segmentsKey, new Items(List.of()))));
        assertEquals(List.of("one"), scalar.getNames());
        assertFalse(scalar.hasSegments());

        Config rule = new Config(Map.of(nameKey, "rule"));
        Config listed = new Config(Map.of(nameKey, new Items(List.of("a", "b")), segmentsKey, new Items(List.of(rule))));
        Selection withSegments = new Selection(listed);
        assertEquals(List.of("a", "b"), withSegments.getNames());
        assertTrue(withSegments.hasSegments());
        assertEquals(List.of(new Segment(rule)), withSegments.getSegments());
        // Equality compares names and segments by content, so a selection built from fresh Config
        // objects with the same entries is equal.
        assertEquals(withSegments, new Selection(new Config(Map.of(nameKey, new Items(List.of("a", "b")),
                segmentsKey, new Items(List.of(new Config(Map.of(nameKey, "rule"))))))));
        assertNotEquals(withSegments, scalar);

        // Strings become name selections and Config items become config selections, in item order.
        List<Selection> selections = Selection.fromItems(new Items(List.of("x", listed)));
        assertEquals(List.of(new Selection("x"), withSegments), selections);
        // Any other item type, such as the number 5, fails with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Selection.fromItems(new Items(List.of("x", 5))));
        assertThrows(NullPointerException.class, () -> new Selection((String) null));
    }
}
