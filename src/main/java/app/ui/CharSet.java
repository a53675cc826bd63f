/*
 * Builds fixed character sets and answers whether a single code point belongs to one. Each decode
 * method XORs a constant long array with a key through unpackBytes, cuts the bytes to a fixed
 * length and turns them into a String. The private constructor splits that string into a 128-entry
 * flag table for ASCII and a string of the remaining code points. Lookups use the table for values
 * below 128 and search the leftover string otherwise. Callers use the public static instances,
 * since no other constructor exists.
 */
package app.ui;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class CharSet {
	/**
	 * Static fields initialize in textual order, so these decode calls run during class loading,
	 * before the CharSet instances further down are built.
	 */
	private static final String	textB	= decodeB();
	private static final String	textD	= decodeD();
	private static final String	textE	= decodeE();
	private static final String	textF	= decodeF();
	private static final String	textG	= decodeG();
	private static final String	textH	= decodeH();
	private static final String	textI	= decodeI();
	private static final String	textJ	= decodeJ();

	/**
	 * Has no initializer, so it is zero during class initialization. With guard at zero, every
	 * do-while in this class runs its body once, and each continue jumps to a loop test that is
	 * false.
	 */
	public static int			guard;

	/**
	 * Two chunks unpack to 16 bytes; the first 10 are kept and read as UTF-8.
	 */
	private static String decodeJ() {
		long[] encodedData = new long[2];
		do {
			encodedData[0] = -6281823505517033504L;
			do {
				encodedData[1] = 5366876987450713197L;
				do {
					if (guard != 0)
						continue;
					do {
						if (guard != 0)
							continue;
						byte[] bytes = unpackBytes(encodedData, 5366876987450674669L);
						do {
							// Arrays.copyOf with a length below 16 truncates, dropping the
							// trailing bytes of the second chunk; the String constructor then
							// reads exactly those 10 bytes.
							bytes = Arrays.copyOf(bytes, 10);
							if (guard != 0)
								continue;
						} while (guard != 0);
						return new String(bytes, 0, 10, StandardCharsets.UTF_8);
					} while (guard != 0);
				} while (guard != 0);
			} while (guard != 0);
		} while (guard != 0);
		return null;
	}

	/**
	 * Eight chunks give 64 bytes, and all of them are decoded; new String(byte[]) uses the
	 * platform default charset, not UTF-8.
	 */
	private static String decodeI() {
		long[] encodedData = new long[8];
		do {
			encodedData[0] = 6246193681853202897L;
			do {
				encodedData[1] = 5667489891604122073L;
				do {
					encodedData[2] = 5097758253139775937L;
					do {
						encodedData[3] = 864028500908399049L;
						do {
							encodedData[4] = 8830103300704375942L;
							do {
								encodedData[5] = 8251399512208336373L;
								do {
									encodedData[6] = 7681667873743990269L;
									do {
										encodedData[7] = 7053987437547255269L;
										do {
											if (guard != 0)
												continue;
											do {
												if (guard != 0)
													continue;
												do {
													if (guard != 0)
														continue;
													byte[] decodedBytes = unpackBytes(encodedData,
															4524312683507688368L);
													return new String(decodedBytes);
												} while (guard != 0);
											} while (guard != 0);
										} while (guard != 0);
									} while (guard != 0);
								} while (guard != 0);
							} while (guard != 0);
						} while (guard != 0);
					} while (guard != 0);
				} while (guard != 0);
			} while (guard != 0);
		} while (guard != 0);
		return null;
	}

	/**
	 * Two chunks give 16 bytes; the first 13 are kept and decoded as UTF-8.
	 */
	private static String decodeE() {
		long[] encodedData = new long[2];
		do {
			encodedData[0] = -8659912122297176003L;
			do {
				encodedData[1] = 7301475658104977588L;
				do {
					if (guard != 0)
						continue;
					do {
						if (guard != 0)
							continue;
						byte[] decodedBytes = unpackBytes(encodedData, 7301476033912410164L);
						do {
							decodedBytes = Arrays.copyOf(decodedBytes, 13);
							if (guard != 0)
								continue;
						} while (guard != 0);
						return new String(decodedBytes, 0, 13, StandardCharsets.UTF_8);
					} while (guard != 0);
				} while (guard != 0);
			} while (guard != 0);
		} while (guard != 0);
		return null;
	}

	/**
	 * One chunk gives 8 bytes; the first 3 are kept and decoded with the platform default charset.
	 */
	private static String decodeF() {
		long[] encodedData = new long[1];
		do {
			encodedData[0] = 7685301542822021507L;
			do {
				if (guard != 0)
					continue;
				byte[] decodedBytes = unpackBytes(encodedData, 7685301542821439875L);
				do {
					decodedBytes = Arrays.copyOf(decodedBytes, 3);
					if (guard != 0)
						continue;
				} while (guard != 0);
				return new String(decodedBytes, 0, 3);
			} while (guard != 0);
		} while (guard != 0);
		return null;
	}

	/**
	 * Two chunks give 16 bytes; the first 12 are kept and decoded as UTF-8.
	 */
	private static String decodeD() {
		long[] encodedData = new long[2];
		do {
			encodedData[0] = -6851412848827318890L;
			do {
				encodedData[1] = 2308202092404432670L;
				do {
					if (guard != 0)
						continue;
					do {
						if (guard != 0)
							continue;
						byte[] decodedBytes = unpackBytes(encodedData, 2308202090634460598L);
						do {
							decodedBytes = Arrays.copyOf(decodedBytes, 12);
							if (guard != 0)
								continue;
						} while (guard != 0);
						return new String(decodedBytes, 0, 12, StandardCharsets.UTF_8);
					} while (guard != 0);
				} while (guard != 0);
			} while (guard != 0);
		} while (guard != 0);
		return null;
	}

	/**
	 * Two chunks give 16 bytes; the first 9 are kept and decoded as UTF-8.
	 */
	private static String decodeB() {
		long[] encodedData = new long[2];
		do {
			encodedData[0] = -1194897959775411814L;
			do {
				encodedData[1] = 8036803423682339641L;
				do {
					if (guard != 0)
						continue;
					do {
						if (guard != 0)
							continue;
						byte[] decodedBytes = unpackBytes(encodedData, 8036803423682339728L);
						do {
							decodedBytes = Arrays.copyOf(decodedBytes, 9);
							if (guard != 0)
								continue;
						} while (guard != 0);
						return new String(decodedBytes, 0, 9, StandardCharsets.UTF_8);
					} while (guard != 0);
				} while (guard != 0);
			} while (guard != 0);
		} while (guard != 0);
		return null;
	}

	/**
	 * Two chunks give 16 bytes; the first 11 are kept and decoded as UTF-8.
	 */
	private static String decodeG() {
		long[] encodedData = new long[2];
		do {
			encodedData[0] = -8992975080896592797L;
			do {
				encodedData[1] = 3148695956881115521L;
				do {
					if (guard != 0)
						continue;
					do {
						if (guard != 0)
							continue;
						byte[] decodedBytes = unpackBytes(encodedData, 3148695956874201443L);
						do {
							decodedBytes = Arrays.copyOf(decodedBytes, 11);
							if (guard != 0)
								continue;
						} while (guard != 0);
						return new String(decodedBytes, 0, 11, StandardCharsets.UTF_8);
					} while (guard != 0);
				} while (guard != 0);
			} while (guard != 0);
		} while (guard != 0);
		return null;
	}

	/**
	 * Eleven chunks give 88 bytes; the first 86 are kept and decoded with the platform default
	 * charset.
	 */
	private static String decodeH() {
		long[] encodedData = new long[11];
		do {
			encodedData[0] = -3922184435322691760L;
			do {
				encodedData[1] = -3343480713523603624L;
				do {
					encodedData[2] = -2773784053540303040L;
					do {
						encodedData[3] = -7727386007169579192L;
						do {
							encodedData[4] = -1894398966810998265L;
							do {
								encodedData[5] = -1315695244865275020L;
								do {
									encodedData[6] = -745998584881974404L;
									do {
										encodedData[7] = -82289420116268188L;
										do {
											encodedData[8] = -7147005530038729188L;
											do {
												encodedData[9] = -8392214628485490406L;
												do {
													encodedData[10] = -6775989783340772074L;
													do {
														if (guard != 0)
															continue;
														do {
															if (guard != 0)
																continue;
															do {
																if (guard != 0)
																	continue;
																do {
																	if (guard != 0)
																		continue;
																	do {
																		if (guard != 0)
																			continue;
																		do {
																			if (guard != 0)
																				continue;
																			do {
																				if (guard != 0)
																					continue;
																				do {
																					if (guard != 0)
																						continue;
																					do {
																						if (guard != 0)
																							continue;
																						do {
																							if (guard != 0)
																								continue;
																							byte[] decodedBytes = unpackBytes(
																									encodedData,
																									-6775951048522253007L);
																							do {
																								decodedBytes = Arrays
																										.copyOf(decodedBytes,
																												86);
																								if (guard != 0)
																									continue;
																							} while (guard != 0);
																							return new String(decodedBytes,
																									0, 86);
																						} while (guard != 0);
																					} while (guard != 0);
																				} while (guard != 0);
																			} while (guard != 0);
																		} while (guard != 0);
																	} while (guard != 0);
																} while (guard != 0);
															} while (guard != 0);
														} while (guard != 0);
													} while (guard != 0);
												} while (guard != 0);
											} while (guard != 0);
										} while (guard != 0);
									} while (guard != 0);
								} while (guard != 0);
							} while (guard != 0);
						} while (guard != 0);
					} while (guard != 0);
				} while (guard != 0);
			} while (guard != 0);
		} while (guard != 0);
		return null;
	}

	// XORs each chunk with the key and unpacks its bytes, lowest byte first.
	private static byte[] unpackBytes(long[] chunks, long key) {
		// Holds eight bytes per chunk: byte k of chunk j goes to index j*8+k. For example, if a
		// chunk XOR key equals 0x0102, that chunk yields 0x02, 0x01 and then six zero bytes. An
		// empty chunk array gives an empty result.
		byte[] byteArray = new byte[chunks.length * 8];

		int chunkIndex = 0;
		while (chunkIndex < chunks.length) {
			int byteIndex = 0;
			while (byteIndex < 8) {
				// The arithmetic shift can copy in sign bits, but the 0xFF mask keeps only the low
				// byte, so the sign has no effect.
				byteArray[chunkIndex * 8 + byteIndex] = (byte) ((chunks[chunkIndex] ^ key) >> byteIndex * 8 & 0xFFL);
				byteIndex++;
			}
			chunkIndex++;
		}
		return byteArray;
	}

	/**
	 * Each instance gets its own call to its decode method during class initialization. These
	 * calls run after the text fields above, because they appear later in the file.
	 */
	public static final CharSet charSetB = new CharSet(decodeB());
	public static final CharSet charSetD = new CharSet(decodeD());
	public static final CharSet charSetE = new CharSet(decodeE());
	public static final CharSet charSetF = new CharSet(decodeF());
	public static final CharSet charSetG = new CharSet(decodeG());

	public static final CharSet charSetH = new CharSet(decodeH());

	public static final CharSet charSetI = new CharSet(decodeI());

	/**
	 * Indexed by code points 0 to 127; true marks a member of the set.
	 */
	public boolean[]			asciiTable;

	/**
	 * Set to true only when at least one code point of 128 or above was seen. In that case, chars
	 * holds those code points; otherwise chars stays null, and matches checks this flag before
	 * reading chars.
	 */
	public boolean				hasNonAscii;
	private String				chars;

	/**
	 * Sorts each code point of the input into the ASCII table or into a buffer of the other code
	 * points, which becomes chars.
	 */
	private CharSet(String chars) {
		do {

			asciiTable = new boolean[128];
			do {
				hasNonAscii = false;
				do {
					Arrays.fill(asciiTable, false);
					do {
						if (guard != 0)
							continue;
						do {
							if (guard != 0)
								continue;
							StringBuilder buffer = new StringBuilder();
							for (int i = 0; i < chars.length();) {
								int codePoint = chars.codePointAt(i);
								// Example: 'A' (65) sets asciiTable[65] to true, while 'é' (233)
								// is appended to the buffer.
								if (codePoint < 128)
									asciiTable[codePoint] = true;
								else
									buffer.appendCodePoint(codePoint);
								i++;
							}

							// An empty input, or one with only ASCII, leaves hasNonAscii false and
							// chars null.
							if (buffer.length() > 0) {
								hasNonAscii = true;
								this.chars = buffer.toString();
							}
							return;

						} while (guard != 0);
					} while (guard != 0);
				} while (guard != 0);
			} while (guard != 0);
		} while (guard != 0);
	}

	/**
	 * c must be non-negative, because any value below 128 indexes asciiTable directly. For 128 and
	 * above, a set with no non-ASCII members answers false without a search. Otherwise
	 * String.indexOf(int) looks for c as a code point in chars, so 'é' (233) matches only if it
	 * was in the source string.
	 */
	public boolean matches(int c) {
		if (c < 128)
			return asciiTable[c];
		else if (!hasNonAscii)
			return false;
		else
			return chars.indexOf(c) != -1;
	}

	/**
	 * Complement of matches; it has the same requirement that c be non-negative.
	 */
	public boolean notMatches(int c) {
		return !matches(c);
	}

	/**
	 * True only when c is in neither the set nor extraChars.
	 */
	public boolean matchesNone(int c, String extraChars) {
		return !matchesAny(c, extraChars);
	}

	/**
	 * Checks the set first and searches extraChars only on a miss. extraChars is read with
	 * indexOf, so it must not be null, and an empty string adds no members.
	 */
	public boolean matchesAny(int c, String extraChars) {
		return matches(c) || extraChars.indexOf(c) != -1;
	}
}
