/*
 * Builds toast views and shows them inside an activity's content view rather than through the
 * system Toast. showClickableToast and showHighlightToast inflate a layout, fill in text and an
 * icon or custom view, and build FrameLayout params. They then call showToast, which detaches the
 * view from any old parent, posts a ToastShowRunnable on the root view, and schedules the shared
 * pendingHide runnable after showTime seconds. The static viewRef and pendingView feed
 * showPendingToast, which reposts a view through ToastPostRunnable. applyAnimation reaches into a
 * system Toast's window params by reflection.
 */
package toast;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import telrevo.TelreVoHelper;
import app.rewardvideo.NovelStatUtils;
import app.runtime.NightModeHelper;
import novel.util.DensityUtils;
import image.ImageLoader;
import novel.common.ui.toast.type.position.ToastPosition;

/**
 * Abstract only so it is not instantiated; every member is static.
 */
public abstract class ToastHelper {

    /**
     * Weak reference to the view that showPendingToast posts on. If it is null or its view has
     * been collected, that call does nothing.
     */
    public static WeakReference<View> viewRef = null;

    /**
     * View handed to ToastPostRunnable by showPendingToast; may be null.
     */
    public static View pendingView = null;

    /**
     * Single hide runnable, created lazily by showToast and reused for every later toast.
     * hasPendingToast reports whether it exists.
     */
    public static Runnable pendingHide = null;

    /**
     * Holds the hasHighlightInContent flag from the most recent showHighlightToast call.
     */
    public static boolean isHighlight = false;

    /**
     * Returns the android.R.id.content view, or null when the activity, its window or its decor
     * view is missing. Callers treat null as a reason to show nothing.
     */
    public static View findContentView(Activity activity) {
        if (activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return null;
        }

        View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return contentView;
    }

    /**
     * Synchronized on the class, so concurrent calls run one at a time. The work itself runs later
     * on the view's UI thread through post.
     */
    public static synchronized void showPendingToast() {
        if (viewRef != null) {
            View decorView = viewRef.get();
            if (decorView != null) {
                decorView.post(new ToastPostRunnable(decorView, pendingView));
            }
        }
    }

    /**
     * Clickable toast: main text is required. An icon comes from customView, drawable or
     * urlForTest, in that order, and non-empty jumpText adds a tappable right area whose click
     * goes to toastTemplateAClickCallback.
     */
    public static void showClickableToast(Activity activity, Uri urlForTest,
                                          Drawable drawable, View customView,
                                          CharSequence text,
                                          TextColorPair textColorPair,
                                          CharSequence jumpText,
                                          TextColorPair jumpTextColorPair,
                                          int showTime,
                                          ToastPosition position,
                                          ToastClickCallback toastTemplateAClickCallback) {
        if (activity == null) {
            return;
        }

        Resources resources = TelreVoHelper.getAppContext().getResources();

        View contentView = findContentView(activity);
        if (contentView == null) {
            return;
        }

        // Inflated with the application context and no root, so it carries no layout params until
        // showToast applies the FrameLayout params built below.
        LayoutInflater inflater = LayoutInflater.from(TelreVoHelper.getAppContext());
        LinearLayout toastView = (LinearLayout) inflater.inflate(R.layout.novel_toast_template_a_d20, null);
        toastView.setBackground(resources.getDrawable(R.drawable.novel_toast_bg_d20));

        NovelContainerImageView leftIcon = (NovelContainerImageView) toastView.findViewById(R.id.left_icon_fresco);
        TextView mainText = (TextView) toastView.findViewById(R.id.left_toast_info_view);
        LinearLayout rightInfoLayout = (LinearLayout) toastView.findViewById(R.id.right_toast_click_area);
        TextView jumpView = (TextView) toastView.findViewById(R.id.right_toast_jump_text);
        View verticalBar = toastView.findViewById(R.id.right_toast_vertical_line);
        LinearLayout.LayoutParams mainTextLayoutParams = null;

        // Empty text returns before anything is built or shown. When colors are given, the night
        // color is used if NightModeHelper.isReady() returns true, otherwise the day color.
        if (!TextUtils.isEmpty(text)) {
            if (textColorPair != null) {
                if (NightModeHelper.isReady()) {
                    mainText.setTextColor(textColorPair.nightColor);
                } else {
                    mainText.setTextColor(textColorPair.dayColor);
                }
            }
        } else {
            ToastLogger.debug("has no main text");
            return;
        }

        boolean hasImage = true;

        // Plain case, with no image sources, no custom view and no jump text: only the text shows,
        // up to two lines and at most 200dp wide.
        if (urlForTest == null && drawable == null && customView == null && TextUtils.isEmpty(jumpText)) {
            leftIcon.setVisibility(View.GONE);
            rightInfoLayout.setVisibility(View.GONE);
            mainText.setMaxLines(2);
            mainText.setText(text);
            mainText.setMaxWidth(DensityUtils.dp2px(200));
        } else {
            // The custom view takes the icon's place, at the same child index with the same layout
            // params. In a RelativeLayout the icon becomes INVISIBLE so siblings positioned
            // against it keep their place; elsewhere GONE frees its slot. If the icon's parent is
            // not a ViewGroup, the custom view is not added.
            if (customView != null) {
                leftIcon.setVisibility(View.VISIBLE);
                if (leftIcon.getParent() instanceof ViewGroup) {
                    ViewGroup parentLayout = (ViewGroup) leftIcon.getParent();
                    int targetIndex = parentLayout.indexOfChild(leftIcon);
                    customView.setLayoutParams(leftIcon.getLayoutParams());
                    parentLayout.addView(customView, targetIndex);

                    if (parentLayout instanceof RelativeLayout) {
                        leftIcon.setVisibility(View.INVISIBLE);
                    } else {
                        leftIcon.setVisibility(View.GONE);
                    }
                }
            } else if (urlForTest == null && drawable == null) {
                // Reached only when jumpText is set but no image source exists. hasImage false
                // widens the text's left margin from 5dp to 14dp.
                hasImage = false;
                leftIcon.setVisibility(View.GONE);
            } else {
                leftIcon.setVisibility(View.VISIBLE);
                // A drawable takes precedence over the URL.
                if (drawable != null) {
                    ToastLogger.adjustDrawable(drawable);
                    leftIcon.setImageDrawable(drawable);
                } else if (urlForTest != null) {
                    ImageLoader.getInstance().setControler(leftIcon, urlForTest, true);
                }
            }

            // In every non-plain case the text is held to a single line.
            mainText.setSingleLine();
            mainText.setText(text);
            mainText.setMaxWidth(DensityUtils.dp2px(200));

            mainTextLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are left 5dp with an image or 14dp without, top 9dp, right 14dp and bottom
            // 10dp, each converted to pixels.
            mainTextLayoutParams.setMargins(DensityUtils.dp2px(hasImage ? 5 : 14), DensityUtils.dp2px(9), DensityUtils.dp2px(14), DensityUtils.dp2px(10));
            mainText.setLayoutParams(mainTextLayoutParams);

            if (!TextUtils.isEmpty(jumpText)) {
                ImageView rightImageView = (ImageView) toastView.findViewById(R.id.right_jump_img);
                rightImageView.setImageDrawable(resources.getDrawable(R.drawable.novel_toast_right_jump_d20));
                // Jump text always forces the bottom position, overriding the caller's position.
                position = ToastPosition.BOTTOM;
                rightInfoLayout.setVisibility(View.VISIBLE);
                jumpView.setText(jumpText);
                if (jumpTextColorPair != null) {
                    if (NightModeHelper.isReady()) {
                        jumpView.setTextColor(jumpTextColorPair.nightColor);
                    } else {
                        jumpView.setTextColor(jumpTextColorPair.dayColor);
                    }
                }
                verticalBar.setBackground(resources.getDrawable(R.color.GC36));
                rightInfoLayout.setOnClickListener(new ToastClickListener(toastTemplateAClickCallback));
                rightInfoLayout.setOnTouchListener(new ClickAreaTouchListener());
            } else {
                rightInfoLayout.setVisibility(View.GONE);
            }
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // BOTTOM centers the toast horizontally at the bottom with a margin from a dimension
        // resource. Any other position, null included, centers it.
        if (ToastPosition.BOTTOM == position) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.bottomMargin = (int) resources.getDimension(R.dimen.clickable_toast_view_margin_bottom);
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }

        int enterAnimationId = R.anim.toast_enter;
        showToast(contentView, toastView, showTime, layoutParams, enterAnimationId);
    }

    /**
     * Square highlight toast of fixed size, centered, with GC6-colored text. The icon is
     * customView if given, else icon, else a default drawable.
     */
    public static void showHighlightToast(Activity activity, CharSequence text, Drawable icon, View customView, int showTime, boolean hasHighlightInContent) {
        Resources resources = TelreVoHelper.getAppContext().getResources();
        isHighlight = hasHighlightInContent;

        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout toastView = (LinearLayout) inflater.inflate(R.layout.novel_toast_template_square_d20, null);
        toastView.setBackground(resources.getDrawable(R.drawable.novel_toast_bg_d20));

        TextView mainText = (TextView) toastView.findViewById(R.id.highlight_toast_text_d20);
        // A missing text view or empty text leaves the layout's own text as it is.
        if (mainText != null && !TextUtils.isEmpty(text)) {
            mainText.setTextColor(resources.getColor(R.color.GC6));
            mainText.setText(text);
        }

        ImageView imageIcon = (ImageView) toastView.findViewById(R.id.highlight_toast_imageView_d20);
        if (imageIcon != null) {
            if (customView != null) {
                if (imageIcon.getParent() instanceof ViewGroup) {
                    ViewGroup parentLayout = (ViewGroup) imageIcon.getParent();
                    int targetIndex = parentLayout.indexOfChild(imageIcon);
                    customView.setLayoutParams(imageIcon.getLayoutParams());
                    parentLayout.addView(customView, targetIndex);

                    if (parentLayout instanceof RelativeLayout) {
                        imageIcon.setVisibility(View.INVISIBLE);
                    } else {
                        imageIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                if (icon == null) {
                    icon = resources.getDrawable(R.drawable.novel_highlight_toast_image_d20);
                }
                ToastLogger.adjustDrawable(icon);
                imageIcon.setImageDrawable(icon);
            }
        }

        int width = resources.getDimensionPixelSize(R.dimen.novel_highlight_toast_view_width_new_d20);
        int height = resources.getDimensionPixelSize(R.dimen.novel_highlight_toast_view_height_new_d20);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        layoutParams.gravity = Gravity.CENTER;

        int enterAnimationId = R.anim.novel_highlight_toast_show_d20;
        // If no content view is found, showToast returns without showing anything.
        showToast(findContentView(activity), toastView, showTime, layoutParams, enterAnimationId);
    }

    /**
     * Shows toastContentView on rootView with the given params and enter animation, and schedules
     * hiding. A null root or view does nothing.
     */
    public static void showToast(View rootView, View toastContentView, int showTime, FrameLayout.LayoutParams layoutParams, int enterAnimationId) {
        if (rootView == null || toastContentView == null) {
            return;
        }

        Animation enterAnimation = AnimationUtils.loadAnimation(rootView.getContext(), enterAnimationId);

        Context mContext = rootView.getContext();

        // The view is detached first, because Android refuses to add a view that still has a
        // parent, for example one reused from an earlier toast.
        if (toastContentView.getParent() instanceof ViewGroup) {
            ViewGroup parentContainerView = (ViewGroup) toastContentView.getParent();
            parentContainerView.removeView(toastContentView);
        }

        // Clickable, so touches on the toast are consumed instead of reaching the views beneath
        // it.
        toastContentView.setClickable(true);

        // Only a ViewGroup root gets the show runnable and the hide timer; any other root shows
        // nothing.
        if (rootView instanceof ViewGroup) {
            rootView.post(new ToastShowRunnable(rootView, mContext, toastContentView, layoutParams, enterAnimation));

            //消失倒计时部分
            if (pendingHide == null) {
                pendingHide = new ToastHideRunnable();
            }

            // The delay is in milliseconds; for example, showTime 3 schedules the hide 3000 ms
            // later.
            NovelStatUtils.postMainDelayed(pendingHide, showTime * 1000);
        }
    }

    /**
     * True once showToast has created the hide runnable.
     */
    public static boolean hasPendingToast() {
        return pendingHide != null;
    }

    /** Sets the toast window's animation style; left as it is when the window is unreachable. */
    public static void applyAnimation(android.widget.Toast toast, int animationStyle) {
        // Reads the toast's mTN field, then its mParams, through CommonHelper reflection. Any
        // exception is printed and swallowed, so callers never see it.
        try {
            Object tn = util.CommonHelper.readDeclaredField(toast, "mTN");
            Object params = tn == null ? null : util.CommonHelper.readDeclaredField(tn, "mParams");
            if (params instanceof android.view.WindowManager.LayoutParams) {
                ((android.view.WindowManager.LayoutParams) params).windowAnimations = animationStyle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
