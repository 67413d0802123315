package translucent;

/**
 * Told whether an activity ended up translucent after a conversion.
 */
public interface TranslucentCallback {

    /**
     * Gets drawComplete from the conversion listener. It is false when no argument came.
     */
    void onTranslucent(boolean translucent);
}
