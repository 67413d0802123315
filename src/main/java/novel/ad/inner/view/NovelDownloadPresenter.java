package novel.ad.inner.view;

import android.annotation.SuppressLint;
import android.app.Dialog;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.example.novelaarmerge.R;

import download.PlayerEvent;
import novel.ad.inner.InnerDownloadBinder;

/**
 * The one-large-picture ad with a download button for the advertised app.
 */
@SuppressLint("ViewConstructor")
public class NovelDownloadPresenter extends VideoPresenter {

    /**
     * No initializer, so the value findViews sets during the base constructor is kept. It is null
     * when the layout lacks the button.
     */
    public NovelAdInnerDownloadBtnView downloadBtnView;

    /** The dialog this card has open, if any. */
    public Dialog dialog;

    public NovelDownloadPresenter(boolean nightMode) {
        super(nightMode);
    }

    public static Dialog getDialog(NovelDownloadPresenter presenter) {
        return presenter.dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large_download;
    }

    @Override
    public void findViews() {
        // super first, so the parent's views are bound before the button is looked up.
        super.findViews();
        downloadBtnView = findViewById(R.id.inner_download_btn_view);
    }

    /** Has no effect unless the layout has the button. */
    public void setVelroRaInnerDownloadHelper(InnerDownloadBinder binder) {
        if (downloadBtnView != null) downloadBtnView.setVelroRaInnerDownloadHelper(binder);
    }

    /** With no button or no event nothing is set up; this is returned either way. */
    public NovelDownloadPresenter setDownloadInfo(PlayerEvent event) {
        if (downloadBtnView != null && event != null) {
            // The button gets the event's mode before the event is prepared.
            downloadBtnView.setDownloadMode(event);
            event.prepare();
        }
        return this;
    }
}
