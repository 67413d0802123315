package app.reading.progress.mode;

/**
 * How pages turn: not animated, curled, slid, shifted or scrolled.
 */
public enum ScrollMode {
    none,
    curl,
    slide,
    shift,
    scroll
}
