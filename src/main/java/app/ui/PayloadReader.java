package app.ui;

import java.io.DataInputStream;
import java.io.IOException;

public final class PayloadReader {

    private PayloadReader() {
    }

    /**
     * Reads exactly count bytes into a new value; EOFException when the stream ends first.
     */
    public static CacheValue read(DataInputStream in, int count) throws IOException {
        CacheValue payload = new CacheValue();
        payload.setData(StreamUtils.readBytes(in, count));
        return payload;
    }
}
