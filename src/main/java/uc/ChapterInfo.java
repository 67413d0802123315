package uc;

/**
 * A chapter of the book being read aloud, as the player caches it; duration drives the seek bar.
 */
public class ChapterInfo {
    public int duration;
}
