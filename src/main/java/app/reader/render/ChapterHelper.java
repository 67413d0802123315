package app.reader.render;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.runtime2.AppRuntime;

import reader.controller.TapType;

/**
 * The tap zones of the page for one layout ("right_to_left", "up"...): a grid of cells, each with
 * the action of a single tap and that of a double tap. The layout comes from the asset
 * tapzones/&lt;name&gt;.xml; without it, the first column (row for "up") turns back a page and the
 * last one turns forward.
 */
public class ChapterHelper {
    /** One helper per layout name, shared by the page views. */
    public static final Map<String, ChapterHelper> instances = new HashMap<>();

    public final String name;
    private final Map<ReaderEngine, String> zones = new HashMap<>();
    private final Map<ReaderEngine, String> secondaryZones = new HashMap<>();
    private final GridCount verticalZones = new GridCount();
    private final GridCount horizontalZones = new GridCount();

    /** The number of cells along one side of the grid. */
    public static class GridCount {
        /**
         * The default of 3 matches the 3-by-3 grid of the fallback zones.
         */
        public int count = 3;

        public void setCount(int count) {
            // The count is at least 1, so the clamp in getAction never yields a negative cell.
            this.count = Math.max(1, count);
        }
    }

    public ChapterHelper(String name) {
        this.name = name;
        Context context = AppRuntime.getAppContext();
        InputStream input = null;
        try {
            // Without a context there is no asset, and the fallback zones apply.
            input = context != null ? context.getAssets().open("tapzones/" + name + ".xml") : null;
        } catch (IOException e) {
            input = null;
        }
        if (input != null) {
            new ZoneConfigHandler(this, null).read(input);
            try {
                input.close();
            } catch (IOException ignore) {
                // nothing more to read
            }
        } else {
            // In the fallback, the middle cells and all double taps have no action. The fallback
            // only fits a 3-by-3 grid.
            boolean vertical = "up".equals(name);
            for (int i = 0; i < 3; i++) {
                zones.put(vertical ? new ReaderEngine(i, 0) : new ReaderEngine(0, i), "previousPage");
                zones.put(vertical ? new ReaderEngine(i, 2) : new ReaderEngine(2, i), "nextPage");
            }
        }
    }

    /** The action of a tap at (x, y) on a page of the given size, or null for none. */
    public String getAction(int x, int y, int width, int height, TapType tap) {
        // A zero size would divide by zero below.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Worked example: width 1080, 3 columns and x 500 give 1500 / 1080 = 1, the middle column.
        // x equal to the width gives 3, clamped to 2; a negative x is clamped to 0.
        int column = Math.max(0, Math.min(horizontalZones.count - 1, x * horizontalZones.count / width));
        int row = Math.max(0, Math.min(verticalZones.count - 1, y * verticalZones.count / height));
        ReaderEngine cell = new ReaderEngine(column, row);
        // A double tap looks only at the secondary map; a cell without one gives null, not the
        // single-tap action.
        return tap == TapType.doubleTap ? secondaryZones.get(cell) : zones.get(cell);
    }

    public static Map<ReaderEngine, String> getZoneMap(ChapterHelper helper) {
        return helper.zones;
    }

    public static Map<ReaderEngine, String> getSecondaryZoneMap(ChapterHelper helper) {
        return helper.secondaryZones;
    }

    /** The action a cell keeps; the cell and kind are named for the caller's map. */
    public static String buildZone(ChapterHelper helper, ReaderEngine cell, boolean primary, String action) {
        return action;
    }

    public static GridCount getVerticalZones(ChapterHelper helper) {
        return helper.verticalZones;
    }

    public static GridCount getHorizontalZones(ChapterHelper helper) {
        return helper.horizontalZones;
    }
}
