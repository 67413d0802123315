package com.meltara.speech.orientation;

/**
 * How the indicator's dots are laid out.
 */
public enum Orientation {
    /**
     * Only two layouts exist.
     */
    HORIZONTAL,
    VERTICAL
}
