package reader.controller;

/**
 * Which taps a page tap stands for.
 */
public enum TapType {
    singleTap,
    singleNotDoubleTap,
    doubleTap
}
