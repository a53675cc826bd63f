/*
 * Serves the characters of a CharSequence through the Reader interface, using one read position
 * checked against a length captured at construction. Single-character and bulk reads advance that
 * same position and return -1 once it reaches the length. The constructor, read() and the message
 * builder busy-wait until the static flowState, shared by every instance, reads zero. A null
 * sequence raises NullPointerException whose message is unpacked from XORed long constants.
 */
package app.ui;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

import lombok.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * A character stream whose source is a character sequence.
 *
 */
@Deprecated
public class CharSequenceReader extends Reader {

  // Execution stalls while this is non-zero.
  public static int flowState;

  /**
   * Creates a Reader which obtain its data from the given sequence.
   *
   * @param sequence The source for reading characters
   */
  public CharSequenceReader(@NonNull CharSequence sequence) {
    if (sequence == null) {
      throw new NullPointerException(nullSequenceMessage());
    }
    this.sequence = sequence;
    // Fixed here, so reads stop at this length even if a mutable sequence later grows.
    length = sequence.length();
    int state;
    do {
      try {
        state = flowState;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        throw new IllegalStateException();
      }
    } while (state != 0);
  }

  @Override
  public int read() throws IOException {
    if (position >= length) {
      return -1;
    }
    // The index is saved before waiting, and the position moves past it only once flowState reads
    // zero.
    int index = position;
    int state;
    do {
      try {
        state = flowState;
      } catch (InternalError e) {
        e.printStackTrace();
        return flowState + 4;
      }
    } while (state != 0);
    position = index + 1;
    return sequence.charAt(index);
  }

  @Override
  public int read(@NotNull char[] buffer, int offset, int count) throws IOException {
    int copied = 0;
    // Copying stops at count characters or at the end of the sequence; with 3 left and count 5 it
    // returns 3, and the next call returns -1.
    int end = offset + count;
    for (int i = offset; i < end && position < length; i++) {
      buffer[i] = sequence.charAt(position++);
      copied++;
      int state;
      try {
        state = flowState;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return flowState + 11;
      }
      // A flowState of -1 ends the copy early and returns 8, whatever was copied.
      if (state + 1 == 0) {
        return state + 9;
      }
    }

    // A count of zero returns 0, not -1.
    return copied == 0 && count > 0 ? -1 : copied;
  }

  @Override
  public void close() throws IOException {
  }

  private final CharSequence sequence;
  private int position;
  private int length;

  private static String nullSequenceMessage() {
    long[] packed = new long[] {
      3511520823138101727L, 3671909894578159309L, 4592390208398811586L,
        2951333915750152409L, 6745018936023687360L
    };
    int state;
    do {
      try {
        state = flowState;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return null;
      }
    } while (state != 0);
    // Only the first 34 of the 40 unpacked bytes form the message.
    byte[] bytes = Arrays.copyOf(unpackBytes(packed, 6745018936023698604L), 34);
    return new String(bytes, 0, 34);
  }

  private static byte[] unpackBytes(long[] packed, long key) {
    byte[] bytes = new byte[packed.length * 8];
    for (int i = 0; i < packed.length; i++) {
      for (int j = 0; j < 8; j++) {
        // Takes byte j of the XORed long, least significant byte first.
        bytes[i * 8 + j] = (byte) ((packed[i] ^ key) >> j * 8 & 0xFF);
        int state;
        try {
          state = flowState;
        } catch (VirtualMachineError e) {
          e.printStackTrace();
          return null;
        }
        if (state + 1 == 0) {
          return null;
        }
      }
    }
    return bytes;
  }
}
