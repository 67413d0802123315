package reader.engine.text.core.view;

/**
 * A page slot relative to the page on screen, in reading order (the current page in the middle).
 */
public enum ChapterPosition {
    more_previous,
    previous,
    current,
    next,
    more_next
}
