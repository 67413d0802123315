/*
 * Positions and reveals a bubble tip whose state lives in BubbleTip and is reached only through
 * BubbleTip's static accessors. Direction 0 removes the bubble and any enabled masks from the root
 * view and stops. Direction 1 selects the down arrow and any other value selects the up arrow. The
 * bubble is then placed and, if pending, slid in; the second mask is laid over the anchor; the tip
 * is marked showing; and message 0 is posted to the handler after the display duration.
 */
package app.novel.reader;

import android.view.View;
import android.view.ViewGroup;

import util.ReaderHelper;
import com.baidu.searchbox.reader.view.ArrowView;

public class ArrowAnimationRunnable implements Runnable {
    public final BubbleTip owner;

    public ArrowAnimationRunnable(BubbleTip owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int direction = BubbleTip.getDirection(owner);
        // No direction: remove the bubble and its masks.
        if (direction == 0) {
            BubbleTip.getRootView(owner).removeView(BubbleTip.getBubbleView(owner));
            if (BubbleTip.isMaskEnabled(owner) && BubbleTip.getMaskView(owner) != null) {
                BubbleTip.getRootView(owner).removeView(BubbleTip.getMaskView(owner));
            }
            if (BubbleTip.isSecondMaskEnabled(owner) && BubbleTip.getSecondMaskView(owner) != null) {
                BubbleTip.getRootView(owner).removeView(BubbleTip.getSecondMaskView(owner));
            }
            return;
        }

        if (direction == 1) {
            // The chosen arrow becomes the current arrow and the other one is hidden.
            BubbleTip.setArrowView(owner, BubbleTip.getArrowDownView(owner));
            if (BubbleTip.getArrowDownView(owner) instanceof ArrowView) {
                ((ArrowView) BubbleTip.getArrowDownView(owner)).setDirection(4);
            }
            BubbleTip.getArrowUpView(owner).setVisibility(View.GONE);
        } else {
            BubbleTip.setArrowView(owner, BubbleTip.getArrowUpView(owner));
            if (BubbleTip.getArrowDownView(owner) instanceof ArrowView) {
                ((ArrowView) BubbleTip.getArrowUpView(owner)).setDirection(2);
            }
            BubbleTip.getArrowDownView(owner).setVisibility(View.GONE);
        }
        BubbleTip.getArrowView(owner).setVisibility(View.VISIBLE);
        // A locked tip hides the arrow, overriding the VISIBLE just set.
        if (BubbleTip.isLocked(owner)) {
            BubbleTip.getArrowView(owner).setVisibility(View.GONE);
        }

        int[] pos = BubbleTip.computeBubblePosition(owner, direction);

        BubbleTip.getBubbleView(owner).setX(pos[0]);
        BubbleTip.getBubbleView(owner).setY(pos[1]);
        BubbleTip.getBubbleView(owner).setVisibility(View.VISIBLE);

        // Pending tips animate from a start point shifted by the arrow offset plus 11 dp: below
        // the target for direction 1 and above it otherwise. For example, an offset of 5 gives 16
        // dp; if that is 48 px and pos[1] is 300, newY is 348.
        if (BubbleTip.isPending(owner)) {
            int px = ReaderHelper.dipToPx(null, BubbleTip.getArrowOffset(owner) + 11.0F);
            float newY = direction == 1 ? pos[1] + (float) px : pos[1] - (float) px;
            BubbleTip.startFadeTranslateAnimation(owner, BubbleTip.getBubbleView(owner), newY, pos[1]);
        }

        if (BubbleTip.isSecondMaskEnabled(owner) && BubbleTip.getSecondMaskView(owner) != null) {
            ViewGroup.LayoutParams lp = BubbleTip.getSecondMaskView(owner).getLayoutParams();
            lp.width = BubbleTip.getAnchorView(owner).getMeasuredWidth();
            lp.height = BubbleTip.getAnchorView(owner).getMeasuredHeight();
            BubbleTip.getSecondMaskView(owner).setLayoutParams(lp);

            int[] anchorLoc = new int[2];
            BubbleTip.getAnchorView(owner).getLocationOnScreen(anchorLoc);
            int[] rootLoc = new int[2];
            BubbleTip.getRootView(owner).getLocationOnScreen(rootLoc);
            // Subtracting the root's screen position from the anchor's gives the anchor's place
            // inside the root. For example, an anchor at (100, 500) and a root at (0, 80) give
            // (100, 420).
            int anchorX = anchorLoc[0] - rootLoc[0];
            int anchorY = anchorLoc[1] - rootLoc[1];
            BubbleTip.getSecondMaskView(owner).setX(anchorX);
            BubbleTip.getSecondMaskView(owner).setY(anchorY);
        }
        BubbleTip.setShowing(owner, true);
        BubbleTip.getHandler(owner).sendEmptyMessageDelayed(0, BubbleTip.getDisplayDuration(owner));
    }
}
