/*
 * Exposes four ad components: an adapter, a strategy, a data source and a fallback data source.
 */
package ad.mediation2;

import component.AdAdapter;
import component.AdDataSource;
import component.AdStrategy;

public interface AdSource {

    AdAdapter getAdapter();
    AdStrategy getStrategy();
    AdDataSource getDataSource();
    AdDataSource getFallbackSource();

}
