package collector;

import java.util.ArrayList;
import java.util.List;

import component.ComponentProvider;

/**
 * Holds the provider of a list of components and reads the list from it.
 */
public class ProviderHolder {
    public ComponentProvider provider;

    public static ProviderHolder create() {
        return new ProviderHolder();
    }

    public void setProvider(ComponentProvider provider) {
        this.provider = provider;
    }

    /** The provider's list, or an empty list when there is no provider or it gives no list. */
    public List getList() {
        Object list = provider == null ? null : provider.get();
        // A List from the provider is returned itself, not a copy. Anything else, null included,
        // gives a new empty list whose changes reach nothing.
        return list instanceof List ? (List) list : new ArrayList();
    }
}
