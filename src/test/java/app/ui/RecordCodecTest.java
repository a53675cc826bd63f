/*
 * Checks that RecordCodec writes and reads HTTP-style messages: a status or request line, headers
 * in a case-insensitive store, and a body framed by a length header, by chunks, or by the end of
 * the stream. Round trips write into a byte array and read it back, and trailing bytes such as
 * "NEXT" show the reader stopped exactly at the end of a message. The framing header names come
 * from RecordCodec itself, through lengthKey and through Hidden for the chunked key and value, so
 * the tests follow whatever text the codec uses.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class RecordCodecTest {

    /**
     * ISO-8859-1 maps each char below 256 to a single byte, so the test text becomes exactly the
     * wire bytes.
     */
    private static InputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Builds one header line in "key: value\r\n" form from RecordCodec's private key and value
     * methods, marking the body as chunked.
     */
    private static String chunkedHeader() throws ReflectiveOperationException {
        return Hidden.text(RecordCodec.class, "encodingKey") + ": " + Hidden.text(RecordCodec.class, "encodedValue") + "\r\n";
    }

    @Test
    void responseRoundTrip() throws IOException {
        Entry entry = new Entry();
        entry.setVersion("HTTP/1.1");
        entry.setStatus(404);
        entry.setReason("Not Found");
        // The values include chars beyond ASCII, one of them outside ISO-8859-1, so the round trip
        // shows the writer and reader agree on an encoding for header values.
        entry.getStore().add("X-Name", "caf\u00e9 \u20ac");
        entry.getStore().add("X-Word", "\u00fcber");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RecordCodec.writeRecord(entry, out);

        Entry read = RecordCodec.readRecord(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("HTTP/1.1", read.getVersion());
        assertEquals(404, read.getStatus());
        assertEquals("Not Found", read.getReason());
        // Reading with lower-case names finds headers added as "X-Name" and "X-Word", so store
        // lookups ignore case.
        assertEquals("caf\u00e9 \u20ac", read.getStore().get("x-name"));
        assertEquals("\u00fcber", read.getStore().get("x-word"));
        // A status line with no reason yields an empty reason rather than null.
        assertEquals("", RecordCodec.readRecord(in("HTTP/1.0 204\r\n\r\n")).getReason());
    }

    @Test
    void requestRoundTripCarriesTheBodyLength() throws IOException {
        Envelope envelope = new Envelope();
        envelope.setMethod(RequestMethod.POST);
        envelope.setTarget("/items?id=1");
        envelope.setVersion("HTTP/1.1");
        envelope.getStore().add("Host", "localhost");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeStream adds the length header itself, since none was set on the envelope, and the
        // check below expects it to read "5".
        RecordCodec.writeStream(new Source(envelope, new Body("hello".getBytes(StandardCharsets.US_ASCII))), out);
        // Bytes after the body show whether reading the body takes more than its declared length.
        out.write("NEXT".getBytes(StandardCharsets.US_ASCII));

        InputStream in = new ByteArrayInputStream(out.toByteArray());
        Envelope read = RecordCodec.readEnvelope(in);
        assertEquals(RequestMethod.POST, read.getMethod());
        assertEquals("/items?id=1", read.getTarget());
        assertEquals("localhost", read.getStore().get("HOST"));
        assertEquals("5", read.getStore().get(RecordCodec.lengthKey()));
        assertArrayEquals("hello".getBytes(StandardCharsets.US_ASCII), RecordCodec.readEncodedBytes(read, in));
        assertEquals("NEXT", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
    }

    @Test
    void bodiesAreReadChunkedByLengthOrToTheEnd() throws Exception {
        // The chunk sizes are hex: 5 for "hello" and A, which is 10, for ", chunked!"; a 0 chunk
        // and a blank line end the body, leaving "NEXT" unread.
        String chunked = "HTTP/1.1 200 OK\r\n" + chunkedHeader() + "\r\n" + "5\r\nhello\r\nA\r\n, chunked!\r\n0\r\n\r\nNEXT";
        InputStream in = in(chunked);
        Entry entry = RecordCodec.readRecord(in);
        assertEquals("hello, chunked!", new String(RecordCodec.readEncodedBytes(entry, in), StandardCharsets.US_ASCII));
        assertEquals("NEXT", new String(in.readAllBytes(), StandardCharsets.US_ASCII));

        // With neither a length nor a chunked header, the body runs to the end of the stream.
        InputStream rest = in("HTTP/1.1 200 OK\r\n\r\nto the end");
        assertEquals("to the end", new String(RecordCodec.readEncodedBytes(RecordCodec.readRecord(rest), rest), StandardCharsets.US_ASCII));

        // Nine bytes are declared but only three follow, so the body read throws EOFException
        // instead of returning a short array.
        InputStream shortBody = in("HTTP/1.1 200 OK\r\n" + RecordCodec.lengthKey() + ": 9\r\n\r\nabc");
        assertThrows(EOFException.class, () -> RecordCodec.readEncodedBytes(RecordCodec.readRecord(shortBody), shortBody));
    }

    @Test
    void skipBodyLeavesTheStreamAtTheNextMessage() throws Exception {
        String next = "HTTP/1.1 201 Created\r\n\r\n";
        InputStream byLength = in("HTTP/1.1 200 OK\r\n" + RecordCodec.lengthKey() + ": 4\r\n\r\nbody" + next);
        // The four body bytes are skipped, so the next read starts at the 201 status line.
        RecordCodec.skipBody(RecordCodec.readRecord(byLength), byLength);
        assertEquals(201, RecordCodec.readRecord(byLength).getStatus());

        InputStream chunked = in("HTTP/1.1 200 OK\r\n" + chunkedHeader() + "\r\n3\r\nabc\r\n0\r\n\r\n" + next);
        RecordCodec.skipBody(RecordCodec.readRecord(chunked), chunked);
        assertEquals(201, RecordCodec.readRecord(chunked).getStatus());

        // With no framing header, skipping consumes the rest of the stream.
        InputStream toEnd = in("HTTP/1.1 200 OK\r\n\r\nall of it");
        RecordCodec.skipBody(RecordCodec.readRecord(toEnd), toEnd);
        assertEquals(-1, toEnd.read());
    }

    @Test
    void malformedMessagesGiveIOExceptions() {
        // The bad status lines lack a code, have a non-numeric code, or lack a "/" in the version;
        // a header line without a colon also fails.
        assertThrows(IOException.class, () -> RecordCodec.readRecord(in("HTTP/1.1\r\n\r\n")));
        assertThrows(IOException.class, () -> RecordCodec.readRecord(in("HTTP/1.1 abc OK\r\n\r\n")));
        assertThrows(IOException.class, () -> RecordCodec.readRecord(in("HTTP 200 OK\r\n\r\n")));
        assertThrows(IOException.class, () -> RecordCodec.readRecord(in("HTTP/1.1 200 OK\r\nno colon\r\n\r\n")));
        // Headers with no blank line after them, and an empty stream, end in EOFException, not a
        // plain IOException.
        assertThrows(EOFException.class, () -> RecordCodec.readRecord(in("HTTP/1.1 200 OK\r\nA: b\r\n")));
        assertThrows(EOFException.class, () -> RecordCodec.readRecord(in("")));
        // Request lines fail without a version, with an unknown method name, or with a version
        // that lacks the "HTTP/" form.
        assertThrows(IOException.class, () -> RecordCodec.readEnvelope(in("GET /\r\n\r\n")));
        assertThrows(IOException.class, () -> RecordCodec.readEnvelope(in("FETCH / HTTP/1.1\r\n\r\n")));
        assertThrows(IOException.class, () -> RecordCodec.readEnvelope(in("GET / 1.1\r\n\r\n")));
    }
}
