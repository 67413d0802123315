package app.dalvatec;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.activity.g;

public class SoundFullPresenterListener implements AdDownloadHelper.AppDownloadListener {

    public final g presenter;

    public SoundFullPresenterListener(g presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadPaused() {
        presenter.k();
    }

    @Override
    public void onDownloadComplete() {
        presenter.b("安装");
    }

    @Override
    public void onDownloadInstalled(String packageName) {
        presenter.b("打开");
    }

    /**
     * Progress is shown before t is disposed. Clearing t makes later progress calls skip the
     * dispose.
     */
    @Override
    public void onDownloadProgress(int progress) {

        // 展示进度
        presenter.b(progress);
        if (presenter.t != null) {
            presenter.t.dispose();
            presenter.t = null;
        }
    }
}
