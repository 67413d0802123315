package reader.menu.settings;

/**
 * Told of the brightness the reader chose on the settings menu's bar, in percent.
 */
public interface SeekBarListener {
    void onBrightnessChanged(int percent);
}
