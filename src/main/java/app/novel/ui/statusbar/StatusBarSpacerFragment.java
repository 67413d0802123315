/*
 * Activity layer that fits a page under a transparent status bar. setupStatusBar installs day and
 * night status-bar settings. addStatusBarSpacer pushes the title bar container down by the status
 * bar height and inserts a view of that height just before it in the parent. The inserted view is
 * kept so onThemeChanged can recolor it. Attaching to a window reports a stat event and, when
 * DEBUG is set, logs the calling frame.
 */
package app.novel.ui.statusbar;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import bar.BubbleShareHelper;
import share.ShareParamsBuilder;

import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

import novel.util.DensityUtils;
import novel.util.NovelUtil;

import stat.ActivityStatHelper;

import app.ui.reader.base.NovelLayoutActivity;

public class StatusBarSpacerFragment extends NovelLayoutActivity {
    /**
     * Read once when the class is initialised, so later changes to the helper's flag do not affect
     * it.
     */
    public static final boolean DEBUG = TelreVoHelper.enabled;

    /**
     * Stays null until addStatusBarSpacer finds a ViewGroup parent. Until then, onThemeChanged
     * skips the recolor.
     */
    public View spacerView;

    public void setupStatusBar() {
        BubbleShareHelper bubbleShareHelper = new BubbleShareHelper(this);
        ShareParamsBuilder shareDialogParams = new ShareParamsBuilder();
        shareDialogParams.backgroundColor = NovelUtil.getThemeColor(android.R.color.transparent);//透明
        shareDialogParams.fullScreen = false;
        shareDialogParams.hideNavigation = false;
        shareDialogParams.lightMode = true;
        // The same params object is built twice; only lightMode changes between the builds, so day
        // gets dark icons and night gets light ones over the same transparent color.
        bubbleShareHelper.setDayParams(shareDialogParams.build());
        shareDialogParams.lightMode = false;
        bubbleShareHelper.setNightParams(shareDialogParams.build());
        setPageLoader(bubbleShareHelper);
    }

    public int getStatusBarMode() {
        return 3;
    }

    @Override
    public String getThemeName() {
        return null;
    }

    @Override
    public void onThemeChanged(boolean nightMode) {
        super.onThemeChanged(nightMode);
        if (this.spacerView != null) {
            this.spacerView.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC9));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) {
            String simpleName = getClass().getSimpleName();
            // Frame 0 of a fresh exception is this method, so frame 1 is its caller, which is the
            // frame the log names.
            StackTraceElement stackTraceElement = new Exception().getStackTrace()[1];
            StringBuilder sb = new StringBuilder();
            // getSimpleName is empty for anonymous classes, and in that case the class prefix is
            // left out.
            if (simpleName.length() > 0) {
                sb.append(simpleName).append(": ");
            }
            sb.append("[").append(stackTraceElement.getFileName()).append(" | ").append(stackTraceElement.getLineNumber()).append(" | ").append(stackTraceElement.getMethodName()).append("()").append("]");
            Log.d("CommandActivity", sb.toString());
        }
        ActivityStatHelper.report(this, 2);
    }

    public void addStatusBarSpacer() {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        View findTitleBarContainer = findTitleBarContainer();
        if (findTitleBarContainer != null) {
            ViewGroup.LayoutParams layoutParams = findTitleBarContainer.getLayoutParams();
            // Existing margin params are reused in place. Any other params are copied into new
            // margin params so a top margin can be set.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                if (layoutParams == null) {
                    new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            // The top margin equals the status bar height, matching the spacer inserted below.
            marginLayoutParams.topMargin = DensityUtils.getStatusBarHeight();
            findTitleBarContainer.setLayoutParams(marginLayoutParams);
            ViewParent parent = findTitleBarContainer.getParent();
            if (parent instanceof ViewGroup) {
                this.spacerView = new View(this);
                ViewPager.LayoutParams layoutParams2 = new ViewPager.LayoutParams();
                layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams2.height = DensityUtils.getStatusBarHeight();
                ViewGroup viewGroup = (ViewGroup) parent;
                // Inserting at the container's current index puts the spacer directly before it in
                // the parent, which shifts the container one index later.
                viewGroup.addView(this.spacerView, viewGroup.indexOfChild(findTitleBarContainer), layoutParams2);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
