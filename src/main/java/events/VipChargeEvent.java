package events;

/**
 * Posted after a VIP charge, so lists priced for the user refresh.
 */
public class VipChargeEvent {
}
