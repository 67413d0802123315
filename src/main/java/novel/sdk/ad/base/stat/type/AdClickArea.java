package novel.sdk.ad.base.stat.type;

/**
 * The part of an ad that was clicked.
 */
public enum AdClickArea {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    HOT_AREA, IMAGE, TITLE, USERNAME, BUTTON, VIDEO, SLIDE
}
