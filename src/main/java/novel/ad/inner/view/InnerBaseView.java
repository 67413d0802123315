package novel.ad.inner.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the in-feed ad cards: the constructor inflates the subclass's layout, then lets it find
 * its views, set its click listeners and load its pictures, in that order. The card pauses and
 * resumes with its page.
 */
public abstract class InnerBaseView extends FrameLayout implements View.OnClickListener {
    public final boolean nightMode;
    public boolean resumed;
    public Handler handler;
    public Runnable runnable;

    public InnerBaseView(Context context, AttributeSet attrs, boolean nightMode) {
        super(context, attrs);
        // Set before the hooks below run, so they can already read it.
        this.nightMode = nightMode;
        // These hooks run inside this constructor, before the subclass's field initializers. A
        // field they set must be declared without an initializer, or it is reset afterwards.
        initAttrs(attrs);
        int layoutId = getLayoutId();
        // With 0, nothing is inflated, and findViews then finds only views added some other way.
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        onPreBind();
        findViews();
        bindClickListeners();
        bindImages();
    }

    public abstract void initAttrs(AttributeSet attrs);

    /** The layout to inflate, or 0 for none. */
    public abstract int getLayoutId();

    public abstract void onPreBind();

    public abstract void findViews();

    public abstract void bindClickListeners();

    public abstract void bindImages();

    public abstract boolean isWideLayout();

    public abstract void onPause();

    public abstract void onResume();
}
