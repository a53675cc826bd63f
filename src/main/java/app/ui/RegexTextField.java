/*
 * A text field that checks its whole text against an optional pattern as the user types, colouring
 * the text as an error or normal and passing the result to an optional callback. The constructor
 * styles the field and adds a key-release listener that reruns the check, and paint fills the
 * background by hand because the field is not opaque.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicTextFieldUI;

import lombok.Setter;

public final class RegexTextField extends JTextField {

    public static int counter;
    private final Pattern regex;
    @Setter private Consumer<Boolean> callback;

    public RegexTextField(String hint, Pattern regex) {
        super(hint);
        this.regex = regex;

        this.setBackground(Palette.background);
        this.setCaretColor(Palette.foreground);
        this.setHorizontalAlignment(JTextField.CENTER);
        this.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, Palette.border));
        this.setOpaque(false);
        this.setUI(new BasicTextFieldUI());
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                updateValidity();
            }
        });

        // Checks the initial hint text; the callback is still null here, so only the colour
        // changes.
        updateValidity();
    }

    private void updateValidity() {
        // With a null pattern, any text is valid; matches() needs the whole text to match, so a+
        // rejects "ab".
        boolean invalid = regex != null && !regex.matcher(getText()).matches();

        if(invalid) {
            this.setForeground(Palette.error);
        } else {
            this.setForeground(Palette.foreground);
        }

        // The callback receives whether the current text is valid
        if(callback != null) {
            callback.accept(!invalid);
        }
    }

    @Override
    public void paint(Graphics g) {
        // Keeps the caller's colour so that super.paint starts from it and not from the background
        // fill.
        Color c = g.getColor();

        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(c);
        super.paint(g);
    }
}
