/*
 * Full-screen, focusable popup for the pay preview whose dismiss does not close the window itself.
 * Instead, dismiss blocks clicks and plays slide-out and fade animations on the PayPreviewView
 * registered as callback, while dismissWindow performs the real close. Taps on the top spacer view
 * call dismiss, and key events go to a DialogKeyListener.
 */
package novel.pay.preview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.reader.overlay.ClickFilter;

import com.example.novelaarmerge.R;

import novel.pay.DialogKeyListener;
import novel.util.NovelUtil;

public class PreviewPopup extends PopupWindow implements View.OnClickListener {

    public Context context;

    public PreviewCallback callback;

    public View anchorView;

    public ViewGroup rootView;
    /**
     * Activity area of the popup layout, found once in the constructor.
     */
    public final ViewGroup activityContainer;

    public PreviewPopup(View anchorView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = anchorView.getContext();
        this.anchorView = anchorView;
        context.getResources();
        // rootView is still null here, so the layout is inflated without a parent and its root
        // layout params are not applied.
        View contentView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.novel_pay_popup, rootView, false);
        View distancePlaceView = contentView.findViewById(R.id.top_view);
        distancePlaceView.setOnClickListener(this);

        this.rootView = contentView.findViewById(R.id.container_root);
        this.activityContainer = contentView.findViewById(R.id.pay_popup_activity_container);

        setContentView(contentView);
        setTouchable(true);
        setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // With a background set and outside touches enabled, PopupWindow routes outside taps to
        // dismiss, which here starts the exit animations.
        setBackgroundDrawable(new ColorDrawable(NovelUtil.getThemeColor(R.color.novel_transparent)));
        setOutsideTouchable(true);
        getContentView().setOnKeyListener(new DialogKeyListener(this));
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The anchor block comes before any early return, so it happens on every path.
        ClickFilter.blockClicks(anchorView);

        // callback must be the PayPreviewView, since it is cast; with no callback, only the anchor
        // block happens.
        if (callback != null) {
            PayPreviewView payPreviewView = (PayPreviewView) callback;
            ClickFilter.blockClicks(payPreviewView.mutiBuyView);
            // When the discount panel is visible and was opened over the multi-buy view, only that
            // panel slides out to the right and the method stops, leaving the multi-buy view in
            // place.
            if (payPreviewView.discountRootView != null && payPreviewView.discountRootView.getVisibility() == View.VISIBLE) {
                payPreviewView.discountRootView.startAnimation(payPreviewView.discountShown ? payPreviewView.slideOutToRightAnimation : payPreviewView.slideOutAnimation);
                if (payPreviewView.mutiBuyView != null && payPreviewView.discountShown) {
                    return;
                }
            }

            // The half-buy panel follows the same rule, checked only if the discount step did not
            // return.
            if (payPreviewView.halfBuyView != null) {
                payPreviewView.halfBuyView.startAnimation(payPreviewView.halfBuyShown ? payPreviewView.slideOutToRightAnimation : payPreviewView.slideOutAnimation);
                if (payPreviewView.mutiBuyView != null && payPreviewView.halfBuyShown) {
                    return;
                }
            }

            // Full exit path: the account and multi-buy views slide out, the banner's click block
            // is lifted, the container fades, then hideHalfBuyView runs. The window itself is not
            // removed here.
            if (payPreviewView.accountRootView != null) {
                payPreviewView.accountRootView.startAnimation(payPreviewView.slideOutAnimation);
            }
            if (payPreviewView.mutiBuyView != null) {
                payPreviewView.mutiBuyView.startAnimation(payPreviewView.slideOutAnimation);
                if (payPreviewView.discountBanner != null)
                    payPreviewView.discountBanner.detach();
            }
            if (payPreviewView.containerView != null) {
                payPreviewView.containerView.startAnimation(payPreviewView.fadeOutAnimation);
            }
            payPreviewView.hideHalfBuyView();
            return;
        }
    }

    /**
     * Calls PopupWindow's own dismiss, skipping the animation logic above; DiscountBanner uses
     * this to close the window.
     */
    public void dismissWindow() {
        super.dismiss();
    }
}
