/*
 * A checked I/O exception that carries an HTTP status, an application error code and an ErrorBody,
 * exposed through Lombok getters. The constructor builds the exception text from these parts and
 * the message, joined by short separator strings. Each separator and null-error text is stored as
 * packed long values and unpacked by decode when needed.
 */
package app.ui;

import java.util.Arrays;

import lombok.Getter;
import lombok.NonNull;

public final class ApiException extends java.io.IOException {

    private final @Getter int httpCode;
    private final @Getter int code;
    private final @Getter ErrorBody data;
    /**
     * Java runs the super call first, so buildMessage sees the arguments before the explicit null
     * checks, and String.valueOf(data) turns a null data into text instead of throwing there.
     */
    public ApiException(int httpCode,int code,@NonNull String message,@NonNull ErrorBody data) 
        { super(buildMessage(httpCode,code,message,String.valueOf(data)));
          if (message == null) { throw new NullPointerException(messageNullError()); }
          if (data == null) { throw new NullPointerException(dataNullError()); }
          this.httpCode=httpCode ; this.code=code ; this.data=data ; }

    /**
     * Gives status, separator, code, separator, message, separator, then the body text, in that
     * order.
     */
    private static String buildMessage(int httpCode,int code,String message,String json) {
        StringBuilder sb = new StringBuilder()
            .append(httpCode)
            .append(afterHttpCode())
            .append(code)
            .append(afterCode()).append(message)
            .append(beforeBody()).append(json);
        return sb.toString();
    }

    private static String dataNullError() {
        long[] parts = new long[5];
        parts[0] = -3465658931594556614L;
        parts[1] = -9100494099216889037L;
        parts[2] = -3460870330732739535L;
        parts[3] = -9100477590620758212L;
        parts[4] = -1183064958863309269L;
        // Five parts give 40 bytes, and the copy keeps only the first 35, the real length of the
        // text.
        byte[] bytes = Arrays.copyOf(decode(parts, -1183064958861972898L), 35);
        return new String(bytes, 0, 35);
    }

    private static String messageNullError() {
        long[] parts = new long[5];
        parts[0] = -1046136514222323560L;
        parts[1] = -5443315510481150308L;
        parts[2] = -6597726806069228143L;
        parts[3] = -5170568371088555623L;
        parts[4] = -3378144545774776954L;
        // As above, the five parts unpack to 40 bytes, cut here to 38.
        byte[] bytes = Arrays.copyOf(decode(parts, -3378254958997148171L), 38);
        return new String(bytes, 0, 38);
    }

    private static String afterHttpCode() {
        long[] parts = new long[1];
        parts[0] = 5129316735104406286L;
        byte[] bytes = decode(parts, 5129316735104406305L);
        bytes = Arrays.copyOf(bytes, 1);
        return new String(bytes, 0, 1);
    }

    private static String afterCode() {
        long[] parts = new long[1];
        parts[0] = -3720021199441263291L;
        byte[] bytes = decode(parts, -3720021199441255041L);
        bytes = Arrays.copyOf(bytes, 2);
        return new String(bytes, 0, 2);
    }

    private static String beforeBody() {
        long[] parts = new long[1];
        parts[0] = 2657247507079127302L;
        byte[] bytes = decode(parts, 2657247507079127334L);
        bytes = Arrays.copyOf(bytes, 1);
        return new String(bytes, 0, 1);
    }

    // Unpacks each part XORed with the key into its eight bytes, lowest byte first.
    private static byte[] decode(long[] parts, long key) {
        byte[] bytes = new byte[parts.length * 8];
        for (int i = 0; i < parts.length; i++) {
            for (int j = 0; j < 8; j++) {
                // For byte j, the XORed value is shifted right by 8*j bits and masked to its low
                // eight bits, so j=0 takes bits 0–7 and j=7 takes bits 56–63.
                bytes[i * 8 + j] = (byte) ((parts[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }
}
