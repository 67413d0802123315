/*
 * Carries the container presenter to the browser hook's onBind call.
 */
package app.obnovik.presenter;

public class BindContext {
    public final ContainerPresenter presenter;

    public BindContext(ContainerPresenter presenter) {
        this.presenter = presenter;
    }
}
