/*
 * Layers optional overrides over another AdContext. Each getter returns its local field when it is
 * set and otherwise asks the delegate, except getConfig, which always comes from the delegate.
 */
package ad.mediation2;

import chapter.ChapterConfig;
import component.AdAdapter;
import component.AdDataSource;
import component.AdStrategy;
import ad.listener.AdEventListener;

public class AdWrapper implements AdContext, Cloneable {

    public final AdContext delegate;

    /**
     * A null field means fall back to the delegate; only adapter and dataSource have setters, and
     * the other fields are set directly.
     */
    public AdAdapter adapter;
    public AdEventListener listener;
    public AdStrategy strategy;
    public AdDataSource dataSource;
    public AdDataSource fallbackSource;

    public AdWrapper(AdContext delegate) {
        this.delegate = delegate;
    }

    @Override
    public AdAdapter getAdapter() {
        AdAdapter local = adapter;
        if (local != null) {
            return local;
        } else {
            return delegate.getAdapter();
        }
    }

    @Override
    public AdEventListener getListener() {
        AdEventListener local = listener;
        if (local != null) {
            return local;
        } else {
            return delegate.getListener();
        }
    }

    @Override
    public AdStrategy getStrategy() {
        AdStrategy local = strategy;
        if (local != null) {
            return local;
        } else {
            return delegate.getStrategy();
        }
    }

    @Override
    public AdDataSource getDataSource() {
        AdDataSource local = dataSource;
        if (local != null) {
            return local;
        } else {
            return delegate.getDataSource();
        }
    }

    @Override
    public AdDataSource getFallbackSource() {
        AdDataSource local = fallbackSource;
        if (local != null) {
            return local;
        } else {
            return delegate.getFallbackSource();
        }
    }

    @Override
    public ChapterConfig getConfig() {
        return delegate.getConfig();
    }

    /**
     * Object.clone copies the fields shallowly, so the copy shares the delegate and any overrides
     * already set. Setting a field on the copy later leaves the original unchanged.
     * CloneNotSupportedException cannot occur because the class implements Cloneable.
     */
    @Override
    public AdWrapper clone() {
        try {
            return (AdWrapper) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public void setDataSource(AdDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setAdapter(AdAdapter adapter) {
        this.adapter = adapter;
    }
}
