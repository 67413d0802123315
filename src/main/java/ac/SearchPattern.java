package ac;

/**
 * A text to search for. When case is ignored, chars holds the lower-case form and upperChars the
 * upper-case form, so each char matches either.
 */
public class SearchPattern {
    public final boolean ignoreCase;
    public final char[] chars;
    public final char[] upperChars;

    public SearchPattern(String pattern, boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
        if (ignoreCase) {
            this.chars = pattern.toLowerCase().toCharArray();
            this.upperChars = pattern.toUpperCase().toCharArray();
        } else {
            this.chars = pattern.toCharArray();
            this.upperChars = null;
        }
    }

    public int getLength() {
        return chars.length;
    }
}
