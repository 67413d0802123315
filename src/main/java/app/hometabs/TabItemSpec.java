/*
 * Plain data describing one tab: its tag, title, content class or click listener, icon, text color
 * and padding resources, and optional day and night drawables.
 */
package app.hometabs;

import android.graphics.drawable.Drawable;
import android.view.View;

public class TabItemSpec {

    /**
     * Used as the tab id and as the indicator view's tag.
     */
    public String tag;
    public String title;
    public Class contentClass;
    public View.OnClickListener clickListener;
    public int extraFlagA;
    public int extraFlagB;
    public int extraFlagC;
    public int extraFlagD;

    /**
     * Set to true by setupTabs on the initially selected spec.
     */
    public boolean selected = false;
    public int normalIconRes;
    public int checkedIconRes;
    public int textColorRes;
    public int iconPaddingRes;

    /**
     * When true, the four drawables below are used instead of the resource ids.
     */
    public boolean useDrawableIcons = false;

    public Drawable normalDrawable;
    public Drawable checkedDrawable;
    public Drawable nightNormalDrawable;
    public Drawable nightCheckedDrawable;
}
