/*
 * Null-object AdSource that AdRegistry.resolve returns on a miss.
 */
package ad.mediation2;

import component.AdAdapter;
import component.AdDataSource;
import component.AdStrategy;

public class EmptyAdSource implements AdSource {

    /**
     * Every getter returns null, so callers of resolve must still null-check each component.
     */
    public static final AdSource EMPTY = new EmptyAdSource();

    public static AdSource getEmpty() {
        return EMPTY;
    }

    @Override
    public AdAdapter getAdapter() {
        return null;
    }

    @Override
    public AdStrategy getStrategy() {
        return null;
    }

    @Override
    public AdDataSource getDataSource() {
        return null;
    }

    @Override
    public AdDataSource getFallbackSource() {
        return null;
    }
}
