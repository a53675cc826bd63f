/*
 * Holds ScalarStyle, whose only style is PLAIN.
 */
package app.ui;

public final class Styles {

    public enum ScalarStyle {
        PLAIN
    }
}
