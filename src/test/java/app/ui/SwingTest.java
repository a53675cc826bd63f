/*
 * Checks two Swing components without showing a window: RegexTextField recolours its text on key
 * release according to whether the whole text matches its pattern, and ShadowTextPane adds an
 * offset copy of itself to a container that follows its text, visibility and enabled state.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class SwingTest {

    /**
     * Calls every key listener directly with a synthetic release of '1', just as typing would
     * trigger them, without needing focus or an event queue.
     */
    private static void release(RegexTextField field) {
        KeyEvent event = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1');
        for (KeyListener listener : field.getKeyListeners())
            listener.keyReleased(event);
    }

    @Test
    void regexTextFieldColoursItsTextByTheWholeMatch() {
        RegexTextField field = new RegexTextField("digits", Pattern.compile("\\d+"));
        // The empty starting text does not match \d+, so the field starts in the error colour.
        assertEquals(Palette.error, field.getForeground());
        List<Boolean> told = new ArrayList<>();
        field.setCallback(told::add);

        field.setText("123");
        // setText alone does not re-check the text; only a key release does.
        assertEquals(Palette.error, field.getForeground());
        release(field);
        assertEquals(Palette.foreground, field.getForeground());
        field.setText("12a");
        release(field);
        // "12a" fails because the whole text must match, not just a part of it.
        assertEquals(Palette.error, field.getForeground());
        // The callback gets one result per release: true for "123", then false for "12a".
        assertEquals(List.of(true, false), told);
    }

    @Test
    void shadowTextPaneAddsACentredShadowThatFollowsIt() {
        JPanel container = new JPanel(null);
        ShadowTextPane pane = new ShadowTextPane();
        pane.setBounds(10, 20, 100, 30);
        pane.setText("hello");
        pane.applyCenteredStyle();
        // The shadow is offset by 3 in both directions, so the pane at (10, 20) has its shadow at
        // (13, 23), added after the pane.
        pane.attachShadow(container, 3);

        assertEquals(2, container.getComponentCount());
        assertSame(pane, container.getComponent(0));
        ShadowTextPane shadow = (ShadowTextPane) container.getComponent(1);
        assertEquals(13, shadow.getX());
        assertEquals(23, shadow.getY());
        assertEquals("hello", shadow.getText());
        for (ShadowTextPane p : List.of(pane, shadow))
            assertEquals(StyleConstants.ALIGN_CENTER,
                    StyleConstants.getAlignment(p.getStyledDocument().getParagraphElement(0).getAttributes()));

        // Later changes to the pane are copied onto the shadow, not only its state when it was
        // attached.
        pane.setText("bye");
        pane.setVisible(false);
        pane.setEnabled(false);
        assertEquals("bye", shadow.getText());
        assertFalse(shadow.isVisible());
        assertFalse(shadow.isEnabled());
    }
}
