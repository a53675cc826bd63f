package app.ui;

/**
 * Base of every token and event; reports its kind through getEventId.
 */
public abstract class Token {

    public enum EventType {
        Comment, MappingStart, StreamStart
    }

    public abstract EventType getEventId();

    public boolean is(EventType eventType) {
        return getEventId() == eventType;
    }
}
