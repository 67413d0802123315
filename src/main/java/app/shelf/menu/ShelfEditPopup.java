/*
 * Builds a floating shelf edit menu and shows it below an anchor view. The constructor inflates a
 * ShadowLayout holding a row container and wraps it in a focusable, outside-touchable popup that
 * is itemWidth wide and wraps its content in height. Callers set items and listener through the
 * public fields before calling show. show rebuilds every row through fillItems and createItemView,
 * shows the popup as a drop-down and then moves it with updatePosition. A row click goes to
 * RedPointClickListener, which notifies listener and dismisses the popup. Back and Menu keys go to
 * BackKeyListener.
 */
package app.shelf.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.shelf.widget.ShadowLayout;
import com.example.novelaarmerge.R;

import java.util.List;

import app.config4.ClickThrottle;
import telrevo.TelreVoHelper;
import novel.util.NovelUtil;

/**
 * 书架编辑浮动菜单
 */
public class ShelfEditPopup {
    /**
     * Created in the constructor; BackKeyListener, RedPointClickListener and
     * ShelfMenuActionHandler all dismiss it.
     */
    public PopupWindow popupWindow;
    /**
     * Rows in display order, read each time show runs; null or empty leaves the menu without rows.
     */
    public List<ShelfMenuItem> items;
    /**
     * Receives the clicked item before the popup is dismissed; may stay null, in which case clicks
     * only dismiss.
     */
    public ShelfMenuActionListener listener;
    public View anchor;
    public int textColor;
    /**
     * Pixel height of each row's text view.
     */
    public int itemHeight;
    /**
     * Pixel width that also serves as the popup's width.
     */
    public int itemWidth;

    public Context context;
    public Resources resources;
    /**
     * The inner LinearLayout that fillItems clears and refills with one child per item.
     */
    public LinearLayout container;
    public ShadowLayout shadowLayout;


    public ShelfEditPopup(View anchorView) {
        this.context = anchorView.getContext();
        this.anchor = anchorView;
        // context must already be set because inflation uses it, and shadowLayout must exist
        // before the PopupWindow is built around it.
        inflateLayout();
        this.resources = context.getResources();
        this.itemWidth = resources.getDimensionPixelSize(R.dimen.novel_dimens_168dp);
        this.itemHeight = resources.getDimensionPixelSize(R.dimen.novel_dimens_39dp);
        this.textColor = NovelUtil.getThemeColor(R.color.GC1);
        // -2 is the WRAP_CONTENT height, and true makes the window focusable so key events reach
        // the content view.
        this.popupWindow = new PopupWindow(shadowLayout, itemWidth, -2, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The content view needs focus in touch mode to receive the key events handled by
        // BackKeyListener.
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(resources.getColor(R.color.novel_transparent)));
        popupWindow.setClippingEnabled(true);
        popupWindow.getContentView().setOnKeyListener(new BackKeyListener(this));

    }



    /**
     * place is the row's place: -1 for the first, 1 for the last, 0 for the middle. When the list
     * holds one item, the plain rounded background is used whatever place is.
     */
    public final LinearLayout createItemView(ShelfMenuItem shelfMenuItem, int place) {
        int size;
        LinearLayout container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        // size is the item count of the whole menu, not this row's index; it picks the background
        // style here and the divider rule below.
        if (this.items == null || this.items.isEmpty()) {
            size = 0;
        } else {
            size = this.items.size();
        }
        // A one-item menu gets the fully rounded shape with no pressed state, whatever place is.
        if (size == 1) {
            GradientDrawable shape = (GradientDrawable) NovelUtil.getDrawableForTheme(R.drawable.novel_bg_shelf_edit_menu);
            shape.setColor(NovelUtil.getThemeColor(R.color.GC13));
            container.setBackground(shape);
        } else {
            StateListDrawable drawable = (StateListDrawable) NovelUtil.getDrawableForTheme(R.drawable.novel_shelf_edit_menu_item_selector);
            GradientDrawable bg;

            // First row: the pressed shape (GC72) and the normal shape (GC13) are added to the
            // selector. Pressed is added first because a StateListDrawable uses the first matching
            // state, and the empty state set matches every state.
            if (place < 0) {

                GradientDrawable pressed = (GradientDrawable) NovelUtil.getDrawableForTheme(R.drawable.novel_bg_shelf_edit_menu_first_item_pressed);
                pressed.setColor(NovelUtil.getThemeColor(R.color.GC72));
                bg = (GradientDrawable) NovelUtil.getDrawableForTheme(R.drawable.novel_bg_shelf_edit_menu_first_item);
                bg.setColor(NovelUtil.getThemeColor(R.color.GC13));
                drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
                drawable.addState(new int[0], bg);
            } else if (place > 0) {

                GradientDrawable pressed = (GradientDrawable) NovelUtil.getDrawableForTheme(R.drawable.novel_bg_shelf_edit_menu_last_item_pressed);
                pressed.setColor(NovelUtil.getThemeColor(R.color.GC72));
                bg = (GradientDrawable) NovelUtil.getDrawableForTheme(R.drawable.novel_bg_shelf_edit_menu_last_item);
                bg.setColor(NovelUtil.getThemeColor(R.color.GC13));
                drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
                drawable.addState(new int[0], bg);
            } else {
                drawable.addState(new int[]{android.R.attr.state_pressed}, NovelUtil.getDrawableForTheme(R.color.GC72));
                drawable.addState(new int[0], NovelUtil.getDrawableForTheme(R.color.GC13));
            }
            container.setBackground(drawable);
        }
        // The size is already in pixels, so setTextSize uses COMPLEX_UNIT_PX to avoid scaling it a
        // second time.
        float textSize = (float) resources.getDimensionPixelSize(R.dimen.novel_dimens_12dp);
        int leftPadding = resources.getDimensionPixelSize(R.dimen.novel_dimens_6dp);
        int rightPadding = resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);
        int drawablePadding = resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);

        TextView textView = new TextView(this.context);
        textView.setText(shelfMenuItem.title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_transparent));
        textView.setPadding(leftPadding, 0, rightPadding, 0);
        textView.setEnabled(shelfMenuItem.enabled);
        // getDrawable loads and tints the icon on first use and caches it, so the second call
        // below returns the same object. Bounds are set because setCompoundDrawables uses the
        // drawable's current bounds.
        Drawable drawable2 = shelfMenuItem.getDrawable();
        if (drawable2 != null) {

            Drawable drawable3 = drawable2;
            if (drawable3 != null) {
                drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
            }
            textView.setCompoundDrawables(shelfMenuItem.getDrawable(), null, null, null);
            textView.setCompoundDrawablePadding(drawablePadding);
        }
        textView.setTextColor(this.textColor);
        // The listener goes on the whole row container, not just the text, so the full row is
        // clickable.
        container.setOnClickListener(new RedPointClickListener(this, shelfMenuItem));
        // The text wraps its width and has a fixed height of itemHeight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.itemHeight);
        layoutParams.leftMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_8dp);
        container.addView(textView, layoutParams);
        // The dot is built only when the item asks for it and the per-action flag written by
        // RedPointClickListener is still false. The id is what lets that listener find and hide
        // it.
        if (shelfMenuItem.showRedPoint) {
            String actionName = shelfMenuItem.action.toString();
            SharedPreferences prefs = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            if (!prefs.getBoolean("shelf_menu_item_red_point_clicked_" + actionName, false)) {
                BadgeView badgeView = ClickThrottle.createBadgeView(this.context, BadgeView.Type.DOT, 5, 10, 0, 0);
                badgeView.setId(R.id.novel_menu_item_red_point);
                badgeView.attachTo(textView);
            }
        }
        // The divider test uses the item's own position field, not place. Example: with 3 items,
        // only the item whose position is 2 gets no divider.
        int size2 = shelfMenuItem.position;
        // no divider below the last item
        if (size2 != size - 1) {
            View view = new View(this.context);
            view.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC34));
            container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return container;
    }

    /**
     * Inflates with no parent and pulls out the row container; context must be set first.
     */
    public final void inflateLayout() {
        shadowLayout= (ShadowLayout) LayoutInflater.from(context).inflate(R.layout.novel_bookshelf_edit_menu_layout, null, false);
        container = shadowLayout.findViewById(R.id.shelf_edit_menu_layout_container);
    }

    /**
     * x and y are drop-down offsets from the anchor. Rows are rebuilt on every call, so title,
     * enabled and red-dot state are read fresh each time.
     */
    public void show(int x, int y) {
        fillItems(this.items);
        this.popupWindow.showAsDropDown(this.anchor, x, y);
        // The animation style and the position update apply only if the window actually opened.
        if (this.popupWindow.isShowing()) {
            this.popupWindow.setAnimationStyle(R.style.novel_shelf_popup_menu);
            updatePosition();
        }
    }

    public final void fillItems(List<ShelfMenuItem> items) {
        this.container.removeAllViews();
        GradientDrawable bg = (GradientDrawable) NovelUtil.getDrawableForTheme(R.drawable.novel_bg_shelf_edit_menu);
        bg.setColor(NovelUtil.getThemeColor(R.color.GC13));
        container.setBackgroundDrawable(bg);
        if (items != null && items.size() > 0) {
            // Example: 3 items get places -1, 0, 1. A single item gets -1, but createItemView uses
            // the one-item background in that case anyway.
            for (int i = 0; i < items.size(); i++) {
                int pos;
                if (i == 0) {
                    pos = -1;
                } else {
                    pos = i == items.size() + -1 ? 1 : 0;
                }
                this.container.addView(createItemView(items.get(i), pos));
            }
        }
    }

    /**
     * Moves the shown popup to screen coordinates: x is the anchor's left edge + 5dp + the popup's
     * offsetX, and y is the anchor's bottom - 3.5dp + offsetY. Width and height of -1 keep the
     * current size. Example: an anchor at (100, 400) that is 50 px high, with 5dp = 15 px, 3.5dp =
     * 10 px and zero offsets, gives update(115, 440).
     */
    public void updatePosition() {
        int[] anchorLoc = new int[2];
        this.anchor.getLocationOnScreen(anchorLoc);
        int verticalOffset = 0 - this.resources.getDimensionPixelSize(R.dimen.novel_dimens_3_5dp);
        int popupX = anchorLoc[0] + this.resources.getDimensionPixelSize(R.dimen.novel_dimens_5dp);
        // screenRight holds the popup's left x coordinate.
        int screenRight = popupX + this.popupWindow.getOffsetX();
        int screenTop = anchorLoc[1] + this.anchor.getHeight() + verticalOffset;
        this.popupWindow.update(screenRight, screenTop + this.popupWindow.getOffsetY(), -1, -1);
    }
}
