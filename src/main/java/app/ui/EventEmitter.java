package app.ui;

import java.io.IOException;

/**
 * A sink for {@link Token} events.
 */
public interface EventEmitter {

    /**
     * Emit a single event token.
     *
     * @param event the event token to emit
     * @throws IOException if emission fails due to an underlying I/O error
     */
	void emit(final Token event) throws IOException;
    
}
