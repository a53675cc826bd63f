/*
 * Checks the text and socket helpers: CharSequenceReader and UnicodeReader as Readers, LineReader
 * splitting raw bytes into lines, the CharSet tables against their negations, and SocketWrapper
 * passing calls through to a real loopback socket. Each reader test steps one stream through
 * several calls in a row, so every assertion depends on the position left by the call before it.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ReadersTest {

    @Test
    void charSequenceReaderReadsTheSequenceThenEnds() throws IOException {
        CharSequenceReader reader = new CharSequenceReader(new StringBuilder("hello"));
        assertEquals('h', reader.read());
        char[] buffer = new char[8];
        // Six chars are asked for but only "ello" is left, so 4 are read and placed from offset 2.
        assertEquals(4, reader.read(buffer, 2, 6));
        assertEquals("ello", new String(buffer, 2, 4));
        assertEquals(-1, reader.read(buffer, 0, 3));
        // A zero-length read returns 0 even at the end, before any end-of-input check gives -1.
        assertEquals(0, reader.read(buffer, 0, 0));
        assertEquals(-1, reader.read());
    }

    @Test
    void unicodeReaderGivesOneCharPerByteAndPassesMarkResetSkipClose() throws IOException {
        boolean[] closed = new boolean[1];
        // BufferedInputStream supplies the mark support the reader reports, and the close override
        // records that closing reached the byte stream.
        InputStream bytes = new BufferedInputStream(new ByteArrayInputStream(new byte[] {'a', (byte) 0xE9, 'b', 'c'})) {
            @Override
            public void close() throws IOException {
                closed[0] = true;
                super.close();
            }
        };
        UnicodeReader reader = new UnicodeReader(bytes);
        assertTrue(reader.markSupported());
        reader.mark(10);
        char[] chars = new char[3];
        assertEquals(3, reader.read(chars, 0, 3));
        // Each byte becomes one char of the same value, so byte 0xE9 reads as U+00E9 and not as
        // part of a multi-byte sequence.
        assertEquals("a\u00e9b", new String(chars));
        reader.reset();
        // reset goes back to the mark at the start, and skip then passes 'a' and U+00E9, so the
        // next read gives only "bc".
        assertEquals(2, reader.skip(2));
        assertEquals(2, reader.read(chars, 0, 3));
        assertEquals('b', chars[0]);
        assertEquals(-1, reader.read(chars, 0, 3));
        reader.close();
        assertTrue(closed[0]);
    }

    @Test
    void lineReaderHandlesCrLfAndEndsWithEofAtAnEmptyEnd() throws IOException {
        InputStream in = new ByteArrayInputStream("ab\r\nc\rd\ne".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // With the flag set, "ab\r\n" yields "ab", and "c\rd\n" yields "cd" because the lone CR is
        // dropped and only LF ends the line.
        assertEquals("ab", LineReader.readLine(in, true, buffer));
        assertEquals("cd", LineReader.readLine(in, true, buffer));
        assertEquals("e", LineReader.readLine(in, true, buffer));
        // The last line "e" is returned without a terminator, and only a call that finds no bytes
        // left throws EOFException.
        assertThrows(EOFException.class, () -> LineReader.readLine(in, true, buffer));

        InputStream plain = new ByteArrayInputStream("x\ry\n".getBytes(StandardCharsets.UTF_8));
        // With the flag cleared, a lone CR ends the line, so "x\ry\n" splits into "x" and "y".
        assertEquals("x", LineReader.readLine(plain, false, buffer));
        assertEquals("y", LineReader.readLine(plain, false, buffer));
    }

    @Test
    void charSetsMatchTheirCharactersAndTheExtraOnes() {
        CharSet[] sets = {CharSet.charSetB, CharSet.charSetD, CharSet.charSetE, CharSet.charSetF,
                CharSet.charSetG, CharSet.charSetH, CharSet.charSetI};
        for (CharSet set : sets) {
            int matched = 0;
            // Every code point below 0x3000 is checked: matches and notMatches must disagree, the
            // extra string "~" adds exactly the tilde, and matchesNone is the negation of
            // matchesAny.
            for (int c = 0; c < 0x3000; c++) {
                assertNotEquals(set.matches(c), set.notMatches(c));
                assertEquals(set.matches(c) || c == '~', set.matchesAny(c, "~"));
                assertEquals(!set.matchesAny(c, "~"), set.matchesNone(c, "~"));
                if (set.matches(c))
                    matched++;
            }
            // Each set must match at least one char, so an empty table cannot pass.
            assertTrue(matched > 0);
        }
        // A negative code point is not turned into false; the lookup throws
        // ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> CharSet.charSetB.matches(-1));
    }

    @Test
    void socketWrapperPassesCallsToItsSocket() throws IOException {
        // Port 0 lets the system pick a free port, and listening only on loopback with a backlog
        // of 1 is enough for the one client; the resources close in reverse order.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket accepted = server.accept()) {
            SocketWrapper wrapper = new SocketWrapper(client);
            // getPort gives the remote port, which is the server's local port.
            assertEquals(server.getLocalPort(), wrapper.getPort());
            assertTrue(wrapper.isConnected());
            wrapper.setTcpNoDelay(true);
            assertTrue(client.getTcpNoDelay());
            wrapper.getOutputStream().write(42);
            assertEquals(42, accepted.getInputStream().read());
            // toString is not the socket's text but the default identity form of the wrapper
            // itself.
            assertTrue(wrapper.toString().contains("SocketWrapper@"));
            wrapper.close();
            assertTrue(client.isClosed());
        }
    }
}
