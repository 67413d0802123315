/*
 * Single-image inner ad view with a title and a sign, built on InnerBaseView, that reports taps
 * and lifecycle to an InnerAdListener. findViews finds the title, image and sign, and
 * bindClickListeners makes the root, title and image clickable. onClick sends title and image taps
 * to their own callbacks and any other tap to onAdClick. bindImages loads imageUrl into the image,
 * and onPause and onResume keep the resumed flag and notify the listener.
 */
package novel.ad.inner.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import adlistener.InnerAdListener;
import telrevo.TelreVoHelper;
import app.reader.ad.AdImageLoader;
import app.runtime.NightModeHelper;

@SuppressLint("ViewConstructor")
public class InnerSignPresenter extends InnerBaseView {

    public InnerAdListener listener;

    public NovelContainerImageView imageView;

    public NovelAdInnerTitleView titleView;

    public NovelAdInnerSignView signView;

    public String imageUrl;

    public InnerSignPresenter(boolean nightMode) {
        super(TelreVoHelper.getAppContext(), null, nightMode);
    }

    /**
     * Static accessor for the listener field. The argument must not be null.
     */
    public static InnerAdListener getListener(InnerSignPresenter view) {
        return view.listener;
    }

    @Override
    public void findViews() {
        titleView = findViewById(R.id.inner_ad_title);
        imageView = findViewById(R.id.inner_ad_image);
        signView = findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void bindClickListeners() {
        // The root listens too, so a tap that reaches onClick from anything other than the title
        // or image goes to onAdClick.
        this.setOnClickListener(this);
        if (titleView != null) titleView.setOnClickListener(this);
        if (imageView != null) imageView.setOnClickListener(this);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_small;
    }

    @Override
    public void onPreBind() {

    }

    @Override
    public void onClick(View view) {
        if (view == titleView) {
            if (listener != null) listener.onTitleClick();
        } else if (view == imageView) {
            if (listener != null) listener.onImageClick();
        } else {
            if (listener != null) listener.onAdClick();
        }
    }

    @Override
    public boolean isWideLayout() {
        return true;
    }

    @Override
    public void bindImages() {
        NightModeHelper.isReady();
        if (imageView != null) {
            // The loader is given the inverse of nightMode, which is true in day mode.
            AdImageLoader.loadImage(imageView, imageUrl, !nightMode);
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        if (listener != null) listener.onPause();
    }

    @Override
    public void onResume() {
        if (!resumed) {
            resumed = true;
        }
        // The listener is told about onResume on every call, even when the view was already
        // resumed.
        if (listener != null) listener.onResume();
    }
}
