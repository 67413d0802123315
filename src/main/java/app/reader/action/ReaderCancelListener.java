/*
 * On cancel, asks the current reader controller to cancel loading. If no controller exists,
 * nothing happens.
 */
package app.reader.action;

import app.novel.reader.ReaderHelper;
import app.novel.reader.CancelCallback;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderCancelListener implements CancelCallback {
    public final FBReader reader;

    public ReaderCancelListener(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void onCancel() {
        if (ReaderHelper.getReaderCore() != null) {
            ReaderHelper.getReaderCore().cancelLoading();
        }
    }
}
