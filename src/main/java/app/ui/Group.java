package app.ui;

import lombok.Getter;

/**
 * One collected comment: its text and rule.
 */
@Getter
public final class Group {
    private final String text;
    private final Rule rule;

    public Group(ElementToken token) {
        this.text = token.getText();
        this.rule = token.getRule();
    }
}
