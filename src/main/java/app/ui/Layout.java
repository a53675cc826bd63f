/*
 * Holds Mode, which tells flow layout from block layout.
 */
package app.ui;

public final class Layout {

    public enum Mode {
        FLOW, BLOCK
    }
}
