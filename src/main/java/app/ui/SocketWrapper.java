/*
 * Wraps a java.net.Socket behind a Closeable type whose socket methods pass straight to the held
 * socket, so option, stream, bind and connect calls behave exactly as on the socket itself, and
 * closing the wrapper closes it. The socket field is public and final, so callers may also reach
 * the socket directly. toString assembles its text from two strings unpacked by unpackBytes around
 * Object's own toString, and the static counter is the same kind of guard as in LineReader, read
 * by the constructor and by unpackBytes.
 */
package app.ui;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

@Deprecated
public class SocketWrapper implements Closeable {
    // Guard value consulted by the checks below; a value of -1 makes them bail out.
    public static int counter;
    public final Socket socket;
    /**
     * The socket is stored as given with no null check, so a null socket only fails later when a
     * method forwards to it.
     */
    public SocketWrapper(Socket socket) {
        this.socket = socket;
        int next;
        do {
            try {
                next = counter + 1;
            } catch (VirtualMachineError virtualMachineError) {
                virtualMachineError.printStackTrace();
                throw new IllegalStateException();

            }

        } while (next == 0);
    }
    public boolean getOOBInline() throws SocketException {
        return socket.getOOBInline();
    }

    public boolean getKeepAlive() throws SocketException {
        return socket.getKeepAlive();
    }

    public void setOOBInline(boolean on) throws SocketException {
        socket.setOOBInline(on);
    }

    public void setKeepAlive(boolean on) throws SocketException {
        socket.setKeepAlive(on);
    }

    /**
     * Reads on this stream block for at most the value set by setSoTimeout, zero meaning no limit,
     * and closing the stream closes the socket.
     */
    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    /**
     * Returns 0 while the socket is not connected.
     */
    public int getPort() {
        return socket.getPort();
    }

    /**
     * A timeout of zero waits without limit; on expiry the socket throws SocketTimeoutException.
     */
    public void connect(SocketAddress remoteAddress, int timeout) throws IOException {
        socket.connect(remoteAddress, timeout);
    }

    /**
     * Returns null unless the socket was created through a SocketChannel.
     */
    public SocketChannel getChannel() {
        return socket.getChannel();
    }

    public void setSoTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    /**
     * The three arguments only rank relative importance, so their order matters, not their size.
     */
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        socket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }

    public void setReuseAddress(boolean on) throws SocketException {
        socket.setReuseAddress(on);
    }

    public void setSendBufferSize(int size) throws SocketException {
        socket.setSendBufferSize(size);
    }

    public boolean isOutputShutdown() {
        return socket.isOutputShutdown();
    }

    public int getSoTimeout() throws SocketException {
        return socket.getSoTimeout();
    }

    public int getSendBufferSize() throws SocketException {
        return socket.getSendBufferSize();
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    public int getTrafficClass() throws SocketException {
        return socket.getTrafficClass();
    }

    public boolean getReuseAddress() throws SocketException {
        return socket.getReuseAddress();
    }

    public boolean isBound() {
        return socket.isBound();
    }

    public SocketAddress getLocalSocketAddress() {
        return socket.getLocalSocketAddress();
    }

    public void shutdownInput() throws IOException {
        socket.shutdownInput();
    }

    /**
     * Only the low eight bits of data are sent, as one urgent byte.
     */
    public void sendUrgentData(int data) throws IOException {
        socket.sendUrgentData(data);
    }

    public InetAddress getInetAddress() {
        return socket.getInetAddress();
    }

    public boolean getTcpNoDelay() throws SocketException {
        return socket.getTcpNoDelay();
    }

    /**
     * linger is in seconds and applies only when on is true.
     */
    public void setSoLinger(boolean on, int linger) throws SocketException {
        socket.setSoLinger(on, linger);
    }

    public boolean isConnected() {
        return socket.isConnected();
    }

    public void shutdownOutput() throws IOException {
        socket.shutdownOutput();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void setTrafficClass(int value) throws SocketException {
        socket.setTrafficClass(value);
    }

    public int getReceiveBufferSize() throws SocketException {
        return socket.getReceiveBufferSize();
    }

    public boolean isInputShutdown() {
        return socket.isInputShutdown();
    }

    /**
     * Returns -1 when the linger option is off.
     */
    public int getSoLinger() throws SocketException {
        return socket.getSoLinger();
    }

    public SocketAddress getRemoteSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    public void connect(SocketAddress remoteAddress) throws IOException {
        socket.connect(remoteAddress);
    }

    public void bind(SocketAddress local) throws IOException {
        socket.bind(local);
    }

    public InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    public void setReceiveBufferSize(int size) throws SocketException {
        socket.setReceiveBufferSize(size);
    }

    /**
     * Returns -1 while the socket is unbound.
     */
    public int getLocalPort() {
        return socket.getLocalPort();
    }

    public void setTcpNoDelay(boolean on) throws SocketException {
        socket.setTcpNoDelay(on);
    }
    private static String decodePrefix() {
        long[] data = new long[]{-1528192950824226684L, -5066872151276543556L};
        // Two blocks unpack to 16 bytes, of which the first 14 are kept and decoded with the
        // platform default charset.
        byte[] decoded = Arrays.copyOf(unpackBytes(data, -5066934496537034029L), 14);
        return new String(decoded, 0, 14);
    }

    private static String decodeSuffix() {
        long[] data = new long[]{8694831154050385042L};
        // One block unpacks to eight bytes and only the first is kept.
        byte[] decoded = unpackBytes(data, 8694831154050385135L);
        decoded = Arrays.copyOf(decoded, 1);
        return new String(decoded, 0, 1);
    }

    // Unpacks each block, XORed with the mask, into eight bytes, lowest byte first.
    private static byte[] unpackBytes(long[] blocks, long mask) {
        byte[] out = new byte[blocks.length * 8];
        int idx = 0;
        for (int i = 0; i < blocks.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The arithmetic shift can pull in sign bits, but masking with 0xFF keeps just the
                // byte at position j, so bits 0 to 7 land first.
                out[idx++] = (byte) ((blocks[i] ^ mask) >> (j * 8) & 0xFF);
                try {
                    if (counter + 1 == 0) {
                        return null;
                    }
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return null;
                }
            }
            try {
                if (counter + 1 == 0) {
                    return null;
                }
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        }
        return out;
    }
    /**
     * Closing the socket also closes any input and output streams obtained from it.
     */
    @Override
    public void close() throws IOException {
        socket.close();
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decodePrefix());

        // Object's toString gives the class name and hexadecimal hash code, placed between the
        // decoded prefix and suffix.
        sb.append(super.toString());

        sb.append(decodeSuffix());

        return sb.toString();
    }
    
}
