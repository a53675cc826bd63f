/*
 * Reads one line from a byte stream into a caller-supplied buffer and returns it decoded as UTF-8,
 * ending the line at a newline, or at a lone carriage return, or at a carriage return plus
 * newline, depending on trimCR. The null-argument messages are rebuilt at runtime by unpackBytes
 * from packed long arrays. The shared counter is tested after each stored byte, so a value of -1
 * makes readLine return null.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import lombok.NonNull;

public final class LineReader {
    // Guard value consulted by the checks below; a value of -1 makes them bail out.
    public static int counter;

    /**
     * The buffer is reset first and then holds exactly the returned line's bytes, so one buffer
     * can be reused across calls. Decoding happens once at the end, which keeps multi-byte UTF-8
     * characters intact though bytes arrive singly.
     */
    public static String readLine(@NonNull InputStream in,
                                   boolean trimCR,
                                   @NonNull ByteArrayOutputStream baos) throws IOException {
        if (in == null) {
            throw new NullPointerException(nullStreamMessage());
        }
        if (baos == null) {
            throw new NullPointerException(nullBufferMessage());
        }
        baos.reset();

        int i;
        int c;
        while (true) {
            c = in.read();
            if (c == -1) {
                break;
            }
            if (c == '\r') {
                // Without trimCR a carriage return ends the line on its own.
                if (!trimCR) {
                    return baos.toString(StandardCharsets.UTF_8);
                }
                // With trimCR the carriage return is dropped and the next byte decides: a newline
                // ends the line, end of stream returns what is buffered, and anything else, even
                // another carriage return, is stored, so a, CR, b, LF yields "ab".
                c = in.read();
                if (c == -1) {
                    return baos.toString(StandardCharsets.UTF_8);
                }
            }
            if (c == '\n') {
                return baos.toString(StandardCharsets.UTF_8);
            }

            baos.write(c);

            try {
                i = counter + 1;
            } catch (VirtualMachineError virtualMachineError) {
                virtualMachineError.printStackTrace();
                return null;

            }
            if (i == 0) {
                return null;
            }
        }
        // End of stream with nothing buffered throws EOFException, while a bare newline returns an
        // empty string and a final unterminated line is still returned.
        if (baos.size() <= 0) {
            throw new EOFException();
        }
        return baos.toString(StandardCharsets.UTF_8);
    }


    private static String nullStreamMessage() {
        long[] data = new long[]{
                -5345333165484603791L,
                -4984427480293571734L,
                -6782825858605775307L,
                -5131357417885120404L,
                -3117423612004571020L
        };
        byte[] decoded = unpackBytes(data, -3117423612004571112L);
        // Five blocks unpack to 40 bytes, of which the first 33 form the message, decoded with the
        // platform default charset.
        return new String(Arrays.copyOf(decoded, 33), 0, 33);
    }

    private static String nullBufferMessage() {
        long[] data = new long[]{
                -8500571585068178848L,
                -8626165548144368274L,
                -8860840877302400415L,
                -7905589534812839046L,
                -1790299292912616605L
        };
        byte[] decoded = unpackBytes(data, -1790299292912642289L);
        return new String(Arrays.copyOf(decoded, 34), 0, 34);
    }

    // Unpacks each block, XORed with the mask, into eight bytes, lowest byte first.
    private static byte[] unpackBytes(long[] blocks, long mask) {
        byte[] out = new byte[blocks.length * 8];
        int idx = 0;
        for (int i = 0; i < blocks.length; i++) {
            for (int j = 0; j < 8; j++) {
                out[idx++] = (byte) ((blocks[i] ^ mask) >> (j * 8) & 0xFF);
                try {
                    if (counter + 1 == 0) {
                        return null;
                    }
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return null;
                }
            }
            try {
                if (counter + 1 == 0) {
                    return null;
                }
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        }
        return out;
    }
}
