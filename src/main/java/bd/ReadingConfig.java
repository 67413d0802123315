package bd;

import gc.BooleanPreference;
import gc.EnumPreference;
import gc.IntPreference;
import gc.StringPreference;

import app.reading.progress.mode.ScrollMode;
import reader.controller.tap.TapMode;

/**
 * The page-turning settings: the tap zone map, horizontal paging, how a finger turns the page, the
 * turning animation and its speed.
 */
public class ReadingConfig {
    /**
     * Each value is stored under its group and name; renaming either loses what was saved.
     */
    public final StringPreference tapZoneMapName = new StringPreference("Scrolling", "TapZoneMap", "");
    public final BooleanPreference horizontal = new BooleanPreference("Scrolling", "Horizontal", true);
    public final EnumPreference<TapMode> scrollingMode =
            new EnumPreference<>("Scrolling", "Finger", TapMode.byTapAndFlick);
    public final EnumPreference<ScrollMode> animation =
            new EnumPreference<>("Scrolling", "Animation", ScrollMode.slide);
    /**
     * Defaults to 7; no range is enforced here.
     */
    public final IntPreference animationSpeed = new IntPreference("Scrolling", "AnimationSpeed", 7);
}
