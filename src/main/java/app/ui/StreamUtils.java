package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Reads one line without its CR/LF; null at the end of the stream.
     */
    public static String readLine(InputStream in) throws IOException {
        try {
            return LineReader.readLine(in, true, new ByteArrayOutputStream());
        } catch (EOFException e) {
            return null;
        }
    }

    /**
     * Skips exactly n bytes; EOFException when the stream ends first.
     */
    public static void skip(InputStream in, long n) throws IOException {
        in.skipNBytes(n);
    }

    /**
     * Reads exactly n bytes; EOFException when the stream ends first.
     */
    public static byte[] readBytes(InputStream in, int n) throws IOException {
        byte[] bytes = in.readNBytes(n);
        if (bytes.length < n)
            throw new EOFException("Read " + bytes.length + " of " + n + " bytes");
        return bytes;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
