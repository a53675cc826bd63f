package app.ui;

/**
 * Deprecated subclass of {@link IllegalArgumentException}.
 *
 * @see IllegalArgumentException
 */
@Deprecated
public class LegacyArgumentException extends IllegalArgumentException {

    /**
     * Constructs a new {@code LegacyArgumentException} with the specified detail message.
     *
     * @param message the detail message
     */
	public LegacyArgumentException(final String message) {
		// Adds nothing to IllegalArgumentException, so handlers catching that type also catch this
		// one, and no throws clause is needed.
		super(message);
	}
    
    /**
     * Constructs a new {@code LegacyArgumentException} with the specified detail message and cause.
     *
     * @param message the detail message
     * @param cause   the cause of the exception
     */
	public LegacyArgumentException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
