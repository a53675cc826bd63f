/*
 * A comment event holding its rule and its text; getEventId always gives Comment, so is(Comment)
 * is true for every instance.
 */
package app.ui;

import lombok.Getter;

/**
 * A comment event: its rule and its text.
 */
@Getter
public final class ElementToken extends Event {
    private final Rule rule;
    private final String text;

    public ElementToken(Rule rule, String text, Mark startMark, Mark endMark) {
        super(startMark, endMark);
        this.rule = rule;
        this.text = text;
    }

    @Override
    public EventType getEventId() {
        return EventType.Comment;
    }
}
