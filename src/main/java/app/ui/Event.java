package app.ui;

import lombok.Getter;

/**
 * A token that spans the input from its start mark to its end mark.
 */
@Getter
public abstract class Event extends Token {
    private final Mark startMark;
    private final Mark endMark;

    public Event(Mark startMark, Mark endMark) {
        this.startMark = startMark;
        this.endMark = endMark;
    }
}
