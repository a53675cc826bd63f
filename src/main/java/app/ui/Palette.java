/*
 * The shared colours the controls paint with. The fields are public and not final, so any code may
 * replace one of them.
 */
package app.ui;

import java.awt.Color;

/**
 * The colours the controls paint with.
 */
public final class Palette {
    public static Color background = new Color(0x2B2B2B);
    public static Color foreground = new Color(0xE6E6E6);
    public static Color border = new Color(0x5A5A5A);
    public static Color error = new Color(0xE05050);
    public static Color shadowBackground = new Color(0x1E1E1E);
    public static Color shadowForeground = new Color(0x101010);

    private Palette() {
    }
}
