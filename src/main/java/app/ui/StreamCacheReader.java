package app.ui;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

@Deprecated
public abstract class StreamCacheReader {

    public static int guard;

    private final Socket socket;
    private final DataInputStream input;
    private final Map<Integer, CacheEntry> entries = new HashMap<>();

    public StreamCacheReader(@NonNull Socket socket) throws IOException {
        this.socket = socket;
        this.input = new DataInputStream(socket.getInputStream());
    }

    // Runs until reading fails or an unknown action arrives.
    public void readMessages() throws IOException {
        while (true) {
            byte action = input.readByte();

            switch (action) {
                case 1: {
                    int index = input.readInt();

                    entries.put(index, new CacheEntry(index, createEntry()));
                    break;
                }

                case 2: {
                    CacheEntry entry = entries.get(input.readInt());

                    int count = input.readInt();
                    if (count < 0) {
                        throw new IOException("Negative payload count: " + count);
                    }
                    CacheValue payload = PayloadReader.read(input, count);
                    if (entry != null) {
                        entry.update(payload);
                    }
                    break;
                }

                case 3: {
                    entries.remove(input.readInt());
                    break;
                }

                default:
                    throw new IllegalStateException(unknownActionMessage());
            }
        }
    }

    public abstract CacheValue createEntry();

    private static String unknownActionMessage() {
        long[] array = new long[3];
        array[0] = 5380993279850104559L;
        array[1] = 5381001032197326789L;
        array[2] = 1057290268999405012L;
        byte[] buffer = unpackLongs(array, 7694762307092261030L);
        return new String(buffer);
    }

    // Each long, xored with the key, gives eight bytes, lowest byte first.
    private static byte[] unpackLongs(long[] array, long key) {
        final byte[] buffer = new byte[array.length * 8];
        int i = 0;
        while (i < array.length) {
            int j = 0;
            while (j < 8) {
                buffer[i * 8 + j] = (byte) ((array[i] ^ key) >> j * 8);
                j++;
            }
            i++;
        }
        return buffer;
    }
}
