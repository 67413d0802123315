package menuapi;

/** Told when a menu opens or closes. */
public interface MenuStateListener {
}
