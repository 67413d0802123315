package com.meltara.speech.indicator;

/**
 * The animation an indicator plays between two selected dots.
 */
public enum IndicatorStyle {
    /**
     * Each constant names one animation; NONE switches dots without one.
     */
    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE,
    FILL,
    THIN_WORM,
    DROP,
    SWAP,
    SCALE_DOWN
}
