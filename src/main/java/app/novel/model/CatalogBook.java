package app.novel.model;

import fo.CatalogKeys;

/**
 * One source of a chapter offered to the reader: its address (primary), its chapter title
 * (secondary) and extra info as JSON; trimmedA and trimmedB hold the two keys trimmed.
 */
public class CatalogBook extends CatalogKeys {
    public String extraInfo;
    public String trimmedA;
    public String trimmedB;

    /**
     * trimmedA and trimmedB are not set here; they stay null until assigned.
     */
    public CatalogBook(String source, String title, String extraInfo) {
        this.primary = source;
        this.secondary = title;
        this.extraInfo = extraInfo;
    }
}
