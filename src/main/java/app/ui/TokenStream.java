package app.ui;

import java.io.IOException;
import java.util.Arrays;

import lombok.NonNull;

/**
 * Cursor over a sequence of Nodes. current() reads without moving and advance() moves on; close()
 * may throw IOException.
 */
public interface TokenStream extends AutoCloseable {
	
	Node current() throws IOException;
	
	void advance() throws IOException;
	
	@Override
	void close() throws IOException;
	
	// Decodes the text placed before the expected node type in the mismatch message.
	private static String decodePrefix() {
		long[] longs = new long[2];
		longs[0] = -1251590204001024181L;
		longs[1] = -8447625676791906514L;
		// Two longs decode to 16 bytes, of which only the first 9 form the prefix.
		byte[] bytes = Arrays.copyOf(toBytes(longs, -8447625676791906546L), 9);
		return new String(bytes, 0, 9);
	}
	
	// Decodes the message used when a null node type is passed.
	private static String nullTypeMessage() {
		long[] longs = new long[6];
		longs[0] = 7574714172083623807L;
		longs[1] = 3245080111978468942L;
		longs[2] = 7159556199156502135L;
		longs[3] = 3249297095407190389L;
		longs[4] = 7159541855224158840L;
		longs[5] = 971579100344173423L;
		byte[] bytes = Arrays.copyOf(toBytes(longs, 971579100346527514L), 43);
		return new String(bytes, 0, 43);
	}
	
	// Decodes the text placed between the expected and the actual node type in the mismatch message.
	private static String decodeSuffix() {
		long[] longs = new long[2];
		longs[0] = -2530418811307710505L;
		longs[1] = -5078542536368461093L;
		byte[] bytes = Arrays.copyOf(toBytes(longs, -5078578186452940041L), 14);
		return new String(bytes, 0, 14);
	}

	// XORs each long with the key and spreads it into eight little-endian bytes.
	private static byte[] toBytes(long[] longs, long key) {
		byte[] bytes = new byte[longs.length * 8];
		for (int i = 0; i < longs.length; i++) {
			for (int b = 0; b < 8; b++) {
				// Shifting by b*8 and masking picks byte b; for example b = 1 takes bits 8 to 15.
				bytes[i * 8 + b] = (byte) ((longs[i] ^ key) >> b * 8 & 0xFFL);
			}
		}
		return bytes;
	}
	
	void accept(Node node) throws IOException;
	
	/**
	 * The node is handed to accept() before the stream moves, so if accept() throws, the stream is
	 * not advanced.
	 */
	default void finish(Node node) throws IOException {
		accept(node);
		advance();
	}
	
	/**
	 * Returns the current node without advancing. A type mismatch throws an IOException naming the
	 * expected type and then the actual one.
	 */
	default Node expect(@NonNull Node.NodeType nodeType) throws IOException {
		if (nodeType == null) {
			throw new NullPointerException(nullTypeMessage());
		}
		final Node node = current();
		if (node.type() != nodeType) {
			final StringBuilder sb = new StringBuilder();
			sb.append(decodePrefix());
			sb.append(nodeType);
			sb.append(decodeSuffix());
			sb.append(node.type());
			throw new IOException(sb.toString());
		}
		return node;
	}
	
}
