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
    END {
        @Override
        public Object read(DataInputStream in) {
            return null;
        }
    },
    BYTE {
        @Override
        public Object read(DataInputStream in) throws IOException {
            return in.readByte();
        }
    },
    SHORT {
        @Override
        public Object read(DataInputStream in) throws IOException {
            return in.readShort();
        }
    },
    INT {
        @Override
        public Object read(DataInputStream in) throws IOException {
            return in.readInt();
        }
    },
    LONG {
        @Override
        public Object read(DataInputStream in) throws IOException {
            return in.readLong();
        }
    },
    FLOAT {
        @Override
        public Object read(DataInputStream in) throws IOException {
            return in.readFloat();
        }
    },
    DOUBLE {
        @Override
        public Object read(DataInputStream in) throws IOException {
            return in.readDouble();
        }
    },
    BYTE_ARRAY {
        @Override
        public Object read(DataInputStream in) throws IOException {
            byte[] values = new byte[in.readInt()];
            in.readFully(values);
            return values;
        }
    },
    STRING {
        @Override
        public Object read(DataInputStream in) throws IOException {
            return in.readUTF();
        }
    },
    LIST {
        @Override
        public Object read(DataInputStream in) throws IOException {
            TagType type = byId(in.readUnsignedByte());
            int count = in.readInt();
            List<Object> values = new ArrayList<>(Math.max(count, 0));
            for (int i = 0; i < count; i++)
                values.add(type.read(in));
            return values;
        }
    },
    COMPOUND {
        @Override
        public Object read(DataInputStream in) throws IOException {
            CountingStream counter = new CountingStream(in);
            DataInputStream data = new DataInputStream(counter);
            Map<String, Object> entries = new LinkedHashMap<>();
            for (int id = data.readUnsignedByte(); id != 0; id = data.readUnsignedByte())
                entries.put(data.readUTF(), byId(id).read(data));
            return new ConfigValue(entries, counter.count);
        }
    },
    INT_ARRAY {
        @Override
        public Object read(DataInputStream in) throws IOException {
            int[] values = new int[in.readInt()];
            for (int i = 0; i < values.length; i++)
                values[i] = in.readInt();
            return values;
        }
    },
    LONG_ARRAY {
        @Override
        public Object read(DataInputStream in) throws IOException {
            long[] values = new long[in.readInt()];
            for (int i = 0; i < values.length; i++)
                values[i] = in.readLong();
            return values;
        }
    };

    public abstract Object read(DataInputStream in) throws IOException;

    public static TagType byId(int id) throws IOException {
        if (id >= values().length)
            throw new IOException("Unknown tag type " + id);
        return values()[id];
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
