package novel.ad.inner.view;

import android.annotation.SuppressLint;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.example.novelaarmerge.R;

import adlistener.InnerAdListener;
import app.reader.ad.AdImageLoader;

/**
 * A one-large-picture ad with the advertiser's name on its sign and a title; clicks report as
 * the small card's do.
 */
@SuppressLint("ViewConstructor")
public class VideoPresenter extends InnerSignPresenter {

    public VideoPresenter(boolean nightMode) {
        super(nightMode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large;
    }

    /** A sign click counts as a whole-ad click; its "more" has its own callback. */
    public VideoPresenter setAppName(String name) {
        if (signView != null) {
            // listener is read at click time, so setListener may come before or after this.
            signView.setSignText(name).setOnSignClickListener(new NovelAdInnerSignView.OnSignListener() {
                @Override
                public void onSign() {
                    if (listener != null) listener.onAdClick();
                }

                @Override
                public void onClose() {
                    if (listener != null) listener.onSignMoreClick();
                }
            });
        }
        return this;
    }

    public VideoPresenter setTitle(String title) {
        // Each setter returns this for chaining and does nothing to a view that is missing.
        if (titleView != null) {
            titleView.setTitleText(title);
        }
        return this;
    }

    /** The URL is kept even without the view, so bindImages can load it later. */
    public VideoPresenter setImageUrl(String url) {
        imageUrl = url;
        if (imageView != null) {
            AdImageLoader.loadImage(imageView, url, !nightMode);
        }
        return this;
    }

    public VideoPresenter setListener(InnerAdListener listener) {
        this.listener = listener;
        return this;
    }

    /** The reward-video line, when the layout has one. */
    public NovelAdInnerJiliTextView videoView;

    /**
     * Runs inside the base constructor. videoView has no initializer, so the value set here is
     * kept.
     */
    @Override
    public void findViews() {
        super.findViews();
        videoView = findViewById(R.id.ad_jili_text_view);
    }

    public static NovelAdInnerJiliTextView getVideoView(VideoPresenter presenter) {
        return presenter.videoView;
    }
}
