package menuapi;

/** Told of the events of a menu. */
public interface MenuEventListener {
}
