/*
 * Presents a RouteFilter as a read-only queue of tokens for ParseQueue, where peek reads the
 * filter's source and poll its target, while iteration, size and offer are unsupported.
 */
package app.ui;

import java.util.AbstractQueue;
import java.util.Iterator;

public class QueueAdapter extends AbstractQueue<Token> {

    private final ParseQueue parseQueue;
    public final RouteFilter filter;

    @Override
    public Iterator<Token> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean offer(Token token) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Token poll() {
        // Poll and peek read different filter members, so a peeked token need not be the one
        // polled.
        return filter.getTarget();
    }

    @Override
    public Token peek() {
        return filter.getSource();
    }

    public QueueAdapter(ParseQueue parseQueue, RouteFilter filter) {
        this.parseQueue = parseQueue;
        this.filter = filter;
    }
}
