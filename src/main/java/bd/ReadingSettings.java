package bd;

import gc.BooleanPreference;
import gc.StringPreference;

/**
 * The page footer's settings: its font and which marks it shows.
 */
public class ReadingSettings {
    /**
     * The font is stored by family name.
     */
    public final StringPreference textStyle = new StringPreference("Options", "FooterFont", "sans-serif");
    public final BooleanPreference showBarrage = new BooleanPreference("Options", "FooterShowBarrage", true);
    public final BooleanPreference showTime = new BooleanPreference("Options", "FooterShowClock", true);
    /**
     * The key FooterShowProgress backs showPercent; keep the key when renaming the field.
     */
    public final BooleanPreference showPercent = new BooleanPreference("Options", "FooterShowProgress", true);
}
