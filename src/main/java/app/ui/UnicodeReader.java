/*
 * Reader that turns each byte of a wrapped InputStream into one char by a plain cast, with no
 * character decoding, so byte 0x41 gives 'A' and 0xE9 gives U+00E9. The bulk read loops over the
 * single-byte read, while mark, reset, skip, markSupported and close pass straight to the stream.
 * The constructor rejects a null stream with a message from nullStreamMessage, which unpacks five
 * longs through unpackBytes. The public static guard steers the loops, and at its default of 0
 * each of them completes.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Arrays;

import lombok.NonNull;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class UnicodeReader extends Reader
{
	/**
	 * The wrapped stream; closing this reader closes it too.
	 */
	private final InputStream stream;
	/**
	 * Defaults to 0. The constructor and nullStreamMessage keep looping while it is nonzero, and
	 * the read results described here assume it is 0.
	 */
	public static int guard;

	/**
	 * Fills chars[offset .. offset+length) one byte at a time through read(), counting stored
	 * chars in n. It returns n once the range is full, returns n at end of stream if anything was
	 * stored, and returns -1 if the stream ended before the first byte; a length of 0 returns 0
	 * without reading. Example: offset 2, length 3 and stream bytes 65, 66 then end give
	 * chars[2]='A' and chars[3]='B', and the call returns 2.
	 */
	@Override
	public int read(@NotNull char[] chars, int offset, int length)
			throws IOException
	{
		int n = 0;
		int end = offset + length;
		int i = offset;
		int base;
		int delta;
		while (true)
		{
			int next = i;
			while (true)
			{
				if (next < end)
				{
					next = read();
					break;
				}
				// The range is full, so with guard at 0 the count n is returned without further
				// reads.
				int check;
				try
				{
					next = n;
					check = guard + 1;
				}
				catch (VirtualMachineError error)
				{
					error.printStackTrace();
					return guard + 6;
				}
				if (check == 0) {
					continue;
				}
				try
				{
					check = guard + 1;
				}
				catch (VirtualMachineError error)
				{
					error.printStackTrace();
					return guard + 9;
				}
				if (check != 0) {
					return next;
				}
				break;
			}
			int ch = next;
			Throwable cause;
			failed:
			{
				// End of stream: a partial fill reports its count, and an empty one reports -1.
				if (ch == -1)
				{
					int result;
					if (n > 0)
					{
						try
						{
							result = n;
							if (guard + 1 != 0) {
								return result;
							}
						}
						catch (VirtualMachineError error)
						{
							error.printStackTrace();
							base = guard;
							delta = 15;
							return base + delta;
						}
						try
						{
							return guard + 14;
						}
						catch (InternalError error)
						{
							cause = error.getCause();
							break failed;
						}
					}
					result = -1;
					return result;
				}
				// Stores the byte as a char, then loops back for the next position.
				n++;
				chars[i] = ((char)ch);
				i++;
				try
				{
					if (guard + 1 != 0) {
						continue;
					}
				}
				catch (VirtualMachineError error)
				{
					error.printStackTrace();
					return guard + 6;
				}
				try
				{
					return guard + 7;
				}
				catch (InternalError error)
				{
					cause = error.getCause();
					int check;
					try
					{
						check = guard + 1;
					}
					catch (VirtualMachineError inner)
					{
						inner.printStackTrace();
						return guard + 11;
					}
					if (check == 0) {
						break failed;
					}
					cause.printStackTrace();
					base = guard;
					delta = 10;
					try
					{
						check = guard + 1;
					}
					catch (VirtualMachineError inner)
					{
						inner.printStackTrace();
						return guard + 15;
					}
					if (check == 0) {
						break;
					}
					try
					{
						check = guard;
					}
					catch (InternalError inner)
					{
						inner.printStackTrace();
						return guard + 14;
					}
					if (check == 0) {
						return base + delta;
					}
				}
				return base + delta;
			}
			cause.printStackTrace();
			base = guard;
			delta = 12;
			break;
		}
		return base + delta;
	}

	/**
	 * Builds the constructor's null-stream message. With guard at 0 each do-while runs once and
	 * sets the five longs; the 40 unpacked bytes are cut to 37 and made into a String with the
	 * default charset. A nonzero guard keeps one of the loops repeating.
	 */
	private static String nullStreamMessage() { long[] words = new long[5];
		int check;
		do
		{
			words[0] = 1169505591745557778L;
			do
			{
				words[1] = 2125669555237550610L;
				do
				{
					words[2] = 1544699958966989889L;
					do
					{
						words[3] = 753137103910795789L;
						do
						{
							words[4] = 8726443550580126785L;
							try
							{
								check = guard + 1;
							}
							catch (VirtualMachineError error)
							{
								error.printStackTrace();
								return null;
							}
						} while (check == 0);
						try
						{
							check = guard + 1;
						}
						catch (VirtualMachineError error)
						{
							error.printStackTrace();
							return null;
						}
					} while (check == 0);
					try
					{
						check = guard + 1;
					}
					catch (VirtualMachineError error)
					{
						error.printStackTrace();
						return null;
					}
				} while (check == 0);
				try
				{
					check = guard;
				}
				catch (InternalError error)
				{
					error.printStackTrace();
					return null;
				}
			} while (check != 0);
			try
			{
				check = guard + 1;
			}
			catch (VirtualMachineError error)
			{
				error.printStackTrace();
				return null;
			}
		} while (check == 0);
		byte[] bytes = unpackBytes(words, 8726443637214730849L);
		bytes = Arrays.copyOf(bytes, 37);
		return new String(bytes, 0, 37); }

	@Override
	public void mark(int readAheadLimit) throws IOException
	{
		// Marks apply to the stream's bytes, so readAheadLimit counts bytes, which here equal
		// chars.
		this.stream.mark(readAheadLimit);
	}

	@Override
	public int read() throws IOException
	{
		// Passes the stream's value of 0–255, or -1 at end, through unchanged.
		return this.stream.read();
	}

	@Override
	public long skip(long n) throws IOException
	{
		// Skips n bytes, which is n chars, since each byte maps to one char.
		return this.stream.skip(n);
	}

	/**
	 * The explicit null test supplies the exception message; after the stream is stored, the loop
	 * spins until guard reads 0.
	 */
	public UnicodeReader(@NonNull InputStream stream)
	{
		if (stream == null) {
			throw new NullPointerException(nullStreamMessage());
		}
		this.stream = stream;
		int current;
		do
		{
			try
			{
				current = guard;
			} catch (InternalError error) {
				error.printStackTrace();
				throw new IllegalStateException();
			}
		} while (current != 0);
	}

	@Override
	public void reset() throws IOException
	{
		this.stream.reset();
	}

	@Override
	public boolean markSupported() {
		return this.stream.markSupported();
	}

	/**
	 * Uses the same byte layout as the scalar event's helper: part i is XORed with the key, and
	 * byte j, taken from bits 8j to 8j+7, goes to result[i*8+j]. A guard of -1 makes it return
	 * null.
	 */
	private static byte[] unpackBytes(long[] parts, long key) { byte[] result = new byte[parts.length * 8];
		int i = 0;
		while (i < parts.length)
		{
			int j = 0;
			while (j < 8)
			{
				result[i * 8 + j] = (byte) ((parts[i] ^ key) >> 8 * j & 0xFF);
				while (true)
				{
					// Each byte step reads guard again; any value but -1 breaks back to the j < 8
					// test.
					j++;
					int check;
					try {
						check = guard + 1;
					} catch (VirtualMachineError error) {
						error.printStackTrace();
						return null;
					}
					try
					{
						if (check != 0) {
							break;
						}
						return null;
					}
					catch (InternalError error)
					{
						error.getCause().printStackTrace();
						try {
							check = guard;
						} catch (InternalError inner) {
							inner.printStackTrace();
							return null;
						}
						if (check == 0)
						{
							try {
								check = guard;
							} catch (InternalError inner) {
								inner.printStackTrace();
								return null;
							}
							if (check == 0)
							{
								try {
									check = guard;
								} catch (InternalError inner) {
									inner.printStackTrace();
									return null;
								}
								if (check == 0)
								{
									try {
										check = guard + 1;
									} catch (VirtualMachineError inner) {
										inner.printStackTrace();
										return null;
									}
									if (check != 0)
									{
										try {
											check = guard;
										} catch (InternalError inner) {
											inner.printStackTrace();
											return null;
										}
										if (check == 0) {
											return null;
										}
										return null;
									}
									return null;
								}
								break;
							}
							return null;
						}
					}
				}
			}
			// Moving to the next part reads guard the same way, and -1 returns null.
			i++;
			int check;
			try {
				check = guard + 1;
			} catch (VirtualMachineError error) {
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

	@Override
	public void close() throws IOException
	{
		this.stream.close();
	}
}
