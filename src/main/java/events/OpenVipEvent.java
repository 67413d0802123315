package events;

/**
 * Event posted on the app's event bus once the VIP page was opened from a popup.
 */
public class OpenVipEvent {
}
