/*
 * Checks TagReader reading a binary tag tree and a brace-delimited text form into ConfigValue
 * entries. The binary tests write every tag type, 1 to 12, with DataOutputStream and check the
 * Java type each one comes back as; the text tests show that scalars stay strings, quotes and
 * escapes are decoded, and arrays and nested braces are supported.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TagReaderTest {

    /**
     * Each entry is a type byte, a UTF name and a value in that type's layout; a 0 byte ends the
     * compound.
     */
    private static byte[] compoundPayload() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1); out.writeUTF("byte"); out.writeByte(-3);
        out.writeByte(2); out.writeUTF("short"); out.writeShort(300);
        out.writeByte(3); out.writeUTF("int"); out.writeInt(70000);
        out.writeByte(4); out.writeUTF("long"); out.writeLong(1L << 40);
        out.writeByte(5); out.writeUTF("float"); out.writeFloat(1.5f);
        out.writeByte(6); out.writeUTF("double"); out.writeDouble(2.25);
        out.writeByte(7); out.writeUTF("bytes"); out.writeInt(2); out.write(new byte[] {1, 2});
        out.writeByte(8); out.writeUTF("string"); out.writeUTF("h\u00e9llo");
        // A list gives its element type, here 8 for strings, then a count, then the elements.
        out.writeByte(9); out.writeUTF("list"); out.writeByte(8); out.writeInt(2); out.writeUTF("a"); out.writeUTF("b");
        // The nested compound holds one int entry "x" equal to 1 and its own 0 end byte.
        out.writeByte(10); out.writeUTF("nested"); out.writeByte(3); out.writeUTF("x"); out.writeInt(1); out.writeByte(0);
        out.writeByte(11); out.writeUTF("ints"); out.writeInt(2); out.writeInt(5); out.writeInt(6);
        out.writeByte(12); out.writeUTF("longs"); out.writeInt(1); out.writeLong(-7);
        out.writeByte(0);
        return bytes.toByteArray();
    }

    @Test
    void readRootReadsEveryTagType() throws IOException {
        byte[] payload = compoundPayload();
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        // The root starts with type 10 and its name before the compound payload, which readRoot
        // must read first.
        out.writeByte(10);
        out.writeUTF("root");
        out.write(payload);

        ConfigValue root = TagReader.readRoot(new ByteArrayInputStream(file.toByteArray()));
        Map<String, Object> entries = root.getEntries();
        // The label equals the number of entries, 12 here and 3 in the text test, and the value
        // equals the payload's length in bytes.
        assertEquals(12, root.getLabel());
        assertEquals(payload.length, root.getValue());
        assertEquals((byte) -3, entries.get("byte"));
        assertEquals((short) 300, entries.get("short"));
        assertEquals(70000, entries.get("int"));
        assertEquals(1L << 40, entries.get("long"));
        assertEquals(1.5f, entries.get("float"));
        assertEquals(2.25, entries.get("double"));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) entries.get("bytes"));
        assertEquals("h\u00e9llo", entries.get("string"));
        assertEquals(List.of("a", "b"), entries.get("list"));
        // Nested compounds come back as ConfigValue, so their entries are reached through
        // getEntries.
        assertEquals(Map.of("x", 1), ((ConfigValue) entries.get("nested")).getEntries());
        assertArrayEquals(new int[] {5, 6}, (int[]) entries.get("ints"));
        assertArrayEquals(new long[] {-7}, (long[]) entries.get("longs"));
    }

    @Test
    void loadTreeReadsACompoundPayloadAndStopsAtItsEnd() throws IOException {
        byte[] payload = compoundPayload();
        // One extra byte after the payload shows whether loadTree reads past the end tag.
        byte[] withTail = new byte[payload.length + 1];
        System.arraycopy(payload, 0, withTail, 0, payload.length);
        withTail[payload.length] = 99;
        ByteArrayInputStream in = new ByteArrayInputStream(withTail);
        assertEquals(12, TagReader.loadTree(in).getLabel());
        // The 99 is still there, so loadTree stopped right after the payload's 0 byte, with no
        // root header read.
        assertEquals(99, in.read());
    }

    @Test
    void parseReadsTheTextForm() {
        // Unquoted scalars stay strings, so 1 reads as "1"; single and double quotes are both
        // accepted, and the \n escape becomes a real newline.
        ConfigValue value = TagReader.parse("text", "{a: 1, b: 'x y', c: {d: \"e\\n\"}}");
        Map<String, Object> entries = value.getEntries();
        assertEquals("1", entries.get("a"));
        assertEquals("x y", entries.get("b"));
        assertEquals(Map.of("d", "e\n"), ((ConfigValue) entries.get("c")).getEntries());
        assertEquals(3, value.getLabel());

        Map<String, Object> withArray = TagReader.parse("text", "{a: [1, 'x, y', {d: 2}], b: 3}").getEntries();
        List<?> array = (List<?>) withArray.get("a");
        // A comma inside quotes stays part of the value, and numbers in arrays are strings too.
        assertEquals(List.of("1", "x, y"), array.subList(0, 2));
        assertEquals(Map.of("d", "2"), ((ConfigValue) array.get(2)).getEntries());
        assertEquals("3", withArray.get("b"));
    }

    @Test
    void malformedTextIsRejected() {
        // Text without the opening brace, and entries without a comma between them, are rejected;
        // a null name throws NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> TagReader.parse("text", "a: 1}"));
        assertThrows(IllegalArgumentException.class, () -> TagReader.parse("text", "{a: 'x' b: 2}"));
        assertThrows(NullPointerException.class, () -> TagReader.parse(null, "{a: 1}"));
    }
}
