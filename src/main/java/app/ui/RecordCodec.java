/*
 * Reads and writes line-based text records: a first line of fields, then "key: value" lines closed
 * by an empty line, with CRLF line ends on output. readRecord and readEnvelope parse the first
 * line into an Entry or Envelope and both hand the rest to readMap; writeRecord and writeEnvelope
 * mirror them through writeMap, and writeStream writes a Source's envelope followed by its body.
 * Once a header has been read, skipBody or readEncodedBytes consumes the body from the current
 * stream position. They choose hexadecimal-length chunks, a declared length, or reading to end of
 * stream from values in the Setting's store. Key strings and error texts come from small helpers
 * that rebuild them from packed long arrays through unpackBytes.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import lombok.NonNull;

/**
 * Legacy text serializer for {@link Entry}, {@link Envelope}, and {@link Source} structures.
 */
@Deprecated
public final class RecordCodec {

    /**
     * The newline sequence used to terminate records.
     */
    private static final byte[] NEWLINE = "\r\n".getBytes(StandardCharsets.ISO_8859_1);

    /**
     * The separator used between keys and values in text records.
     */
    private static final byte[] PREFIX = ": ".getBytes(StandardCharsets.ISO_8859_1);

    public static int guard;

    /**
     * Writes each key/value pair of the store as one line terminated by {@link #NEWLINE}.
     */
    private static void writeMap(@NonNull ValueStore store, @NonNull OutputStream out) throws IOException {
        if (null == store) throw new NullPointerException(nullStoreMessage());
        if (null == out) throw new NullPointerException(nullOutputMessage());
        // Each pair becomes key bytes, PREFIX, value bytes and NEWLINE; for key "k" and value "1"
        // that is "k: 1" plus CRLF, which readMap splits at the first colon and trims, so the
        // space from PREFIX does not reach the stored value.
        store.forEach(
                (k, v) -> {
                    // Keys and values pass UTF-8 to encodeString, while first-line fields use
                    // ISO-8859-1 through toLatin1Bytes; either charset is applied only when
                    // TextUtils.needsCharset reports the string needs it.
                    out.write(encodeString(k, StandardCharsets.UTF_8));
                    out.write(PREFIX);
                    out.write(encodeString(v, StandardCharsets.UTF_8));
                    out.write(NEWLINE);
                });
    }

    /**
     * Skips the body that follows the given setting in the stream.
     * A chunked body is skipped chunk by chunk, a body with a known length is
     * skipped by that length, and otherwise the stream is drained to its end.
     */
    public static void skipBody(@NonNull Setting setting, @NonNull InputStream in) throws IOException {
        if (null == setting) throw new NullPointerException(nullSettingMessage());
        if (null == in) throw new NullPointerException(nullStreamMessage());
        // Chunked mode is chosen only when the store's value under encodingKey() equals
        // encodedValue() by String.equals; a missing value makes equals return false, so it falls
        // through to the length branch.
        final var chunked = encodedValue().equals(setting.getStore().get(encodingKey()));
        if (chunked) {
            for (; ; ) {
                // read the length of the next chunk
                var line = StreamUtils.readLine(in);
                // With radix 16 a line such as "1f" gives 31; parseInt also accepts a leading
                // minus sign, which is why the negative check follows, and a non-hex line throws
                // NumberFormatException instead of IOException.
                var count = Integer.parseInt(line, 16); // length is hexadecimal
                if (count < 0) {
                    throw new IOException(invalidValueMessage() + line);
                }
                // A zero-length chunk is the only normal exit from the loop; every other path
                // either loops again or throws.
                if (0 == count) {
                    // the line that ends the last chunk
                    StreamUtils.readLine(in);
                    return;
                }
                // Chunk data is discarded by skipping exactly count bytes, then two more bytes for
                // the line break after the data.
                StreamUtils.skip(in, count);
                // the line break after the chunk data
                StreamUtils.skip(in, 2L);
            }
        } else {
            // Without a value under lengthKey() the body can only end at end of stream, so
            // everything left is drained.
            var value = setting.getStore().get(lengthKey());
            if (null == value) {
                drainStream(in);
                return;
            }
            // A non-numeric value throws NumberFormatException from Long.parseLong; "1024" skips
            // exactly 1024 bytes and leaves the stream just after them.
            final long length = Long.parseLong(value);
            if (length < 0) {
                throw new IOException(invalidValueMessage() + length);
            }
            StreamUtils.skip(in, length);
        }
    }

    /**
     * Reads a single entry line followed by its key/value lines and returns it.
     */
    public static Entry readRecord(@NonNull InputStream in) throws IOException {
        if (null == in) {
            throw new NullPointerException(nullStreamMessage());
        }
        var line = StreamUtils.readLine(in);
        if (null == line) {
            throw new EOFException(unexpectedEofMessage());
        }
        // The first line splits at its first space into a version field and a remainder; for "A
        // 12 b c" space1 is 1, the version is "A" and the remainder trims to "12 b c".
        var space1 = line.indexOf(' ');
        if (-1 == space1) {
            throw new IOException(missingSeparatorMessage() + line);
        }
        var result = new Entry();
        try {
            // setVersion may reject the field with IllegalArgumentException, which is turned into
            // an IOException that carries the rejected text.
            result.setVersion(line.substring(0, space1));
        } catch (IllegalArgumentException ex) {
            throw new IOException(invalidKeyMessage() + line.substring(0, space1));
        }
        // Trimming lets several spaces stand between fields without producing an empty status.
        line = line.substring(space1 + 1).trim();
        var space2 = line.indexOf(' ');
        // A line such as "A 7" has no second space, so the whole remainder is the status and the
        // reason is set to an empty string.
        if (-1 == space2) {
            // no text after the number
            try {
                // The catch covers parse errors because NumberFormatException is a subclass of
                // IllegalArgumentException.
                result.setStatus(Integer.parseInt(line));
            } catch (IllegalArgumentException ex) {
                throw new IOException(invalidValueMessage() + line);
            }
            result.setReason(emptyString());
        } else {
            try {
                // For "12 b c" space2 is 2, so the status is 12 and the reason is everything after
                // it, "b c", inner spaces kept.
                result.setStatus(Integer.parseInt(line.substring(0, space2)));
            } catch (IllegalArgumentException ex) {
                throw new IOException(invalidValueMessage() + line.substring(0, space2));
            }
            line = line.substring(space2 + 1).trim();
            try {
                result.setReason(line);
            } catch (IllegalArgumentException ex) {
                throw new IOException(invalidReasonMessage() + line);
            }
        }
        // The header lines go into the entry's own store; readMap consumes through the blank line,
        // leaving the stream at the first body byte.
        readMap(result.getStore(), in);
        return result;
    }

    private static byte[] toLatin1Bytes(String s) {
        // Used for first-line fields of records and envelopes, which are written in ISO-8859-1
        // when encoding is needed.
        return encodeString(s, StandardCharsets.ISO_8859_1);
    }

    /**
     * Writes a single entry to the output stream.
     */
    public static void writeRecord(@NonNull Entry entry, @NonNull OutputStream out) throws IOException {
        if (null == entry) {
            throw new NullPointerException(nullRecordMessage());
        }
        if (null == out) {
            throw new NullPointerException(nullOutputMessage());
        }
        // The status is written in decimal through String.valueOf, the form Integer.parseInt reads
        // back in readRecord.
        out.write(toLatin1Bytes(entry.getVersion()));
        out.write((byte) ' ');
        out.write(toLatin1Bytes(String.valueOf(entry.getStatus())));
        out.write((byte) ' ');
        out.write(toLatin1Bytes(entry.getReason()));
        out.write(NEWLINE);
        writeMap(entry.getStore(), out);
        // This second NEWLINE after the last map line forms the empty line readMap needs to stop;
        // without it a reader reaches end of stream and throws EOFException.
        out.write(NEWLINE);
    }

    private static void drainStream(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        // Reads 8192-byte blocks and discards them until read returns -1, so it returns only when
        // the stream ends.
        while (in.read(buffer) != -1) {}
    }

    /**
     * Reads "key: value" lines into the store until an empty line is found.
     */
    private static void readMap(@NonNull ValueStore store, @NonNull InputStream in) throws IOException {
        if (null == store) throw new NullPointerException(nullStoreMessage());
        if (null == in) throw new NullPointerException(nullStreamMessage());
        while (true) {
            var line = StreamUtils.readLine(in);
            // Reaching end of stream before the empty line is an error, so an unterminated header
            // is never returned as complete.
            if (null == line) throw new EOFException(missingEndMessage());
            if (line.isEmpty()) break;
            int colon = line.indexOf(':');
            // colon is -1 when the line has no colon and 0 when the key would be empty; both are
            // rejected.
            if (colon <= 0) throw new IOException(malformedLineMessage() + line + separatorChar());
            var key = line.substring(0, colon).trim();
            // Splitting at the first colon lets values contain colons: "k: a:b" yields key "k" and
            // value "a:b".
            var value = line.substring(colon + 1, line.length()).trim();
            store.add(key, value);
        }
    }

    /**
     * Reads the body that follows the given setting in the stream.
     * A chunked body is read chunk by chunk and joined, a body with a known
     * length is read with exactly that length, and otherwise the rest of the
     * stream is returned.
     */
    public static byte[] readEncodedBytes(@NonNull Setting setting, @NonNull InputStream in)
            throws IOException {
        if (null == setting) throw new NullPointerException(nullSettingMessage());
        if (null == in) throw new NullPointerException(nullStreamMessage());
        // Same decision as skipBody: chunked only on an exact match of the store's value under
        // encodingKey() with encodedValue().
        final var chunked = encodedValue().equals(setting.getStore().get(encodingKey()));
        if (chunked) {
            var out = new ByteArrayOutputStream();
            for (; ; ) {
                // read the length of the next chunk
                var line = StreamUtils.readLine(in);
                // A line such as "a" gives 10; a leading minus parses to a negative number, hence
                // the check below.
                var count = Integer.parseInt(line, 16); // length is hexadecimal
                if (count < 0) {
                    throw new IOException(invalidValueMessage() + line);
                }
                if (0 == count) {
                    // the line break that ends the last chunk
                    StreamUtils.skip(in, 2L);
                    break;
                }
                // read exactly 'count' bytes
                var bytes = StreamUtils.readBytes(in, count);
                out.write(bytes); // append to final output
                // the line break after the chunk data
                StreamUtils.skip(in, 2L);
            }
            // The result is the chunk data joined in order, without the length lines or line
            // breaks.
            return out.toByteArray();
        } else {
            var value = setting.getStore().get(lengthKey());
            if (null == value) {
                // With no declared length the body is whatever remains until end of stream.
                return StreamUtils.readAll(in);
            }
            final long length = Long.parseLong(value);
            if (length < 0) {
                throw new IOException(invalidValueMessage() + length);
            }
            // The result must fit in a single Java byte array, whose length is an int, so larger
            // declared lengths are refused before reading.
            if (length > Integer.MAX_VALUE) {
                throw new IOException(tooLargeMessage() + length);
            }
            // Initial capacity is capped at 8192 so a large declared length does not allocate its
            // whole size before any data arrives.
            var body = new ByteArrayOutputStream((int) Math.min(length, 8192L));
            byte[] buffer = new byte[8192];
            long offset = 0;
            while (offset < length) {
                // Each read asks for at most the bytes still missing; for length 10000 the first
                // read requests up to 8192 and later reads at most the remaining 1808.
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, length - offset));
                if (read == -1) {
                    // Early end of stream reports how many bytes were read against the declared
                    // length.
                    throw new EOFException(bytesReadLabel() + offset + ofText() + length);
                }
                body.write(buffer, 0, read);
                offset += read;
            }
            return body.toByteArray();
        }
    }

    private static byte[] encodeString(String value, Charset charset) {
        // When TextUtils.needsCharset reports false, each char is narrowed to its low 8 bits, so
        // 'A' (65) becomes byte 65 and the result has one byte per char.
        if (TextUtils.needsCharset(value)) {
            return value.getBytes(charset);
        }
        var result = new byte[value.length()];
        for (var i = 0; i < result.length; i++) result[i] = (byte) value.charAt(i);
        return result;
    }

    /**
     * Reads a single envelope line followed by its key/value lines and returns it.
     */
    public static Envelope readEnvelope(@NonNull InputStream in) throws IOException {
        if (null == in) throw new NullPointerException(nullStreamMessage());
        var line = StreamUtils.readLine(in);
        if (null == line) {
            throw new EOFException(unexpectedEofMessage());
        }
        // String.split takes a regular expression and drops trailing empty strings, so a line
        // ending in separators yields fewer fields.
        var fields = line.split(fieldSeparator());
        // Exactly three fields are required; a line with more or fewer is rejected with the whole
        // line in the message.
        if (fields.length != 3) {
            throw new IOException(missingSeparatorMessage() + line);
        }
        var result = new Envelope();
        try {
            // Enum valueOf needs the exact, case-sensitive constant name and throws
            // IllegalArgumentException otherwise, which becomes an IOException.
            result.setMethod(RequestMethod.valueOf(fields[0]));
        } catch (IllegalArgumentException ex) {
            throw new IOException(invalidTypeMessage() + fields[0]);
        }
        // The target field is stored as read, with no check.
        result.setTarget(fields[1]);
        try {
            result.setVersion(fields[2]);
        } catch (IllegalArgumentException ex) {
            throw new IOException(invalidVersionMessage() + fields[2]);
        }
        // As with records, the header lines fill the envelope's store and leave the stream
        // positioned at the body.
        readMap(result.getStore(), in);
        return result;
    }

    /**
     * Writes the envelope of the source followed by its body.
     */
    public static void writeStream(@NonNull Source source, @NonNull OutputStream out) throws IOException {
        if (null == source) {
            throw new NullPointerException(nullSourceMessage());
        }
        if (null == out) {
            throw new NullPointerException(nullOutputMessage());
        }
        var body = source.getBody();
        // The body's attributes are applied to the envelope before writeEnvelope runs, so whatever
        // apply changes appears in the written header; swapping these calls would write the header
        // without those changes.
        source.getEnvelope().apply(body.getAttributes());
        writeEnvelope(source.getEnvelope(), out);
        // The body bytes follow directly after the empty line that writeEnvelope ends with.
        body.writeTo(out);
    }

    /**
     * Writes a single envelope to the output stream.
     */
    public static void writeEnvelope(@NonNull Envelope envelope, @NonNull OutputStream out) throws IOException {
        if (null == envelope) throw new NullPointerException(nullSourceMessage());
        if (null == out) throw new NullPointerException(nullOutputMessage());
        // name() gives the enum constant's exact declared name, the form RequestMethod.valueOf
        // expects when readEnvelope parses it.
        out.write(toLatin1Bytes(envelope.getMethod().name()));
        out.write((byte) ' ');
        out.write(toLatin1Bytes(envelope.getTarget()));
        out.write((byte) ' ');
        out.write(toLatin1Bytes(envelope.getVersion()));
        out.write(NEWLINE);
        writeMap(envelope.getStore(), out);
        // The closing NEWLINE ends the header block, as in writeRecord.
        out.write(NEWLINE);
    }

    /**
     * XORs each value with the key and spreads the result into little-endian bytes.
     */
    private static byte[] unpackBytes(long[] data, long key) {
        // Each long supplies eight bytes, so the shift by 3 multiplies by 8; three longs give 24
        // bytes.
        var length = data.length << 3;
        byte[] bytes = new byte[length];
        for (var i = 0; i < data.length; i++) {
            for (var j = 0; j < 8; j++) {
                // The XOR with key happens before shifting, and byte j takes bits 8j to 8j+7,
                // lowest first; for data 0x0103 and key 1 the value is 0x0102, giving bytes 02,
                // 01, then six zeros.
                bytes[i * 8 + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xffL);
            }
        }
        return bytes;
    }

    /**
     * Each text helper rebuilds its string at every call from packed longs through unpackBytes and
     * cuts the result to a fixed byte count, because unpacking always yields a multiple of eight
     * bytes.
     */
    private static String encodingKey() {
        long[] data = new long[3];
        data[0] = -6305631964139777226L;
        data[1] = -5444316216072690609L;
        data[2] = -2731288793113370363L;
        byte[] bytes = unpackBytes(data, -2731288793113370270L);
        // Three longs unpack to 24 bytes and copyOf keeps the first 17; new String without a
        // charset decodes them with the platform default charset.
        bytes = Arrays.copyOf(bytes, 17);
        return new String(bytes, 0, bytes.length);
    }

    private static String encodedValue() {
        long[] data = new long[1];
        data[0] = -4509672782225880968L;
        byte[] bytes = unpackBytes(data, -4535677792735944677L);
        bytes = Arrays.copyOf(bytes, 7);
        return new String(bytes, 0, bytes.length);
    }

    /**
     * Unlike the other text helpers this one is package-private, so other classes in app.ui can
     * call it too.
     */
    static String lengthKey() {
        long[] data = new long[2];
        data[0] = -601051570700672391L;
        data[1] = -2676082835245094794L;
        byte[] bytes = unpackBytes(data, -2676039079843574470L);
        bytes = Arrays.copyOf(bytes, 14);
        return new String(bytes, 0, bytes.length);
    }

    private static String bytesReadLabel() {
        long[] data = new long[1];
        data[0] = 4694142551412201848L;
        byte[] bytes = unpackBytes(data, 4694142689314683946L);
        // One long gives eight bytes, of which only the first five are kept.
        bytes = Arrays.copyOf(bytes, 5);
        return new String(bytes, 0, bytes.length);
    }

    private static String ofText() {
        long[] data = new long[1];
        data[0] = -7432726689118577987L;
        byte[] bytes = unpackBytes(data, -7432726689118578030L);
        bytes = Arrays.copyOf(bytes, 1);
        return new String(bytes, 0, bytes.length);
    }

    private static String invalidReasonMessage() {
        long[] data = new long[4];
        data[0] = 6782679628791449652L;
        data[1] = 946290712544446750L;
        data[2] = 1165283553189794846L;
        data[3] = 9098540374859900509L;
        byte[] bytes = unpackBytes(data, 9098540374859900541L);
        // Four longs give 32 bytes, cut to 25.
        bytes = Arrays.copyOf(bytes, 25);
        return new String(bytes, 0, bytes.length);
    }

    private static String invalidVersionMessage() {
        long[] data = new long[3];
        data[0] = 134650486227839736L;
        data[1] = 5611287118290990813L;
        data[2] = 2427484763969995917L;
        byte[] bytes = unpackBytes(data, 2427484763969995949L);
        bytes = Arrays.copyOf(bytes, 17);
        return new String(bytes, 0, bytes.length);
    }

    private static String invalidValueMessage() {
        long[] data = new long[2];
        data[0] = 8909584694630469280L;
        data[1] = 6611668391225118602L;
        byte[] bytes = unpackBytes(data, 6611668529118879977L);
        bytes = Arrays.copyOf(bytes, 13);
        return new String(bytes, 0, bytes.length);
    }

    private static String fieldSeparator() {
        long[] data = new long[1];
        data[0] = -8048725936038037355L;
        byte[] bytes = unpackBytes(data, -8048725936038037323L);
        bytes = Arrays.copyOf(bytes, 1);
        // Used by readEnvelope as the split pattern for the first line.
        return new String(bytes, 0, bytes.length);
    }

    private static String malformedLineMessage() {
        long[] data = new long[3];
        data[0] = -6532685932931261990L;
        data[1] = -5593705141720803085L;
        data[2] = -4595273960209474889L;
        byte[] bytes = unpackBytes(data, -4595273960209467241L);
        bytes = Arrays.copyOf(bytes, 18);
        return new String(bytes, 0, bytes.length);
    }

    private static String invalidKeyMessage() {
        long[] data = new long[3];
        data[0] = 8763262446611132258L;
        data[1] = 3861369117023925083L;
        data[2] = 6483272166773129483L;
        byte[] bytes = unpackBytes(data, 6483272166773129515L);
        bytes = Arrays.copyOf(bytes, 17);
        return new String(bytes, 0, bytes.length);
    }

    private static String separatorChar() {
        long[] data = new long[1];
        data[0] = -1794006920316725012L;
        byte[] bytes = unpackBytes(data, -1794006920316725042L);
        bytes = Arrays.copyOf(bytes, 1);
        return new String(bytes, 0, bytes.length);
    }

    private static String nullSettingMessage() {
        long[] data = new long[5];
        data[0] = -5408160735637012333L;
        data[1] = -1009844844212316521L;
        data[2] = -2163680030134549094L;
        data[3] = -164582172337436270L;
        data[4] = -7739627841759132275L;
        byte[] bytes = unpackBytes(data, -7739650263415822850L);
        // Five longs give 40 bytes, cut to 38.
        bytes = Arrays.copyOf(bytes, 38);
        return new String(bytes, 0, bytes.length);
    }

    private static String nullSourceMessage() {
        long[] data = new long[5];
        data[0] = -4881761239608839917L;
        data[1] = -477521196556409080L;
        data[2] = -1631747757070388219L;
        data[3] = -786855512807753715L;
        data[4] = -7190947825028991982L;
        byte[] bytes = unpackBytes(data, -7190855106535271327L);
        bytes = Arrays.copyOf(bytes, 38);
        return new String(bytes, 0, bytes.length);
    }

    private static String missingEndMessage() {
        long[] data = new long[6];
        data[0] = 7783599403119523383L;
        data[1] = 8595092903114882055L;
        data[2] = 8432680690758711300L;
        data[3] = 7658343089771949890L;
        data[4] = 8090686446385543431L;
        data[5] = 1758638512835442951L;
        byte[] bytes = unpackBytes(data, 1758518329360046178L);
        // Six longs give 48 bytes, cut to 46.
        bytes = Arrays.copyOf(bytes, 46);
        return new String(bytes, 0, bytes.length);
    }

    private static String nullStoreMessage() {
        long[] data = new long[5];
        data[0] = 703082596173317484L;
        data[1] = 5537696778862367597L;
        data[2] = 6691371504797794400L;
        data[3] = 4653027610247990376L;
        data[4] = 3004683719876591735L;
        byte[] bytes = unpackBytes(data, 3004652467868327940L);
        bytes = Arrays.copyOf(bytes, 38);
        return new String(bytes, 0, bytes.length);
    }

    private static String unexpectedEofMessage() {
        long[] data = new long[5];
        data[0] = -5972830327370489643L;
        data[1] = -5311018895129707292L;
        data[2] = -5017786878147435783L;
        data[3] = -5958770833531477767L;
        data[4] = -2433002116429730076L;
        byte[] bytes = unpackBytes(data, -2432972832930361712L);
        bytes = Arrays.copyOf(bytes, 38);
        return new String(bytes, 0, bytes.length);
    }

    private static String nullStreamMessage() {
        long[] data = new long[5];
        data[0] = -4937878909838951882L;
        data[1] = -5441633575098974419L;
        data[2] = -5803414424514266510L;
        data[3] = -5304836736232278997L;
        data[4] = -2732557732635241421L;
        byte[] bytes = unpackBytes(data, -2732557732635241377L);
        bytes = Arrays.copyOf(bytes, 33);
        return new String(bytes, 0, bytes.length);
    }

    private static String nullRecordMessage() {
        long[] data = new long[5];
        data[0] = -303397837985894286L;
        data[1] = -735474029649282016L;
        data[2] = -1111231021444386459L;
        data[3] = -4698091915858036363L;
        data[4] = -7001655565555751319L;
        byte[] bytes = unpackBytes(data, -7009444723328166656L);
        bytes = Arrays.copyOf(bytes, 39);
        return new String(bytes, 0, bytes.length);
    }

    private static String missingSeparatorMessage() {
        long[] data = new long[3];
        data[0] = 2513646840295224913L;
        data[1] = 7776042428356653438L;
        data[2] = 181882415516646774L;
        byte[] bytes = unpackBytes(data, 181882415518717976L);
        bytes = Arrays.copyOf(bytes, 19);
        return new String(bytes, 0, bytes.length);
    }

    private static String invalidTypeMessage() {
        long[] data = new long[3];
        data[0] = -2531259138909037665L;
        data[1] = -8587182006232505982L;
        data[2] = -238305581263054174L;
        byte[] bytes = unpackBytes(data, -238305581801736758L);
        bytes = Arrays.copyOf(bytes, 20);
        return new String(bytes, 0, bytes.length);
    }

    private static String tooLargeMessage() {
        long[] data = new long[2];
        data[0] = -3749204741534373903L;
        data[1] = -6010500999500517755L;
        byte[] bytes = unpackBytes(data, -6010536066362292059L);
        bytes = Arrays.copyOf(bytes, 14);
        return new String(bytes, 0, bytes.length);
    }

    private static String nullOutputMessage() {
        long[] data = new long[5];
        data[0] = 9192763105857867775L;
        data[1] = 9069425409361610993L;
        data[2] = 8111931067384190974L;
        data[3] = 7484158276300279525L;
        data[4] = 1347475962975852284L;
        byte[] bytes = unpackBytes(data, 1347475962975877776L);
        bytes = Arrays.copyOf(bytes, 34);
        return new String(bytes, 0, bytes.length);
    }

    private static String emptyString() {
        // Supplies the reason readRecord stores when no text follows the status.
        return new String();
    }
}
