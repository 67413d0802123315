/*
 * Shows a reader error panel made of an image, a hint text and a jump button, all drawn from one
 * int bit mask that joins an error-kind bit with a light or night theme bit. The constructor
 * inflates the layout, finds the three views, caches every drawable and string, then draws the
 * initial mask. applyStateFlags stores the mask and redraws, updateState and setNightMode both
 * route through it, and setNightMode changes only the theme bits. A click on the jump button reads
 * the stored mask, reports a click label and calls the matching RetryListener callback, so nothing
 * happens until a listener is registered.
 */
package app.ui.error;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import io.NovelLog;

import app.novel.reader.ReaderUtils;
import util.ReaderHelper;

@SuppressLint("ViewConstructor")
public class ErrorPageView extends FrameLayout implements View.OnClickListener {
    /**
     * Error-kind bits (0x01, 0x02, 0x04, 0x20) and theme bits (0x08 light, 0x10 night) are
     * disjoint, so one mask can carry one of each.
     */
    private static final int TYPE_ERROR_NOT_NETWORK = 0x01;

    private static final int TYPE_ERROR_BOOKLOST = 0x02;
    private static final int TYPE_ERROR_PAGE_DISAPPEAR = 0x20;

    private static final int TYPE_ERROR_CHAPTERLOST = 0x04;
    private static final int TYPE_NIGHT = 0x10;
    private static final int TYPE_LIGHT = 0x08;
    /**
     * Initial mask 0x01 | 0x08 = 0x09, a no-network error in the light theme, shown until
     * updateState or setNightMode replaces it.
     */
    private static final int JUMP_INIT_FLAG = TYPE_ERROR_NOT_NETWORK | TYPE_LIGHT;

    public ImageView errorImage;
    public TextView hintText;
    public TextView jumpButton;
    public Drawable nightErrorIcon;
    public Drawable lightErrorIcon;
    public Drawable nightNetworkIcon;
    public Drawable lightNetworkIcon;
    public String bookErrorText;
    public String networkErrorText;
    public String lightJumpText;
    public String refreshJumpText;
    public String back2FeJumpText;
    public String reloadText;
    public String webnovelErrorText;
    public String webnovelSubText;
    public int textColor;
    public Drawable lightJumpFrame;
    public Drawable nightJumpFrame;
    public RetryListener retryListener;
    public Context context;
    /**
     * Picks between two texts and two retry actions for the chapter-lost and page-disappear
     * states.
     */
    public boolean hasChapter;
    /**
     * The mask last passed to applyStateFlags; onClick reads it to choose a callback, and
     * setNightMode keeps its error bit.
     */
    public int stateFlags = JUMP_INIT_FLAG;

    public ErrorPageView(Context context, boolean hasChapter) {
        super(context);
        this.hasChapter = hasChapter;
        LayoutInflater.from(context).inflate(R.layout.na_reader_error_page, this, true);

        // The views must be found before loadResources and applyStateFlags run, because
        // applyStateFlags dereferences all three.
        errorImage = (ImageView) findViewById(R.id.na_error_view);
        hintText = (TextView) findViewById(R.id.na_error_hint_text);
        jumpButton = (TextView) findViewById(R.id.na_error_jump);
        
        loadResources();
        applyStateFlags(stateFlags);
    }

    /**
     * Caches every drawable and string applyStateFlags uses, so a redraw does no resource lookup;
     * textColor is the single color used for both texts in either theme.
     */
    public final void loadResources() {
        Resources resources = getResources();
        resources.getColor(R.color.ffffff);
        resources.getColor(R.color.ff191919);
        
        lightErrorIcon = resources.getDrawable(R.drawable.na_from_sale_error);
        nightErrorIcon = resources.getDrawable(R.drawable.na_from_sale_error_night);
        lightNetworkIcon = resources.getDrawable(R.drawable.empty_icon_network);
        nightNetworkIcon = resources.getDrawable(R.drawable.empty_icon_network);
        bookErrorText = resources.getString(R.string.novel_native_book_error);
        networkErrorText = resources.getString(R.string.novel_native_network_error);
        lightJumpText = resources.getString(R.string.novel_native_bc_jump_text);
        refreshJumpText = resources.getString(R.string.novel_native_refresh_jump_text);
        back2FeJumpText = resources.getString(R.string.novel_native_back2fe_jump_text);
        reloadText = resources.getString(R.string.bdreader_emptyview_reload);
        webnovelErrorText = resources.getString(R.string.bdreader_webnovel_load_content_error);
        webnovelSubText = resources.getString(R.string.bdreader_webnovel_load_content_subtext);
        textColor = resources.getColor(R.color.ff666666);
        lightJumpFrame = resources.getDrawable(R.drawable.na_error_jump_button_frame);
        nightJumpFrame = resources.getDrawable(R.drawable.na_error_jump_button_frame_night);
    }

    /**
     * Logs, then applies the given mask unchanged; callers combine one error bit with one theme
     * bit, for example TYPE_ERROR_BOOKLOST | TYPE_NIGHT = 0x12.
     */
    public void updateState(int state) {
        NovelLog.log("reload view");
        if (state != (state & JUMP_INIT_FLAG) &&
                state != (state & (TYPE_ERROR_CHAPTERLOST | TYPE_LIGHT)) &&
                state != (state & (TYPE_ERROR_PAGE_DISAPPEAR | TYPE_LIGHT)) &&
                state != (state & (TYPE_ERROR_BOOKLOST | TYPE_LIGHT)) &&
                state != (state & (TYPE_ERROR_NOT_NETWORK | TYPE_NIGHT))) {
            if (state == (state & (TYPE_ERROR_CHAPTERLOST | TYPE_NIGHT))) {
            }
        }
        applyStateFlags(state);
    }

    /**
     * Stores the mask, then picks a theme and the first matching error bit in the order no
     * network, book lost, chapter lost, page disappear. With neither theme bit set, only the text
     * colors and the click listener are touched, and the image and texts keep their previous
     * values.
     */
    public final void applyStateFlags(int flags) {
        stateFlags = flags;
        hintText.setTextColor(textColor);
        jumpButton.setTextColor(textColor);

        // The light bit is tested first, so a mask with both theme bits draws as light.
        if ((flags & TYPE_LIGHT) == TYPE_LIGHT) {
            jumpButton.setBackground(lightJumpFrame);

            if ((flags & TYPE_ERROR_NOT_NETWORK) == TYPE_ERROR_NOT_NETWORK) {
                errorImage.setImageDrawable(lightNetworkIcon);
                hintText.setText(networkErrorText);
                jumpButton.setText(reloadText);
            } else if ((flags & TYPE_ERROR_BOOKLOST) == TYPE_ERROR_BOOKLOST) {
                errorImage.setImageDrawable(lightErrorIcon);
                hintText.setText(bookErrorText);
                jumpButton.setText(refreshJumpText);
            } else if ((flags & TYPE_ERROR_CHAPTERLOST) == TYPE_ERROR_CHAPTERLOST) {
                errorImage.setImageDrawable(lightErrorIcon);
                // With hasChapter the web-novel texts are shown; without it, fixed literal hint
                // and button texts are used.
                if (hasChapter) {
                    hintText.setText(webnovelErrorText);
                    jumpButton.setText(back2FeJumpText);
                } else {
                    hintText.setText("非常抱歉，该章节已下架");
                    jumpButton.setText("立即刷新");
                }
            } else if ((flags & TYPE_ERROR_PAGE_DISAPPEAR) == TYPE_ERROR_PAGE_DISAPPEAR) {
                errorImage.setImageDrawable(lightErrorIcon);
                // Without hasChapter this state changes only the image and leaves the earlier hint
                // and button texts in place.
                if (hasChapter) {
                    hintText.setText("正文拉取异常\n您可返回原网页继续阅读");
                    jumpButton.setText("返回原网页");
                }
            }
        } else if ((flags & TYPE_NIGHT) == TYPE_NIGHT) {
            jumpButton.setBackground(nightJumpFrame);

            if ((flags & TYPE_ERROR_NOT_NETWORK) == TYPE_ERROR_NOT_NETWORK) {
                errorImage.setImageDrawable(nightNetworkIcon);
                hintText.setText(networkErrorText);
                jumpButton.setText(reloadText);
            } else if ((flags & TYPE_ERROR_BOOKLOST) == TYPE_ERROR_BOOKLOST) {
                errorImage.setImageDrawable(nightErrorIcon);
                hintText.setText(bookErrorText);
                // The night book-lost button shows lightJumpText, while the light branch shows
                // refreshJumpText.
                jumpButton.setText(lightJumpText);
            } else if ((flags & TYPE_ERROR_CHAPTERLOST) == TYPE_ERROR_CHAPTERLOST) {
                errorImage.setImageDrawable(nightErrorIcon);
                if (hasChapter) {
                    hintText.setText(webnovelErrorText);
                    // The night chapter-lost button shows webnovelSubText, while the light branch
                    // shows back2FeJumpText.
                    jumpButton.setText(webnovelSubText);
                } else {
                    hintText.setText("非常抱歉，该章节已下架");
                    jumpButton.setText("立即刷新");
                }
            } else if ((flags & TYPE_ERROR_PAGE_DISAPPEAR) == TYPE_ERROR_PAGE_DISAPPEAR) {
                errorImage.setImageDrawable(nightErrorIcon);
                if (hasChapter) {
                    hintText.setText("正文拉取异常\n您可返回原网页继续阅读");
                    jumpButton.setText("返回原网页");
                }
            }
        }

        // Tints the lite_error_container found from the root view with the reader theme color;
        // this is skipped when the container is absent or the context field is null.
        View nightModelView = this.getRootView();
        if (nightModelView != null) {
            ViewGroup viewGroup = ((ViewGroup) nightModelView.findViewById(R.id.lite_error_container));
            if (viewGroup != null && context != null) {
                viewGroup.setBackgroundColor(ReaderUtils.getNovelThemeColor(context));
            }
        }

        // Set again on every redraw; setting the same listener again has no further effect.
        jumpButton.setOnClickListener(this);
    }

    /**
     * Clears both theme bits and sets one, e.g. mask 0x12 (book lost, night) with isNight false
     * becomes 0x02 | 0x08 = 0x0A.
     */
    public void setNightMode(boolean isNight) {
        int flags = stateFlags & ~(TYPE_NIGHT | TYPE_LIGHT);
        if (isNight) {
            flags |= TYPE_NIGHT;
        } else {
            flags |= TYPE_LIGHT;
        }
        applyStateFlags(flags);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks from any other view and every click while no listener is registered.
        if (!v.equals(jumpButton) || retryListener == null) {
            return;
        }
        // Tests bits in the same order as applyStateFlags, so the callback always matches the text
        // shown; each of the first three cases reports its own label first.
        if ((stateFlags & TYPE_ERROR_NOT_NETWORK) == TYPE_ERROR_NOT_NETWORK) {
            ReaderHelper.reportReaderClick("networklost", "networklost");
            retryListener.onNetworkRetry();
        } else if ((stateFlags & TYPE_ERROR_BOOKLOST) == TYPE_ERROR_BOOKLOST) {
            ReaderHelper.reportReaderClick("booklost", "booklost");
            retryListener.onBookRetry();
        } else if ((stateFlags & TYPE_ERROR_CHAPTERLOST) == TYPE_ERROR_CHAPTERLOST) {
            ReaderHelper.reportReaderClick("chapterlost", "chapterlost");
            if (hasChapter) {
                // With hasChapter the page is retried; without it the chapter is retried, matching
                // the two texts drawn for this state.
                retryListener.onPageRetry();
            } else {
                retryListener.onChapterRetry();
            }
        } else {
            // Page disappear reports nothing and acts only with hasChapter, calling onContentRetry
            // and then onPageRetry; a mask with no known error bit returns here.
            if ((stateFlags & TYPE_ERROR_PAGE_DISAPPEAR) != TYPE_ERROR_PAGE_DISAPPEAR) {
                return;
            }
            if (hasChapter) {
                retryListener.onContentRetry();
                retryListener.onPageRetry();
            }
        }
    }

    public void setOnErrorRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    /**
     * Callbacks the host implements, one per retry action chosen by onClick.
     */
    public interface RetryListener {
        void onNetworkRetry();
        void onBookRetry();
        void onChapterRetry();
        void onPageRetry();
        void onContentRetry();
    }
}
