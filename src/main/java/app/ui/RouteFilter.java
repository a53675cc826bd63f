/*
 * Decides which event types pass, and exposes source and target events.
 */
package app.ui;

public interface RouteFilter {

  boolean accepts(Event.EventType eventType);

  Event getSource();

  Event getTarget();

}
