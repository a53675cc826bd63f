package app.ui;

import lombok.Getter;

/**
 * A scalar node with its text.
 */
@Getter
public class NamedNode extends BeanProperty {
    private final String text;

    public NamedNode(Item tag, String text) {
        super(tag);
        this.text = text;
    }
}
