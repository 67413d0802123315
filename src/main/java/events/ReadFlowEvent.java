package events;

/**
 * Event posted on the app's event bus once the reading time was uploaded.
 */
public class ReadFlowEvent {
}
