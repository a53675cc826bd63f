/*
 * Unchecked error for a required placeholder variable that is unset or empty.
 */
package app.ui;

public class MissingVariableException extends RuntimeException {

    public MissingVariableException(String message) {
        super(message);
    }
}
