/*
 * Event marking the start of a stream: it carries only its marks and reports the StreamStart event
 * type.
 */
package app.ui;

public final class StreamStartEvent extends Event
{
	public StreamStartEvent(Mark startMark, Mark endMark)
	{
		super(startMark, endMark);
	}

	@Override
	public Event.EventType getEventId()
	{
		return Event.EventType.StreamStart;
	}
}
