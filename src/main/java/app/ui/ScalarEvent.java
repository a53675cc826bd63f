/*
 * Immutable scalar node holding a string value, an implicit flag and a non-null scalar style, and
 * reporting itself as the Scalar node type. The four-argument constructor delegates to the
 * five-argument one with PLAIN style. A null style there throws NullPointerException, whose
 * message nullStyleMessage assembles by unpacking three packed longs through unpackBytes. The
 * public static guard is read throughout the class, and only when it is 0 do the constructor and
 * the message builder run to completion.
 */
package app.ui;

import java.util.Arrays;

public final class ScalarEvent extends Node3
{
	private final Styles.ScalarStyle style;
	private final boolean implicit;
	private final String value;
	/**
	 * Defaults to 0. The constructor and nullStyleMessage finish only at 0 and keep looping for
	 * any other value; unpackBytes returns null when it is -1.
	 */
	public static int guard;

	public Styles.ScalarStyle getStyle() {
		return this.style;
	}

	/**
	 * Fills three longs and checks guard between the steps; at 0 the path runs straight through to
	 * the unpack, while other values send it back through the labelled continues and break, so it
	 * never returns.
	 */
	private static String nullStyleMessage() {
		long[] words = new long[3];
		restart:
		while (true)
		{
			refill:
			while (true)
			{
				words[0] = 7838741239315534127L;
				resume:
				while (true)
				{
					while (true)
					{
						words[1] = 7770342819742519567L;
						while (true)
						{
							int check;
							try
							{
								check = guard + 1;
							}
							catch (VirtualMachineError error)
							{
								error.printStackTrace();
								return null;
							}
							// Only a guard of -1 makes this 0, which restarts from words[0].
							if (check == 0) {
								continue refill;
							}
							try
							{
								check = guard;
							}
							catch (InternalError error)
							{
								error.printStackTrace();
								return null;
							}
							// A nonzero guard breaks only the innermost loop, so words[1] is set
							// again and the same checks repeat indefinitely.
							if (check != 0) {
								break;
							}
							words[2] = 1840716193662210835L;
							try
							{
								check = guard;
							}
							catch (InternalError error)
							{
								error.printStackTrace();
								return null;
							}
							if (check == 0)
							{
								try
								{
									check = guard + 1;
								}
								catch (VirtualMachineError error)
								{
									error.printStackTrace();
									return null;
								}
								if (check != 0)
								{
									try
									{
										check = guard;
									}
									catch (InternalError error)
									{
										error.printStackTrace();
										return null;
									}
									if (check == 0)
									{
										// unpackBytes yields 3 × 8 = 24 bytes; the copy keeps the
										// first 23, and the String is built with the platform
										// default charset.
										byte[] bytes = unpackBytes(words, 1848144653608740220L);
										bytes = Arrays.copyOf(bytes, 23);
										return new String(bytes, 0, 23);
									}
									continue resume;
								}
								continue restart;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public Node3.NodeType getNodeType()
	{
		return Node3.NodeType.Scalar;
	}

	/**
	 * XORs each long with the key and writes its eight bytes lowest-order first, so part i, byte j
	 * lands at result[i*8+j]. For example, i = 1 and j = 2 take bits 16–23 of parts[1] ^ key into
	 * result[10]. The array it returns has parts.length × 8 bytes.
	 */
	private static byte[] unpackBytes(long[] parts, long key) {
		byte[] result = new byte[parts.length * 8];
		int i = 0;
		while (i < parts.length)
		{
			int j = 0;
			nextByte:
			while (true)
			{
				// After the eighth byte the part index moves on and the byte loop is left.
				if (j >= 8)
				{
					i++;
					break;
				}
				result[i * 8 + j] = (byte) ((parts[i] ^ key) >> 8 * j & 0xFF);
				advance:
				while (true)
				{
					// After each byte, j advances. With guard not equal to -1, control returns to
					// the j >= 8 test; a guard of -1 makes the method return null.
					j++;
					while (true)
					{
						int check;
						try
						{
							check = guard + 1;
						}
						catch (VirtualMachineError error)
						{
							error.printStackTrace();
							return null;
						}
						try
						{
							if (check != 0) {
								continue nextByte;
							}
							return null;
						}
						catch (InternalError error)
						{
							error.getCause().printStackTrace();
							try
							{
								check = guard + 1;
							}
							catch (VirtualMachineError inner)
							{
								inner.printStackTrace();
								return null;
							}
							if (check != 0)
							{
								try
								{
									check = guard + 1;
								}
								catch (VirtualMachineError inner)
								{
									inner.printStackTrace();
									return null;
								}
								if (check != 0)
								{
									try
									{
										check = guard + 1;
									}
									catch (VirtualMachineError inner)
									{
										inner.printStackTrace();
										return null;
									}
									if (check != 0)
									{
										try
										{
											check = guard;
										}
										catch (InternalError inner)
										{
											inner.printStackTrace();
											return null;
										}
										if (check == 0)
										{
											try
											{
												check = guard + 1;
											}
											catch (VirtualMachineError inner)
											{
												inner.printStackTrace();
												return null;
											}
											if (check != 0) {
												return null;
											}
											continue nextByte;
										}
										break advance;
									}
									break;
								}
								return null;
							}
						}
					}
				}
				break;
			}
			// Between parts, guard is read again; any value but -1 moves on to the next part.
			int check;
			try
			{
				check = guard + 1;
			}
			catch (VirtualMachineError error)
			{
				error.printStackTrace();
				return null;
			}
			try
			{
				if (check != 0) {
					continue;
				}
				return null;
			}
			catch (InternalError error)
			{
				error.getCause().printStackTrace();
				return null;
			}
		}
		return result;
	}

	public String getValue() { return this.value; }

	public boolean isImplicit() {
		return this.implicit;
	}

	/**
	 * Same event with PLAIN style; here the implicit flag comes after the marks, unlike in the
	 * five-argument form.
	 */
	public ScalarEvent(String value, Mark startMark, Mark endMark, boolean implicit)
	{
		this(value, implicit, startMark, endMark, Styles.ScalarStyle.PLAIN);
	}

	/**
	 * The marks go to Node3, and value and implicit are stored before style is checked, so a null
	 * style throws only after those assignments.
	 */
	public ScalarEvent(String value, boolean implicit, Mark startMark, Mark endMark, Styles.ScalarStyle style) {
		super(startMark, endMark);
		this.value = value;
		this.implicit = implicit;
		if (style == null) {
			throw new NullPointerException(nullStyleMessage());
		}
		this.style = style;
		// Five guard reads: a guard of 0 passes each test and returns, while -1 or any other
		// nonzero value sends control back to the loop start with no exit.
		while (true)
		{
			int check;
			try {
				check = guard + 1;
			} catch (VirtualMachineError error) {
				error.printStackTrace();
				throw new IllegalStateException();
			}
			if (check == 0) {
				continue;
			}
			try {
				check = guard + 1;
			} catch (VirtualMachineError error) {
				error.printStackTrace();
				throw new IllegalStateException();
			}
			if (check == 0) {
				continue;
			}
			try {
				check = guard;
			} catch (InternalError error) {
				error.printStackTrace();
				throw new IllegalStateException();
			}
			if (check != 0) {
				continue;
			}
			try {
				check = guard + 1;
			} catch (VirtualMachineError error) {
				error.printStackTrace();
				throw new IllegalStateException();
			}
			if (check == 0) {
				continue;
			}
			try {
				check = guard + 1;
			} catch (VirtualMachineError error) {
				error.printStackTrace();
				throw new IllegalStateException();
			}
			if (check != 0) {
				return;
			}
		}
	}
}
