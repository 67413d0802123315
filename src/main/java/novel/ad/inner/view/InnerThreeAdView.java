/*
 * Three-image inner ad view with a title and a sign that reports taps and lifecycle to an
 * InnerAdListener. findViews finds the five children, and bindClickListeners makes the root, the
 * title and the three images clickable. onClick turns any image tap into onImageClick, a title tap
 * into onTitleClick and anything else into onAdClick. Each URL setter loads its image at once and
 * stores the URL, and bindImages reloads all three from the stored fields. The fluent setters
 * return this and leave alone any view the layout lacks.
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

@SuppressLint("ViewConstructor")
public class InnerThreeAdView extends InnerBaseView {

    /**
     * Null until setListener is called. Every callback site checks it for null.
     */
    public InnerAdListener listener;

    public NovelAdInnerTitleView titleView;

    public NovelAdInnerSignView signView;

    public NovelContainerImageView imageView1;
    public NovelContainerImageView imageView2;
    public NovelContainerImageView imageView3;

    /**
     * Stored by the setters and read again by bindImages, so the images can be reloaded without
     * the caller passing the URLs again.
     */
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;

    public InnerThreeAdView(boolean nightMode) {
        super(TelreVoHelper.getAppContext(), null, nightMode);
    }

    @Override
    public void findViews() {
        titleView = findViewById(R.id.inner_ad_title);
        imageView1 = findViewById(R.id.inner_ad_image_1);
        imageView2 = findViewById(R.id.inner_ad_image_2);
        imageView3 = findViewById(R.id.inner_ad_image_3);
        signView = findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void bindClickListeners() {
        // The root listens as well, which is how onClick's onAdClick branch is reached.
        this.setOnClickListener(this);
        if (titleView != null) titleView.setOnClickListener(this);
        if (imageView1 != null) imageView1.setOnClickListener(this);
        if (imageView2 != null) imageView2.setOnClickListener(this);
        if (imageView3 != null) imageView3.setOnClickListener(this);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three;
    }

    @Override
    public void onPreBind() {

    }

    @Override
    public void onClick(View view) {
        if (view == titleView) {
            if (listener != null) listener.onTitleClick();
        } else if (view == imageView1) {
            if (listener != null) listener.onImageClick();
        } else if (view == imageView2) {
            if (listener != null) listener.onImageClick();
        } else if (view == imageView3) {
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
        if (imageView1 != null) {
            // Each loader call gets the inverse of nightMode. A missing image view is skipped, but
            // its URL stays stored.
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
    }

    @Override
    public void onResume() {
        if (!resumed) {
            // resumed only moves from false to true here, and onPause resets it. The listener is
            // notified on every call regardless of the flag.
            resumed = true;
        }
        if (listener != null) listener.onResume();
    }


    public InnerThreeAdView setSignText(String text) {
        if (signView != null) {
            // Sets the text and replaces the sign's listener. A sign tap counts as onAdClick, and
            // the sign's close counts as onSignMoreClick.
            signView.setSignText(text)
                    .setOnSignClickListener(new NovelAdInnerSignView.OnSignListener() {
                        @Override
                        public void onSign() {
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }

                        @Override
                        public void onClose() {
                            if (listener != null) listener.onSignMoreClick();
                        }
                    });
        }
        return this;
    }

    public InnerThreeAdView setListener(InnerAdListener listener) {
        this.listener = listener;
        return this;
    }

    public InnerThreeAdView setTitle(String title) {
        if (titleView != null) {
            titleView.setTitleText(title);
        }
        return this;
    }

    public InnerThreeAdView setImageUrl1(String imageUrl1) {
        // The URL is stored even without an image view and then loaded at once. A later bindImages
        // loads it again.
        this.imageUrl1 = imageUrl1;
        if (imageView1 != null) {
            AdImageLoader.loadImage(imageView1, imageUrl1, !nightMode);
        }
        return this;
    }

    public InnerThreeAdView setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
        if (imageView2 != null) {
            AdImageLoader.loadImage(imageView2, imageUrl2, !nightMode);
        }
        return this;
    }

    public InnerThreeAdView setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
        if (imageView3 != null) {
            AdImageLoader.loadImage(imageView3, imageUrl3, !nightMode);
        }
        return this;
    }
}
