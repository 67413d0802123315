/*
 * Wraps a parameter map whose equality and hash depend only on the map's contents. The Builder
 * produces an instance that holds an unmodifiable view of its entries map. It then drops its own
 * reference, so that builder cannot add to the map or build again.
 */
package params;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableParams {

    public final Map map;

    /**
     * The public constructor stores the given map as is, without wrapping it.
     */
    public ImmutableParams(Map map) {
        this.map = map;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Built once from a fresh builder, so it holds an empty unmodifiable map.
     */
    public static final ImmutableParams EMPTY = builder().build();

    public Map getMap() {
        return map;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ImmutableParams)) {
            return false;
        } else {
            ImmutableParams other = (ImmutableParams) o;
            return map.equals(other.map);
        }
    }

    public int hashCode() {
        return map.hashCode();
    }

    public String toString() {
        return map.toString();
    }

    public static final class Builder {

        public HashMap entries = new HashMap();

        public ImmutableParams build() {
            // The builder is single-use: entries is cleared once built.
            if (entries == null)
                throw new IllegalStateException("cannot call build() twice");
            ImmutableParams result = new ImmutableParams(Collections.unmodifiableMap(entries));
            entries = null;
            return result;
        }
    }

}
