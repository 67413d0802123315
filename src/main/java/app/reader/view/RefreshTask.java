/*
 * Runnable whose run calls ReaderHelper.showPageDanmu with a null argument.
 */
package app.reader.view;

import app.novel.reader.ReaderHelper;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class RefreshTask implements Runnable {
    @Override
    public void run() {
        ReaderHelper.showPageDanmu(null);
    }

    public RefreshTask(ZLAndroidWidget widget) {
    }
}
