/*
 * Draws read-only, transparent styled text with a second copy of itself behind it as a drop
 * shadow. attachShadow adds this pane and then a shadow pane to a container; the shadow copies the
 * text, content type, font and bounds at that moment, shifted by an offset. Later setText,
 * setVisible and setEnabled calls are forwarded to the shadow, but font, bounds and alignment
 * changes are not. So applyCenteredStyle and setBounds should run before attachShadow.
 */
package app.ui;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import lombok.Setter;

@Setter
public final class ShadowTextPane extends JTextPane {
	/**
	 * Set by applyCenteredStyle and read only when the shadow is built, so centring after
	 * attaching leaves the shadow uncentred.
	 */
	private boolean centeredStyleApplied = false;
	private ShadowTextPane shadowLabel;

	@Override
	public void setText(String text) {
		super.setText(text);
		if (shadowLabel != null) shadowLabel.setText(text);
	}

	public ShadowTextPane() {
		super();
		this.setEditable(false);
		this.setOpaque(false);
		this.setHighlighter(null);
		this.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	}

	public void attachShadow(JComponent c) {
		attachShadow(c, 2);
	}

	/**
	 * Replaces any earlier shadow reference, so attaching twice leaves the first shadow in the
	 * container but no longer synced.
	 */
	private ShadowTextPane createShadow(int offset) {
		shadowLabel = new ShadowTextPane();
		shadowLabel.setText(this.getText());
		shadowLabel.setContentType(this.getContentType());
		shadowLabel.setBackground(Palette.shadowBackground);

		StyledDocument doc = shadowLabel.getStyledDocument();
		SimpleAttributeSet center = new SimpleAttributeSet();

		// Only centre the shadow when this pane itself was centred
		if (centeredStyleApplied) {
			StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
		}

		StyleConstants.setFontFamily(center, this.getFont().getFamily());
		StyleConstants.setFontSize(center, this.getFont().getSize());
		StyleConstants.setForeground(center, Palette.shadowForeground);
		StyleConstants.setLineSpacing(center, 0.25f);

		doc.setParagraphAttributes(0, doc.getLength(), center, true);

		// With offset 2 and this pane at (10, 20), the shadow sits at (12, 22) with the same size.
		shadowLabel.setBounds(
			getX() + offset,
			getY() + offset,
			getWidth(),
			getHeight()
		);

		return shadowLabel;
	}

	public void attachShadow(JComponent c, int offset) {
		// Added before the shadow so Swing paints it on top, since lower child indexes are painted
		// last.
		c.add(this);
		c.add(this.createShadow(offset));
	}

	@Override
	public void setVisible(boolean visibility) {
		super.setVisible(visibility);
		if (shadowLabel != null) shadowLabel.setVisible(visibility);
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (shadowLabel != null) shadowLabel.setEnabled(b);
	}

	public void applyCenteredStyle() {
		StyledDocument doc = this.getStyledDocument();
		SimpleAttributeSet center = new SimpleAttributeSet();

		StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
		StyleConstants.setFontFamily(center, this.getFont().getFamily());
		StyleConstants.setFontSize(center, this.getFont().getSize());
		StyleConstants.setForeground(center, this.getForeground());
		StyleConstants.setLineSpacing(center, 0.25f);

		doc.setParagraphAttributes(0, doc.getLength(), center, true);

		centeredStyleApplied = true;
	}
}
