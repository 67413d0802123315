package novel.reader.ad.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.runtime.NightModeHelper;

/**
 * Base of the reader's banner views: the constructor inflates the subclass's layout, then lets it
 * find its views, set its click listeners and bind its colours, in that order.
 */
public abstract class BaseBanner extends FrameLayout implements View.OnClickListener {
    /** Whether the banner has a close button. */
    public final boolean closeEnabled;

    public BaseBanner(Context context, AttributeSet attrs, boolean closeEnabled) {
        super(context, attrs);
        this.closeEnabled = closeEnabled;
        // Runs before inflation, so the attributes are read before any view exists.
        initAttrs(attrs);
        int layoutId = getLayoutId();
        // An id of 0 inflates nothing, and findViews then sees no children.
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        // These run inside the base constructor, before a subclass's own field initializers, so
        // its fields still hold their defaults here.
        onPreBind();
        findViews();
        bindClickListeners();
        bindViews();
    }

    public abstract void initAttrs(AttributeSet attrs);

    /** The layout to inflate, or 0 for none. */
    public abstract int getLayoutId();

    public abstract void onPreBind();

    public abstract void findViews();

    public abstract void bindClickListeners();

    public abstract void bindViews();

    public abstract boolean isWideLayout();

    public boolean isNightMode() {
        return NightModeHelper.isReady();
    }
}
