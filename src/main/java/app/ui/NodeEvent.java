package app.ui;

import lombok.Getter;

/**
 * An event with an id; its text form is what describe gives.
 */
@Getter
public abstract class NodeEvent extends Event {
    private final String id;

    public NodeEvent(String id, Mark startMark, Mark endMark) {
        super(startMark, endMark);
        this.id = id;
    }

    protected String describe() {
        return "id=" + id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + describe() + ")";
    }
}
