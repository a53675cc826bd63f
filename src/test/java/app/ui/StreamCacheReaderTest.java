/*
 * Checks that StreamCacheReader applies binary commands read from a socket to the entries it
 * creates, and ends with the exception that stopped the read loop. Each run writes the commands
 * from a loopback peer, shuts the peer's output, and records every entry created by the overridden
 * createEntry in made.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class StreamCacheReaderTest {

    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<CacheValue> made = new ArrayList<>();

    private Class<? extends Throwable> run(byte[]... messages) throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket peer = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket socket = server.accept()) {
            StreamCacheReader reader = new StreamCacheReader(socket) {
                @Override
                public CacheValue createEntry() {
                    CacheValue value = new CacheValue();
                    made.add(value);
                    return value;
                }
            };
            DataOutputStream out = new DataOutputStream(peer.getOutputStream());
            for (byte[] message : messages)
                out.write(message);
            // Shutting down output makes the reader hit end of stream after the last command
            // instead of blocking.
            peer.shutdownOutput();
            Executable read = reader::readMessages;
            return assertThrows(Exception.class, read).getClass();
        }
    }

    /**
     * Lays out one command: an action byte, an int index, and, only for action 2, an int count
     * followed by that many single bytes.
     */
    private static byte[] message(int action, int index, int... payload) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(action);
        out.writeInt(index);
        if (action == 2) {
            out.writeInt(payload.length);
            for (int b : payload)
                out.writeByte(b);
        }
        return bytes.toByteArray();
    }

    @Test
    void commandsAreAppliedInOrderUntilAnUnknownOne() throws Exception {
        // Action 1 on 7 and on 8 creates the two entries and action 2 fills 7 with 1, 2, 3; after
        // action 3 on 7, the later data 9 does not reach the first entry; byte 42 is an unknown
        // action and ends the run with IllegalStateException.
        assertEquals(IllegalStateException.class, run(message(1, 7), message(2, 7, 1, 2, 3), message(1, 8),
                message(3, 7), message(2, 7, 9), new byte[] {42}));
        assertEquals(2, made.size());
        assertArrayEquals(new byte[] {1, 2, 3}, made.get(0).getData());
        // The entry for 8 never receives data and reads as an empty array, not null.
        assertArrayEquals(new byte[0], made.get(1).getData());
    }

    @Test
    void aClosedPeerOrANegativeCountEndsTheRun() throws Exception {
        // Data for entry 1 is applied before the closed peer ends the run with EOFException.
        assertEquals(EOFException.class, run(message(1, 1), message(2, 1, 5)));
        assertArrayEquals(new byte[] {5}, made.get(0).getData());
        // These bytes follow the action-2 layout with index 1 and a count of -1, which ends the
        // run with IOException.
        assertEquals(IOException.class, run(new byte[] {2, 0, 0, 0, 1, -1, -1, -1, -1}));
    }
}
