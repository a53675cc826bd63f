package app.ui;

import java.util.Arrays;

/**
 * Lombok generates getName(), which never returns null because the constructor rejects it.
 */
@lombok.Getter
public final class AliasItem extends Binding {
	
	private final String name;

	// Not read within this class.
	public static int flag;

	// Decodes the message used when a null name is passed.
	private static String nullNameMessage() {
		long[] longs = new long[3];
		longs[0] = -1082024101664178504L;
		longs[1] = -1808578044098234375L;
		longs[2] = -8965891991962627395L;
		// Three longs decode to 24 bytes; the message keeps the first 17.
		byte[] bytes = Arrays.copyOf(toBytes(longs, -8965891991962627367L), 17);
		return new String(bytes, 0, 17);
	}
	
	public AliasItem(String name, Mark start, Mark end) {
		super(start, end);
		// A null name throws before the field is assigned.
		if (name == null) {
			throw new NullPointerException(nullNameMessage());
		}
		this.name = name;
	}
	
	@Override
	public BindingKind kind() { return BindingKind.Alias; }
	
	// XORs each long with the key and spreads it into eight little-endian bytes.
	private static byte[] toBytes(long[] longs, long key) {
		byte[] bytes = new byte[longs.length * 8];
		for (int i = 0; i < longs.length; i++) {
			for (int b = 0; b < 8; b++) {
				bytes[i * 8 + b] = (byte) ((longs[i] ^ key) >> b * 8 & 0xFFL);
			}
		}
		return bytes;
	}

}
