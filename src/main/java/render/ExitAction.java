package render;

import android.app.Activity;

import app.reader.render.ReaderAction;

import reader.controller.ReaderController;

/** The "exit" action: the paged reader closes. */
public class ExitAction extends ReaderAction {
    public ExitAction(ReaderController controller) {
        super(controller);
    }

    @Override
    public void perform(Object... payload) {
        Activity reader = host.getFbReader();
        if (reader != null) {
            reader.finish();
        }
    }
}
