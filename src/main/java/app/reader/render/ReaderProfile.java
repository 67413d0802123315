/*
 * Builds the colour settings of one named theme. Each field is a preference in the "Colors" group,
 * keyed by the theme name plus a suffix, with a default worked out from the name. The name
 * "defaultDark" gets its own dark defaults. Every other name shares the day text, muted and
 * highlight defaults and takes its page colour from pageColorOf.
 */
package app.reader.render;

import java.util.HashMap;

import ac.ColorValue;
import gc.ColorPreference;
import gc.StringPreference;

/**
 * The colours of one reader theme ("simple", "defaultDark", "parchment"...): page, text, title,
 * footer and progress colours and the wallpaper, each a setting kept under the theme's name.
 */
public class ReaderProfile {
    /** Profiles already built, by name. */
    public static final HashMap<String, ReaderProfile> profileCache = new HashMap<>();

    private static final String GROUP = "Colors";

    public final String name;
    public final StringPreference wallpaper;
    public final ColorPreference background;
    public final ColorPreference backgroundColor;
    public final ColorPreference textColor;
    public final ColorPreference titleColor;
    public final ColorPreference footerColor;
    public final ColorPreference progressColor;
    /** The colour of linked and marked words. */
    public final ColorPreference highlightColor;

    public ReaderProfile(String name) {
        this.name = name;
        // Only the exact name "defaultDark" is dark; the literal is the receiver, so a null name
        // is simply a day theme.
        boolean dark = "defaultDark".equals(name);
        ColorValue page = dark ? new ColorValue(255, 0x1A, 0x1A, 0x1A) : pageColorOf(name);
        ColorValue text = dark ? new ColorValue(255, 0x66, 0x66, 0x66) : new ColorValue(255, 0x33, 0x33, 0x33);
        // One muted default serves the title, footer and progress settings.
        ColorValue muted = dark ? new ColorValue(255, 0x4D, 0x4D, 0x4D) : new ColorValue(255, 0x99, 0x99, 0x99);
        // Keys are per theme, so "parchment:Text" and "gray:Text" are stored apart, and a change
        // to one theme leaves the others alone.
        wallpaper = new StringPreference(GROUP, name + ":Wallpaper", "");
        background = new ColorPreference(GROUP, name + ":Background", page);
        backgroundColor = new ColorPreference(GROUP, name + ":BackgroundColor", page);
        textColor = new ColorPreference(GROUP, name + ":Text", text);
        titleColor = new ColorPreference(GROUP, name + ":Title", muted);
        footerColor = new ColorPreference(GROUP, name + ":Footer", muted);
        progressColor = new ColorPreference(GROUP, name + ":Progress", muted);
        highlightColor = new ColorPreference(GROUP, name + ":Highlight",
                dark ? new ColorValue(255, 0x8A, 0x5A, 0x3C) : new ColorValue(255, 0xFF, 0x82, 0x4A));
    }

    /** The page colour of a day theme. */
    private static ColorValue pageColorOf(String name) {
        // Any name not matched below, such as "simple", falls through to the shared default at the
        // end.
        if ("parchment".equals(name)) {
            return new ColorValue(255, 0xF2, 0xE6, 0xCE);
        } else if ("eye_friendly".equals(name)) {
            return new ColorValue(255, 0xCE, 0xE8, 0xCF);
        } else if ("memory".equals(name)) {
            return new ColorValue(255, 0xF6, 0xDD, 0xE2);
        } else if ("darkyellow".equals(name)) {
            return new ColorValue(255, 0xE6, 0xD3, 0xA8);
        } else if ("gray".equals(name)) {
            return new ColorValue(255, 0xE0, 0xE0, 0xE0);
        }
        return new ColorValue(255, 0xF5, 0xF5, 0xF5);
    }
}
