/*
 * Turns a brace-delimited text form of nested maps, arrays and string tokens into a ConfigValue,
 * and loads a binary tree from a stream through TagType.COMPOUND. On the text path, parse wraps
 * the text in a TextCursor, parseMap and parseArray recurse into each other for '{' values, and
 * readToken reads quoted or bare tokens. All of these advance one shared cursor position, and each
 * caller checks peekPrevious to see which terminator ended a value. Parse errors throw
 * IllegalArgumentException. Message strings are rebuilt at runtime by decodeBytes from long arrays
 * and a key.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@Deprecated
public class TagReader {

    /**
     * Global mutable switch: when true, loadTree writes a line to System.err for each load that
     * takes more than 5000 microseconds.
     */
    public static boolean logSlowLoads = false;


    /**
     * Reads key ':' value pairs up to the matching '}'. A value that starts with '{' or '['
     * recurses; any other value is a token ending at ',' or '}'. Returns the map and the number of
     * characters consumed from the cursor's starting position, counting any leading whitespace and
     * nested values. Each map that closes is also printed to System.out.
     */
    public static ConfigValue parseMap(@NonNull String label, TextCursor cursor) {
        // A null label throws here, before any input is consumed.
        if (label == null)
            throw new NullPointerException(nullLabelMessage());

        // Kept so that the length stored in the result covers only this map. For "{a:1}" read from
        // 0, the position ends at 5, so the length is 5.
        int start = cursor.position;
        if (cursor.nextNonWhitespace() != '{')
            fail(missingOpenBraceMessage(), cursor);

        Map<String, Object> map = new HashMap<>();
        while (true) {
            // The key runs to ':'. If no ':' follows, nextChar throws once the input runs out.
            String key = readToken(cursor, ':');

            char next = cursor.nextNonWhitespace();
            if (next == '{') { // sub map
                // Un-reads the '{' so the recursive call finds it as its own opening brace.
                cursor.stepBack();
                map.put(key, parseMap(label, cursor));
                // Consumes the ',' or '}' after the nested value, so that peekPrevious below sees
                // it.
                next = cursor.nextNonWhitespace();
            }
            else if (next == '[') { // sub array
                cursor.stepBack();
                map.put(key, parseArray(label, cursor));
                next = cursor.nextNonWhitespace();
            }
            else {
                // Un-reads the first character so readToken sees it again, including any opening
                // quote. readToken returns just after consuming the terminator.
                cursor.stepBack();
                map.put(key, readToken(cursor, ',', '}'));
            }

            // The terminator just consumed decides what happens next: '}' ends the map, ',' reads
            // another pair, and anything else fails. For example, "{a:{b:1}x" fails on 'x'.
            if (cursor.peekPrevious() == '}') { // end of map
                System.out.println(parsedMapLabel() + map);
                break;
            }
            else if (cursor.peekPrevious() != ',') {
                fail(missingSeparatorMessage(), cursor);
            }
        }

        return new ConfigValue(map, cursor.position - start);
    }

    /**
     * Reads the values of an array, separated by ',' up to ']'. A value that starts with '{' is a
     * sub map; any other is a token.
     */
    private static List<Object> parseArray(String label, TextCursor cursor) {
        if (cursor.nextNonWhitespace() != '[')
            fail("Expected '['", cursor);

        List<Object> list = new ArrayList<>();
        while (true) {
            // Only '{' starts a structured element here. Any other first character, including '[',
            // begins a token ending at ',' or ']'.
            if (cursor.nextNonWhitespace() == '{') {
                cursor.stepBack();
                list.add(parseMap(label, cursor));
                // Consumes the separator after the nested map so the check below can see it.
                cursor.nextNonWhitespace();
            }
            else {
                cursor.stepBack();
                list.add(readToken(cursor, ',', ']'));
            }

            if (cursor.peekPrevious() == ']')
                break;
            else if (cursor.peekPrevious() != ',')
                fail("Expected ',' or ']'", cursor);
        }
        return list;
    }

    /**
     * Parses the brace-delimited text form of a tree.
     */
    public static ConfigValue parse(@NonNull String label, String text) {
        // Reading starts at position 0 and stops at the closing brace of the outer map. Text after
        // that brace is not read.
        return parseMap(label, new TextCursor(text));
    }

    /**
     * Reads and discards an unsigned byte and a modified-UTF-8 string, then reads the compound
     * that follows. DataInputStream does no buffering, so passing the raw stream on does not
     * re-read the header bytes.
     */
    public static ConfigValue readRoot(InputStream in) throws IOException {
        DataInputStream stream = toDataStream(in);
        stream.readUnsignedByte();
        stream.readUTF();
        return loadTree(in);
    }

    /**
     * Linear scan of the terminators. An empty list always yields false.
     */
    private static boolean containsChar(char c, char... chars) {
        for (char chr : chars)
            if (c == chr)
                return true;
        return false;
    }

    /**
     * Keeps the first 38 of the 40 bytes decoded from five words.
     */
    private static String missingSeparatorMessage() {
        long[] words = {1126827287917711549L, 6319200546536839821L, 2212478424735308744L, 6602632675617087116L,
                8917137707097410695L};
        byte[] bytes = decodeBytes(words, 8917177851605171944L);
        return new String(Arrays.copyOf(bytes, 38), 0, 38);
    }

    /**
     * Returns the same object when it is already a DataInputStream, so no second wrapper is added.
     */
    public static DataInputStream toDataStream(InputStream in) {
        if (in instanceof DataInputStream)
            return (DataInputStream) in;
        return new DataInputStream(in);
    }

    /**
     * Skips leading whitespace. A quote starts a quoted token that runs to the matching quote,
     * with escapes decoded and the content kept exactly as written. After the closing quote, only
     * whitespace and then a terminator may follow. A bare token runs to the first terminator and
     * loses its trailing whitespace, so " abc  ," gives "abc". In both cases the terminator is
     * consumed. The first non-whitespace character of a bare token is always kept, even if it is
     * itself a terminator.
     */
    private static String readToken(TextCursor cursor, char... terminators) {
        StringBuilder token = new StringBuilder();
        char first = cursor.nextNonWhitespace();

        // Zero marks a bare token. The opening and closing quote characters are never added to the
        // token.
        char quote = 0;
        if (first == '"' || first == '\'') {
            quote = first;
        } else {
            token.append(first);
        }

        while (true) {
            char c = cursor.nextChar();

            if (quote != 0) {
                // Backslash escapes are decoded only inside quotes. In bare tokens a backslash
                // stays a literal character.
                if (c == '\\') {
                    token.append(cursor.readEscape());
                    continue;
                }
                if (c != quote) {
                    token.append(c);
                    continue;
                }
                if (!containsChar(cursor.nextNonWhitespace(), terminators))
                    fail(missingTerminatorMessage() + Arrays.toString(terminators), cursor);
            } else {
                if (!containsChar(c, terminators)) {
                    token.append(c);
                    continue;
                }
                // Walks back from the end, deleting whitespace until a non-whitespace character or
                // an empty builder is reached.
                int i = token.length() - 1;
                while (i >= 0) {
                    if (!Character.isWhitespace(token.charAt(i)))
                        break;
                    token.deleteCharAt(i--);
                }
            }
            break;
        }
        return token.toString();
    }

    private static String beforeLabelText() {
        long[] words = {6703891560843544782L, 654443195199031695L, 2983201524959856083L};
        byte[] bytes = decodeBytes(words, 2983201524959864302L);
        return new String(Arrays.copyOf(bytes, 18), 0, 18);
    }

    private static String missingTerminatorMessage() {
        long[] words = {-8684434932894236999L, -4361266525147600420L};
        byte[] bytes = decodeBytes(words, -2080728914108872964L);
        return new String(bytes);
    }

    /**
     * The elapsed time is measured in nanoseconds and divided down to microseconds. For example,
     * 7,250,000 ns becomes dt = 7250, which is over the 5000 threshold and is printed as 7.25. The
     * read result must be a ConfigValue, or the cast throws ClassCastException.
     */
    public static ConfigValue loadTree(InputStream in) throws IOException {
        long t0 = System.nanoTime();
        ConfigValue tag = (ConfigValue) TagType.COMPOUND.read(toDataStream(in));
        long t1 = System.nanoTime();
        long dt = (t1 - t0) / 1000;
        if (dt > 5000 && logSlowLoads) {
            System.err.println(slowLoadText() + dt / 1000f + beforeLabelText() + tag.getLabel() + beforeValueText()
                    + tag.getValue() / 1000f + afterValueText());
        }
        return tag;
    }

    /**
     * Always throws, so no statement after a call to fail runs. The message carries the whole
     * input and the current position.
     */
    private static void fail(String message, TextCursor cursor) {
        throw new IllegalArgumentException(message + inputLabel() + cursor.input + positionLabel() + cursor.position);
    }

    /**
     * Each long yields 8 bytes after being XORed with the key, lowest byte first: j = 0 takes
     * bits 0-7 and j = 7 takes bits 56-63. The output is always a multiple of 8 long, so callers
     * cut it to the length they need.
     */
    private static byte[] decodeBytes(final long[] words, final long key) {
        byte[] output = new byte[words.length * 8];
        for (int i = 0; i < words.length; ++i) {
            final int off = i * 8;
            for (int j = 0; j < 8; ++j) {
                // The shift is j*8 because * binds before >>. The & 0xFF mask then keeps a single
                // byte even when the XOR result is negative.
                output[off + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xFF);
            }
        }
        return output;
    }

    private static String slowLoadText() {
        long[] words = {-8207276375623496294L, -4246361720149791100L, -5873102968337470230L};
        byte[] bytes = decodeBytes(words, -5873102968337470262L);
        return new String(Arrays.copyOf(bytes, 17), 0, 17);
    }

    private static String beforeValueText() {
        long[] words = {-5910551199850251365L, -6201877831632552253L, -3705079807098247529L};
        byte[] bytes = decodeBytes(words, -3705079807100347465L);
        return new String(Arrays.copyOf(bytes, 19), 0, 19);
    }

    private static String inputLabel() {
        long[] words = {-8070767263845697843L, -1688689618612756031L};
        byte[] bytes = decodeBytes(words, -1688649073330809119L);
        return new String(Arrays.copyOf(bytes, 14), 0, 14);
    }

    /**
     * All 32 decoded bytes are used with the platform default charset, and nothing is cut off.
     */
    private static String nullLabelMessage() {
        long[] words = {6118954814285058002L, 857344972187093706L, 5980476822643923663L, 5397560535786636929L};
        byte[] bytes = decodeBytes(words, 2777465171399520161L);
        return new String(bytes);
    }

    private static String positionLabel() {
        long[] words = {-3331710786864390801L, -6222278142395087256L};
        byte[] bytes = decodeBytes(words, -6222278278443667128L);
        return new String(Arrays.copyOf(bytes, 13), 0, 13);
    }

    private static String missingOpenBraceMessage() {
        long[] words = {-4828164534916931499L, -2838501911594238160L};
        byte[] bytes = decodeBytes(words, -2838501912044414960L);
        return new String(Arrays.copyOf(bytes, 12), 0, 12);
    }

    private static String parsedMapLabel() {
        long[] words = {3260555974975176889L, 958342079146626785L};
        byte[] bytes = decodeBytes(words, 958342079146634972L);
        return new String(Arrays.copyOf(bytes, 10), 0, 10);
    }

    /**
     * Keeps 3 of the 8 bytes decoded from one word.
     */
    private static String afterValueText() {
        long[] words = {-3909423105463944858L};
        byte[] bytes = decodeBytes(words, -3909423105459637690L);
        return new String(Arrays.copyOf(bytes, 3), 0, 3);
    }

    /**
     * A forward cursor over one string, shared by every parse call on that text. The private
     * constructor takes only the input, and the position starts at 0.
     */
    @Deprecated
    @RequiredArgsConstructor(access = AccessLevel.PRIVATE)
    private static class TextCursor {

        private final String input;

        /**
         * The index of the next character to read. The last character consumed is at position - 1.
         */
        private int position;

        public boolean hasNext() {
            return position < input.length();
        }

        public char nextChar() {
            if (position >= input.length())
                throw new IllegalArgumentException(pastEndMessage() + position + beforeLengthText() + input.length());
            return input.charAt(position++);
        }

        /**
         * Skips whitespace and returns the first other character. It throws if the input ends
         * while still on whitespace, and nextChar throws if nothing at all remains.
         */
        public char nextNonWhitespace() {
            char next = nextChar();
            while (true) {
                if (!hasNext() || !Character.isWhitespace(next))
                    break;
                next = nextChar();
            }
            if (Character.isWhitespace(next))
                throw new IllegalArgumentException(onlyWhitespaceMessage());
            return next;
        }

        /**
         * Returns the character most recently consumed. At position 0 charAt throws.
         */
        public char peekPrevious() {
            return input.charAt(position - 1);
        }

        public char readEscape() {
            char next = nextChar();
            switch (next) {
                case 'b': return '\b';
                case 'n': return '\n';
                case 't': return '\t';
                case 'f': return '\f';
                case 'r': return '\r';
                case '"':
                case '\'':
                case '/':
                case '\\': return next;
            }
            int code;
            if (next == 'u') { // unicode escape
                code = readHexDigit() << 12;
                code += readHexDigit() << 8;
                code += readHexDigit() << 4;
                code += readHexDigit();
            }
            else if (next == 'x') { // bytes
                code = readHexDigit() << 4;
                code += readHexDigit();
            }
            else throw new IllegalArgumentException(String.format(unknownEscapeFormat(), next));
            return (char) code;
        }

        /**
         * Accepts upper- and lower-case digits, so both 'c' and 'C' give 12.
         */
        public int readHexDigit() {
            final char n = nextChar();
            if (n >= '0' && n <= '9')
                return n - '0';
            if (n >= 'A' && n <= 'F')
                return n - 'A' + 10;
            if (n >= 'a' && n <= 'f')
                return n - 'a' + 10;
            throw new IllegalArgumentException(String.format(badHexDigitFormat(), n));
        }

        // steps the position back by one, returning the char at the old position
        private char stepBack() {
            // Callers use it right after reading a character, so the next read returns that
            // character again.
            return input.charAt(position--);
        }

        private static String unknownEscapeFormat() {
            long[] words = {7048872787306934779L, 8185265364634763222L, 7030865814360096733L, 1348687442079424146L};
            byte[] bytes = decodeBytes(words, 1348687442079424181L);
            return new String(Arrays.copyOf(bytes, 25), 0, 25);
        }

        private static String pastEndMessage() {
            long[] words = {127762327044167718L, 127690068464653851L, 8406750940575699457L};
            byte[] bytes = decodeBytes(words, 8406750803842397807L);
            return new String(Arrays.copyOf(bytes, 21), 0, 21);
        }

        /**
         * Keeps 52 of the 56 bytes decoded from seven words.
         */
        private static String onlyWhitespaceMessage() {
            long[] words = {-8637513279061876223L, -8113113250191622875L, -2565803300824799445L, -8402197964180676306L,
                    -6977910444118497496L, -7320467629888279003L, -267951976114930897L};
            byte[] bytes = decodeBytes(words, -267951977795662272L);
            return new String(Arrays.copyOf(bytes, 52), 0, 52);
        }

        private static String badHexDigitFormat() {
            long[] words = {-6833766892031560082L, -1982772168756987560L, -4304960383696405497L};
            byte[] bytes = decodeBytes(words, -4304960384280405728L);
            return new String(Arrays.copyOf(bytes, 20), 0, 20);
        }

        private static String beforeLengthText() {
            long[] words = {-5602106996683315912L};
            byte[] bytes = decodeBytes(words, -5602106996683324140L);
            return new String(Arrays.copyOf(bytes, 2), 0, 2);
        }
    }
}
