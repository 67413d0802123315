package app.events;

/**
 * Posted when the shelf's display mode (grid or list) was changed.
 */
public class ModeEvent {
}
