package io;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import novel.util.DimenUtils;

import app.novel.reader.ReaderUtils;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Moves the getBarrageLayer() view only while it is visible and has RelativeLayout params.
 */
public class BottomMarginAdjustTask implements Runnable {
    public final boolean alignAboveMenu;

    public BottomMarginAdjustTask(PlaybackController controller, boolean alignAboveMenu) {
        this.alignAboveMenu = alignAboveMenu;
    }

    @Override // java.lang.Runnable
    public void run() {
        View anchor;
        FBReader fbReader = ReaderUtils.getFbReader();
        if (fbReader != null) {
            View view = fbReader.getBarrageLayer();
            if (view.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    // Either anchors it to getBannerBar() with a 2.5dp bottom margin, or drops that anchor
                    // and uses ALIGN_PARENT_BOTTOM with a 7.5dp margin. The removed rule always matches the
                    // one added in the other branch.
                    if (this.alignAboveMenu) {
                        View menuView = fbReader.getBannerBar();
                        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.setMargins(params.leftMargin, 0, 0, DimenUtils.getPixelSize(R.dimen.dimen_2_5dp));
                        anchor = menuView;
                        params.addRule(RelativeLayout.ABOVE, anchor.getId());
                    } else {
                        params.removeRule(RelativeLayout.ABOVE);
                        params.setMargins(params.leftMargin, 0, 0, DimenUtils.getPixelSize(R.dimen.dimen_7_5dp));
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    view.setLayoutParams(params);
                    view.invalidate();
                }
            }
        }
    }
}
