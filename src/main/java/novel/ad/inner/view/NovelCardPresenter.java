/*
 * Three-image inner ad card with a download button that also runs a timed update while resumed. It
 * reuses InnerThreeAdView's views and click routing and adds the button in findViews.
 * setDownloadMode wires the button's download and open clicks to the listener. onResume posts a
 * new UpdateRunnable on a new Handler only when moving from paused to resumed. onPause cancels
 * that post and drops the handler, so pause and resume are expected to alternate.
 */
package novel.ad.inner.view;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.example.novelaarmerge.R;

import download.PlayerEvent;
import app.reader.ad.AdImageLoader;
import novel.ad.inner.InnerDownloadBinder;
import novel.ad.inner.UpdateRunnable;
import app.novel.ui2.Logger;

@SuppressLint("ViewConstructor")
public class NovelCardPresenter extends InnerThreeAdView {

    public NovelAdInnerDownloadBtnView downloadBtnView;

    public NovelCardPresenter(boolean nightMode) {
        super(nightMode);
    }

    public void setVelroRaInnerDownloadHelper(InnerDownloadBinder callback) {
        if (downloadBtnView != null) downloadBtnView.setVelroRaInnerDownloadHelper(callback);
    }

    /** The advertised app's name shows on the sign. */
    public NovelCardPresenter setAppName(String name) {
        // The name goes through setSignText, so this call also installs the sign's click listener.
        setSignText(name);
        return this;
    }

    public static NovelAdInnerDownloadBtnView getDownloadBtnView(
            NovelCardPresenter clazz) {
        return clazz.downloadBtnView;
    }

    @Override
    public void onPreBind() {
        if (downloadBtnView != null) {
            downloadBtnView.setCallback(new NovelAdInnerDownloadBtnView.Callback() {

            });
        }
    }

    @Override
    public void bindClickListeners() {
        this.setOnClickListener(this);
        if (titleView != null) titleView.setOnClickListener(this);
        if (imageView1 != null) imageView1.setOnClickListener(this);
        if (imageView2 != null) imageView2.setOnClickListener(this);
        if (imageView3 != null) imageView3.setOnClickListener(this);
    }

    @Override
    public void findViews() {
        // super runs first, so the title, images and sign are found before the download button.
        super.findViews();
        downloadBtnView = findViewById(R.id.inner_download_btn_view);

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three_download;
    }

    @Override
    public void bindImages() {
        if (imageView1 != null) {
            AdImageLoader.loadImage(imageView1, imageUrl1, !nightMode);
        }
        if (imageView2 != null) {
            AdImageLoader.loadImage(imageView2, imageUrl2, !nightMode);

        }
        if (imageView3 != null) {
            AdImageLoader.loadImage(imageView3, imageUrl3, !nightMode);
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        if (listener != null) listener.onPause();

        // Cancels the pending update and drops the handler. The runnable object is kept and is
        // replaced on the next resume.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;

        if (downloadBtnView != null) {
            downloadBtnView.onPause();
        }

    }

    @Override
    public void onResume() {

        // The button resumes on every call, even when the card was already resumed.
        if (downloadBtnView != null) {
            downloadBtnView.onResume();
        }

        // An update is scheduled only when resumed goes from false to true, so repeated onResume
        // calls do not stack posts.
        if (!resumed) {
            resumed = true;
            try {
                if (!(handler == null || runnable == null)) {
                    handler.removeCallbacks(runnable);
                }
                runnable = new UpdateRunnable(this);
                // new Handler() binds to the calling thread's Looper and throws if that thread has
                // none. The catch only logs, so no update is scheduled in that case.
                handler = new Handler();
                // The delay is in milliseconds: 3000 without a listener, otherwise the listener's
                // getRefreshInterval. For example, a listener returning 5000 delays the first
                // update by five seconds.
                int interval = 3000;
                if (listener != null) interval = listener.getRefreshInterval();

                handler.postDelayed(runnable, interval);
            } catch (Exception e) {
                Logger.log(e.toString());
            }
        }

        if (listener != null) listener.onResume();
    }

    public NovelCardPresenter setDownloadMode(PlayerEvent event) {
        // Needs both a button and an event. A null event changes nothing here, because there is no
        // web-mode branch like the bottom banner's.
        if (downloadBtnView != null && event != null) {
            downloadBtnView.setDownloadMode(event);

            event.prepare();

            downloadBtnView.setListener(new NovelAdInnerDownloadBtnView.Listener() {
                @Override
                public void onDownloadClick() {
                    if (listener != null) {
                        listener.onDownloadClick();
                    }
                }

                @Override
                public void onOpenClick() {
                    if (listener != null) {
                        listener.onOpenClick();
                    }
                }
            });
        }
        return this;
    }

}
