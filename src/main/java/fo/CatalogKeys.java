package fo;

/**
 * The two keys of a chapter source: its address (primary) and its title (secondary).
 */
public class CatalogKeys {
    /**
     * Plain fields with no defaults; both start null until set.
     */
    public String primary;
    public String secondary;
}
