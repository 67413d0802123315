package app.dalvatec;

import com.meltara.speech.download.j0_2;
import com.meltara.speech.activity.g;

public class SoundFullPresenterListener implements j0_2.b_2 {

    public final g presenter;

    public SoundFullPresenterListener(g presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a() {
        presenter.k();
    }

    @Override
    public void b() {
        presenter.b("安装");
    }

    @Override
    public void a(String packageName) {
        presenter.b("打开");
    }

    /**
     * Progress is shown before t is disposed. Clearing t makes later progress calls skip the
     * dispose.
     */
    @Override
    public void a(int progress) {

        // 展示进度
        presenter.b(progress);
        if (presenter.t != null) {
            presenter.t.dispose();
            presenter.t = null;
        }
    }
}
