/*
 * Marks where a mapping starts: it passes anchor, tag handle, flow flag, marks and style to
 * TypedDescriptor and reports MappingStart as its event id.
 */
package app.ui;

/**
 * Event marking the start of a mapping.
 */
public final class MappingStartEvent extends TypedDescriptor {

    
	public MappingStartEvent(final String anchor, final String tagHandle, final boolean flow,
            Mark start, Mark end, Layout.Mode style) {
        super(anchor, tagHandle, flow, start, end, style);
    }

    @Override
    public Token.EventType getEventId() {
        return Token.EventType.MappingStart;
    }
    
}
