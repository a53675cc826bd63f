package app.ui;

import java.util.Arrays;
import java.util.Objects;

public abstract class TypedDescriptor extends NodeEvent {

    public static int counter;

    private final String label;
    private final boolean enabled;
    private final Layout.Mode type;

    public TypedDescriptor(String id, String label, boolean enabled, Mark start, Mark end, Layout.Mode type) {
        super(id, start, end);

        this.label = label;
        this.enabled = enabled;
        this.type = Objects.requireNonNull(type, nullTypeMessage());
    }

    public boolean isFlowMode() {
        return this.type == Layout.Mode.FLOW;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public Layout.Mode getType() {
        return type;
    }

    @Override
    protected String describe() {
        StringBuilder builder = new StringBuilder();

        builder.append(super.describe());
        builder.append(labelPrefix());
        builder.append(label);
        builder.append(enabledPrefix());
        builder.append(enabled);

        return builder.toString();
    }

    private static String nullTypeMessage() {
        long[] array = new long[4];
        array[0] = -8120045914488373338L;
        array[1] = -3003956931501885812L;
        array[2] = -6967683176516684158L;
        array[3] = -703759582697752956L;
        byte[] buffer = unpackLongs(array, -703759583060847648L);
        buffer = Arrays.copyOf(buffer, 28);
        return new String(buffer, 0, 28);
    }

    private static String enabledPrefix() {
        long[] array = new long[2];
        array[0] = -4769720212888790000L;
        array[1] = -2402704706622781355L;
        byte[] buffer = unpackLongs(array, -2402704706621506500L);
        buffer = Arrays.copyOf(buffer, 11);
        return new String(buffer, 0, 11);
    }

    private static String labelPrefix() {
        long[] array = new long[1];
        array[0] = 1369754864773439001L;
        byte[] buffer = unpackLongs(array, 1369769033353346613L);
        buffer = Arrays.copyOf(buffer, 6);
        return new String(buffer, 0, 6);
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
