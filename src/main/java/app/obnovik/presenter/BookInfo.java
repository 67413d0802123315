package app.obnovik.presenter;

import script.ScriptEvaluator;

/**
 * The page that the "datachannel" route dispatcher answers for; scripts run in its web view.
 */
public class BookInfo implements ScriptEvaluator {
    public final ContainerPresenter presenter;

    public BookInfo(ContainerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void evaluateScript(String script) {
        // The script is passed on unchanged to the presenter's web view.
        presenter.executeJavascript(script);
    }
}
