/*
 * Shows a dismissible bubble that points at an anchor view and is drawn as a child of the anchor
 * window's content view. Callers set anchor, text or icon, colors, direction and masks through the
 * static setters and then call show. show inflates the layout once, adds any enabled masks and
 * then the bubble to the root, and posts an ArrowAnimationRunnable to the anchor.
 * computeArrowPosition places the bubble and its arrow relative to the anchor, and
 * startFadeTranslateAnimation fades it in. A click on the bubble or a mask reports onBubbleClick
 * and dismisses, and dismiss removes the views and drops every view, handler and listener
 * reference.
 */
package app.novel.reader;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import util.ReaderHelper;

import com.baidu.searchbox.reader.view.ArrowView;
import com.example.novelaarmerge.R;

public class BubbleTip implements View.OnClickListener {
    /**
     * Set only through setShowing. show returns early while it is true, and dismiss acts only when
     * it is true and then clears it.
     */
    public boolean showing;
    /**
     * The anchor window's android.R.id.content view, found by setAnchorView. The bubble and masks
     * are added to it and removed from it.
     */
    public ViewGroup rootView;
    public View bubbleView;
    public View arrowView;
    public TextView textView;
    public ImageView imageView;
    public View anchorView;
    public BubbleTipListener listener;
    /**
     * Created fresh on each inflation in ensureInflated, and released by dismiss.
     */
    public WeakOwnerHandler handler;
    public View arrowDownView;
    public View arrowUpView;

    public boolean locked = false;
    public View maskView;
    public View secondMaskView;

    /**
     * Kept so that a new fade or a dismiss can cancel an animation that is still running.
     */
    public ObjectAnimator animator;

    public String text;
    /**
     * When non-null, show hides the text view and displays this drawable in the image view. It
     * also lets show proceed when the text is empty.
     */
    public Drawable icon = null;
    public boolean pending;

    private static final int ARROW_DIRECTION_TOP = 1;
    private static final int ARROW_DIRECTION_BOTTOM = 2;

    /**
     * Initial value of displayDuration, and the fallback setDisplayDuration uses for non-positive
     * input.
     */
    public static final int BUBBLE_DISPLAY_DURATION_LONG = 7000;

    public int displayDuration = BUBBLE_DISPLAY_DURATION_LONG;

    /**
     * computeArrowPosition handles only two values: ARROW_DIRECTION_TOP places the bubble above
     * the anchor, and ARROW_DIRECTION_BOTTOM places it below.
     */
    public int direction = ARROW_DIRECTION_TOP;

    /**
     * Gap in dp between the anchor's edge and the arrow point, converted with dipToPx when
     * positions are computed.
     */
    public float arrowOffset = 2.0f;
    /**
     * ARGB value read once in ensureInflated for the text background and both arrows. Changing it
     * after inflation has no visible effect until dismiss forces a fresh inflation.
     */
    public int backgroundColor = 0xcc000000;
    public int textColor = 0xFFFFFFFF;
    /**
     * When set, show adds the full-size maskView under the bubble, so a tap anywhere else
     * dismisses the tip.
     */
    public boolean maskEnabled;
    public boolean secondMaskEnabled;

    public BubbleTip(ArrowAnimationRunnable runnable) {
    }

    /**
     * Most of the static helpers below read or write one field of the given tip directly, with no
     * checks.
     */
    public static void setDirection(BubbleTip bubbleTip, int direction) {
        bubbleTip.direction = direction;
    }

    public static View getAnchorView(BubbleTip bubbleTip) {
        return bubbleTip.anchorView;
    }

    public static int getDisplayDuration(BubbleTip bubbleTip) {
        return bubbleTip.displayDuration;
    }

    public static WeakOwnerHandler getHandler(BubbleTip bubbleTip) {
        return bubbleTip.handler;
    }

    public static ViewGroup getRootView(BubbleTip bubbleTip) {
        return bubbleTip.rootView;
    }

    public static boolean isMaskEnabled(BubbleTip bubbleTip) {
        return bubbleTip.maskEnabled;
    }

    public static View getMaskView(BubbleTip bubbleTip) {
        return bubbleTip.maskView;
    }

    public static boolean isSecondMaskEnabled(BubbleTip bubbleTip) {
        return bubbleTip.secondMaskEnabled;
    }

    public static View getSecondMaskView(BubbleTip bubbleTip) {
        return bubbleTip.secondMaskView;
    }

    public static View getArrowView(BubbleTip bubbleTip) {
        return bubbleTip.arrowView;
    }

    public static View getArrowDownView(BubbleTip bubbleTip) {
        return bubbleTip.arrowDownView;
    }

    public static View getArrowUpView(BubbleTip bubbleTip) {
        return bubbleTip.arrowUpView;
    }

    public static int getDirection(BubbleTip bubbleTip) {
        return bubbleTip.direction;
    }

    public static void setArrowOffset(BubbleTip bubbleTip, float arrowOffset) {
        bubbleTip.arrowOffset = arrowOffset;
    }

    public static void setIcon(BubbleTip bubbleTip, Drawable drawable) {
        bubbleTip.icon = drawable;
    }

    /**
     * Also derives rootView from the anchor's window. A null anchor clears anchorView but leaves
     * any earlier rootView in place.
     */
    public static void setAnchorView(BubbleTip bubbleTip, View anchorView) {
        bubbleTip.anchorView = anchorView;
        if (anchorView != null) {
            bubbleTip.rootView = anchorView.getRootView().findViewById(android.R.id.content);
        }
    }

    /**
     * Cancels a running animation first so two animators never drive the same properties. It then
     * runs a 300 ms fade from alpha 0 to 1 while moving translationY from startY to endY.
     */
    public static void startFadeTranslateAnimation(BubbleTip bubbleTip, View target, float startY, float endY) {
        if (bubbleTip.animator != null && bubbleTip.animator.isRunning()) {
            bubbleTip.animator.cancel();
        }

        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat("translationY", startY, endY);
        bubbleTip.animator = ObjectAnimator.ofPropertyValuesHolder(target, alphaHolder, translateHolder).setDuration(300);
        bubbleTip.animator.start();
    }

    public static void setText(BubbleTip bubbleTip, String text) {
        bubbleTip.text = text;
    }

    public static void setListener(BubbleTip bubbleTip, BubbleTipListener listener) {
        bubbleTip.listener = listener;
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setShowing(BubbleTip bubbleTip, boolean showing) {
        bubbleTip.showing = showing;
        return showing;
    }

    /**
     * Delegates to computeArrowPosition, which also moves the arrow view as a side effect.
     */
    public static int[] computeBubblePosition(BubbleTip bubbleTip, int direction) {
        return bubbleTip.computeArrowPosition(direction);
    }

    public static View getBubbleView(BubbleTip bubbleTip) {
        return bubbleTip.bubbleView;
    }

    public static View setArrowView(BubbleTip bubbleTip, View arrowView) {
        bubbleTip.arrowView = arrowView;
        return arrowView;
    }

    public static BubbleTipBuilder builder() {
        return new BubbleTipBuilder(null);
    }

    public static void setTextColor(BubbleTip bubbleTip, int color) {
        bubbleTip.textColor = color;
    }

    public static void setLocked(BubbleTip bubbleTip, boolean b) {
        bubbleTip.locked = b;
    }

    public static void setBackgroundColor(BubbleTip bubbleTip, int color) {
        bubbleTip.backgroundColor = color;
    }

    public static void setPending(BubbleTip bubbleTip, boolean pending) {
        bubbleTip.pending = pending;
    }

    public static boolean isLocked(BubbleTip bubbleTip) {
        return bubbleTip.locked;
    }

    /**
     * Non-positive values fall back to the default. For example, 0 or -5 stores 7000, while 3000
     * is stored unchanged.
     */
    public static void setDisplayDuration(BubbleTip bubbleTip, int displayDuration) {
        if (displayDuration <= 0) {
            displayDuration = BUBBLE_DISPLAY_DURATION_LONG;
        }
        bubbleTip.displayDuration = displayDuration;
    }

    public static boolean isPending(BubbleTip bubbleTip) {
        return bubbleTip.pending;
    }

    public static float getArrowOffset(BubbleTip bubbleTip) {
        return bubbleTip.arrowOffset;
    }

    /**
     * Runs only while the tip is showing and still has a root and bubble. Because showing ends
     * false, a second call is a no-op.
     */
    public void dismiss() {
        if (showing && rootView != null && bubbleView != null) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            // Masks are removed under the same flags that caused show to add them.
            if (maskEnabled && maskView != null) {
                rootView.removeView(maskView);
            }

            if (secondMaskEnabled && secondMaskView != null) {
                rootView.removeView(secondMaskView);
            }
            rootView.removeView(bubbleView);
            showing = false;
            // Drops any queued message with what 0 from this tip's handler.
            if (handler != null) {
                handler.removeMessages(0);
            }

            // The listener is told before the references are cleared, so it can still reach the
            // views through the accessors.
            if (listener != null) {
                listener.onBubbleDismiss();
            }

            // After this, anchorView and text are null, so show returns early until setAnchorView
            // and setText are called again. bubbleView is also null, so the layout is inflated
            // afresh.
            rootView = null;
            bubbleView = null;
            arrowView = null;
            textView = null;
            imageView = null;
            anchorView = null;
            listener = null;
            handler = null;
            arrowUpView = null;
            arrowDownView = null;
            maskView = null;
            secondMaskView = null;
            animator = null;
            text = null;
        }
    }

    /**
     * Detaching first avoids the exception addView throws for a child that already has a parent,
     * so show can re-add views it attached before.
     */
    public final void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Needs anchorView, rootView, bubbleView, arrowView and both arrow views set and measured, and
     * returns the bubble's position relative to rootView. The arrow sits at the anchor's
     * horizontal centre. The bubble is centred on the arrow unless that overflows a root edge.
     * Example: an anchor at screen x 300 with width 100, a root at x 0 with width 1080, and a
     * bubble 200 wide give arrow x 350 and bubble x 250. With 20-wide arrow views, the arrow view
     * is set to x 350 - 250 - 10 = 90.
     */
    public final int[] computeArrowPosition(int direction) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int[] rootLocation = new int[2];
        rootView.getLocationOnScreen(rootLocation);

        int[] arrowPos = new int[2];
        // 中心点的x坐标
        arrowPos[0] = location[0] - rootLocation[0]
                + anchorView.getMeasuredWidth() / 2;

        // arrow箭头要放在控制点的上方或下方
        if (direction == ARROW_DIRECTION_TOP) {
            // Top: the arrow point is arrowOffset dp above the anchor's top edge (2 dp by
            // default).
            arrowPos[1] = location[1] - rootLocation[1]
                    - ReaderHelper.dipToPx(anchorView.getContext(), arrowOffset);
        } else if (direction == ARROW_DIRECTION_BOTTOM) {
            // Bottom: the arrow point is arrowOffset dp below the anchor's bottom edge.
            arrowPos[1] = location[1] - rootLocation[1]
                    + anchorView.getMeasuredHeight() + ReaderHelper.dipToPx(anchorView.getContext(), arrowOffset);
        }

        int[] bubblePos = new int[2];
        int bubbleWidth = bubbleView.getMeasuredWidth();
        int rootWidth = rootView.getMeasuredWidth();

        // 如果bubble的一半大于箭头的x点坐标，表示bubble要显示在左侧
        if (bubbleWidth / 2 >= arrowPos[0]) {
            // Left edge: an arrow at x 80 with a bubble 200 wide gives 100 >= 80. Centring would
            // start the bubble at x -20, so it is pinned 15 dp from the left edge instead.
            bubblePos[0] = ReaderHelper.dipToPx(rootView.getContext(), 15);

        } else if (bubbleWidth / 2 >= rootWidth - arrowPos[0]) {
            // 右侧了
            bubblePos[0] = rootWidth - bubbleWidth - ReaderHelper.dipToPx(rootView.getContext(), 15);

        } else {
            // Centred case. The right-edge branch above mirrors the left one: an arrow at x 1000
            // in a 1080-wide root leaves 80 <= 100, so the bubble ends 15 dp before the right
            // edge.
            bubblePos[0] = arrowPos[0] - bubbleView.getMeasuredWidth() / 2;
        }

        // Any direction other than the two constants leaves both y values at 0.
        if (direction == ARROW_DIRECTION_TOP) {
            // The bubble's bottom meets the arrow point, so the bubble hangs above the anchor.
            bubblePos[1] = arrowPos[1] - bubbleView.getMeasuredHeight();
        } else if (direction == ARROW_DIRECTION_BOTTOM) {
            // The bubble's top starts at the arrow point, below the anchor.
            bubblePos[1] = arrowPos[1];
        }
        // Subtracting half the wider arrow view puts the arrow's centre, not its left edge, on the
        // anchor's centre. The x passed to setX is arrowPos minus bubblePos, which is a position
        // within the bubble.
        int arrowViewBubbleOffset = Math.max(arrowDownView.getMeasuredWidth() / 2, arrowUpView.getMeasuredWidth() / 2);
        arrowView.setX(arrowPos[0] - bubblePos[0] - arrowViewBubbleOffset);
        return bubblePos;
    }

    @Override
    public void onClick(View view) {
        // The listener is notified before dismiss, because dismiss sets listener to null.
        if (listener != null)
            listener.onBubbleClick();
        dismiss();
    }

    /**
     * Inflates and wires the views only while bubbleView is null, so this happens on the first
     * show and again after each dismiss. It uses anchorView for its Context. Inflating with
     * rootView as parent but attachToRoot false gives the bubble layout params of the root's type
     * without attaching it; show adds it.
     */
    public final void ensureInflated() {
        if (bubbleView == null) {
            bubbleView = LayoutInflater.from(anchorView.getContext()).inflate(
                    R.layout.bubble_tip, rootView, false);
            textView = bubbleView.findViewById(R.id.bubble_text);
            imageView = bubbleView.findViewById(R.id.bubble_image_view);
            arrowUpView = bubbleView.findViewById(R.id.bubble_arrow_up);
            arrowDownView = bubbleView.findViewById(R.id.bubble_arrow_down);
            // A tap on the bubble goes to onClick, which reports the click and dismisses.
            bubbleView.setOnClickListener(this);
            final Drawable drawable = textView.getBackground();
            // Only a GradientDrawable background is recolored. Any other background keeps its own
            // color.
            if (drawable instanceof GradientDrawable) {
                GradientDrawable shape = (GradientDrawable) textView.getBackground();
                shape.setColor(backgroundColor);
            }
            if (arrowUpView instanceof ArrowView) {
                ((ArrowView) arrowUpView).setArrowViewColor(backgroundColor);
            }
            if (arrowDownView instanceof ArrowView) {
                ((ArrowView) arrowDownView).setArrowViewColor(backgroundColor);
            }
            handler = new WeakOwnerHandler(this);

            // Full-size mask. When maskEnabled is set, taps outside the bubble land here and
            // dismiss through onClick.
            maskView = new View(anchorView.getContext());
            maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            maskView.setOnClickListener(this);

            // No layout params are set here, so its size comes from whatever params the root
            // generates when addView attaches it.
            secondMaskView = new View(anchorView.getContext());
            secondMaskView.setOnClickListener(this);
        }
    }

    public boolean isHidden() {
        return !showing;
    }

    /**
     * Returns silently unless the anchor, root and content checks below pass. It attaches the
     * bubble hidden, fills its content, and leaves the rest to an ArrowAnimationRunnable posted on
     * the anchor.
     */
    public void show() {
        // Bails out unless anchor and root are set, and either text or an icon is set.
        if (anchorView == null || rootView == null || (TextUtils.isEmpty(text) && icon == null)) {
            return;
        }

        // Keeps the views from being added twice while the tip is marked showing.
        if (!isHidden()) {
            return;
        }

        ensureInflated();

        // Masks go in before the bubble, so the bubble stacks above them and receives its own
        // taps.
        if (maskEnabled && maskView != null) {
            removeFromParent(maskView);
            rootView.addView(maskView);
        }

        if (secondMaskEnabled && secondMaskView != null) {
            removeFromParent(secondMaskView);
            rootView.addView(secondMaskView);
        }

        removeFromParent(bubbleView);
        rootView.addView(bubbleView);
        // INVISIBLE, unlike GONE, still takes part in layout. The bubble therefore gets the
        // measured sizes that positioning reads, without being seen at a wrong spot.
        bubbleView.setVisibility(View.INVISIBLE);

        // The text is set even when an icon replaces the text view.
        textView.setText(text);
        textView.setTextColor(textColor);
        if (icon != null) {
            textView.setVisibility(View.GONE);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(icon);
            }
        }

        // Posted so the work runs on the UI thread after the current call and message have
        // finished, rather than inside show.
        anchorView.post(new ArrowAnimationRunnable(this));

        // Fires as soon as show gets this far, before the posted runnable has run.
        if (listener != null) {
            listener.onBubbleShow();
        }
    }
}
