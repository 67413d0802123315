package refresh;

import app.reader.render.ReaderAction;

import reader.controller.ReaderController;

/** The "refreshPage" action: lays the page on screen out again. */
public class RefreshPageAction extends ReaderAction {
    public RefreshPageAction(ReaderController controller) {
        super(controller);
    }

    /**
     * Any payload is ignored; the refresh takes no arguments.
     */
    @Override
    public void perform(Object... payload) {
        host.refreshPageView();
    }
}
