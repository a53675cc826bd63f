/*
 * Decodes a binary tag format. Each constant's position is its one-byte id, and its Payload lambda
 * reads that type's value from a DataInputStream. byId maps an id back to its constant. LIST and
 * COMPOUND call byId and read again for their elements, so nested values are read depth first.
 * COMPOUND wraps the stream so that it can count the bytes it takes.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tag types in the order of their one-byte ids, each reading its payload.
 */
public enum TagType {
    /**
     * END is id 0 and has no payload; readCompound stops when it reads this id.
     */
    END(in -> null),
    BYTE(DataInputStream::readByte),
    SHORT(DataInputStream::readShort),
    INT(DataInputStream::readInt),
    LONG(DataInputStream::readLong),
    FLOAT(DataInputStream::readFloat),
    DOUBLE(DataInputStream::readDouble),
    /**
     * The big-endian int prefix gives the length; a negative length makes the allocation throw
     * NegativeArraySizeException, and readFully throws EOFException if the stream is short.
     */
    BYTE_ARRAY(in -> {
        byte[] values = new byte[in.readInt()];
        in.readFully(values);
        return values;
    }),
    /**
     * readUTF reads a two-byte length and then that many bytes of modified UTF-8.
     */
    STRING(in -> in.readUTF()),
    LIST(TagType::readList),
    COMPOUND(TagType::readCompound),
    INT_ARRAY(in -> {
        int[] values = new int[in.readInt()];
        for (int i = 0; i < values.length; i++)
            values[i] = in.readInt();
        return values;
    }),
    LONG_ARRAY(in -> {
        long[] values = new long[in.readInt()];
        for (int i = 0; i < values.length; i++)
            values[i] = in.readLong();
        return values;
    });

    private interface Payload {
        Object read(DataInputStream in) throws IOException;
    }

    private final Payload payload;

    TagType(Payload payload) {
        this.payload = payload;
    }

    public Object read(DataInputStream in) throws IOException {
        return payload.read(in);
    }

    /**
     * Ids come from readUnsignedByte, so they are 0 to 255; only ids of 13 or more fail here, e.g.
     * id 13 gives "Unknown tag type 13".
     */
    public static TagType byId(int id) throws IOException {
        if (id >= values().length)
            throw new IOException("Unknown tag type " + id);
        return values()[id];
    }

    /**
     * The element type byte, an int count, then the payloads.
     */
    private static List<Object> readList(DataInputStream in) throws IOException {
        TagType type = byId(in.readUnsignedByte());
        int count = in.readInt();
        // Math.max keeps a negative count from making the ArrayList constructor throw; the loop
        // then runs zero times and the list is empty.
        List<Object> values = new ArrayList<>(Math.max(count, 0));
        for (int i = 0; i < count; i++)
            values.add(type.read(in));
        return values;
    }

    /**
     * Entries of type byte, name and payload up to the end tag; the result keeps the bytes read.
     */
    private static ConfigValue readCompound(DataInputStream in) throws IOException {
        // The count covers the entries and the closing END byte read inside this call, not the
        // type and name the caller read. Nested compounds read through data, so their bytes count
        // here as well.
        CountingStream counter = new CountingStream(in);
        DataInputStream data = new DataInputStream(counter);
        Map<String, Object> entries = new LinkedHashMap<>();
        for (int id = data.readUnsignedByte(); id != 0; id = data.readUnsignedByte())
            entries.put(data.readUTF(), byId(id).read(data));
        return new ConfigValue(entries, counter.count);
    }

    /**
     * Counts the bytes read through it.
     */
    private static final class CountingStream extends FilterInputStream {
        private long count;

        CountingStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            // The -1 that marks end of stream is not counted.
            if (b >= 0)
                count++;
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            if (n > 0)
                count += n;
            return n;
        }
    }
}
