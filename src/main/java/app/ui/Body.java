package app.ui;

import java.io.IOException;
import java.io.OutputStream;

import lombok.RequiredArgsConstructor;

/**
 * A body of plain bytes; the header it implies is its length.
 */
@RequiredArgsConstructor
public final class Body {
    private final byte[] bytes;

    public ValueStore getAttributes() {
        ValueStore attributes = new ValueStore();
        attributes.add(RecordCodec.lengthKey(), String.valueOf(bytes.length));
        return attributes;
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
