package app.voicedata;

import java.util.HashMap;
import java.util.Map;

/**
 * A chapter loaded for read-aloud: its pages by index (0, 1, ...) and whether it may be spoken.
 */
public class ChapterEntry {

    public int chapterIndex;
    public String title;
    /** The chapter's id, which the reader answers as the current chapter's cid. */
    public String text;
    /**
     * Pages are keyed by consecutive index from 0; a scan by containsKey stops at the first gap.
     */
    public Map<Integer, PageEntry> pages = new HashMap<>();
    /**
     * True by default; a chapter is speakable until it is marked otherwise.
     */
    public boolean speakable = true;
    public ChapterMarker marker;
    /** How long the chapter takes to read aloud, in characters (five make a second). */
    public int duration;
}
