package routing;

import app.obnovik.presenter.ContainerPresenter;

/**
 * Names a route dispatcher and the page presenter it works for.
 */
public final class DispatchParams {
    public final String name;
    public final ContainerPresenter presenter;

    private DispatchParams(String name, ContainerPresenter presenter) {
        this.name = name;
        this.presenter = presenter;
    }

    /**
     * The only way to build one, as the constructor is private; nulls are kept as given.
     */
    public static DispatchParams create(String name, ContainerPresenter presenter) {
        return new DispatchParams(name, presenter);
    }
}
