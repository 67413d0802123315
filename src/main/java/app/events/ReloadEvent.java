package app.events;

/**
 * Posted to have the shelf reload its list.
 */
public class ReloadEvent {
}
