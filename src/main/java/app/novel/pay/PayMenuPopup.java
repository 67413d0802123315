/*
 * Full-screen popup holding the pay sheet layout for PayPopupController. It is focusable and keeps
 * the soft keyboard visible with resize, so a field in the sheet can take input while the layout
 * shrinks above the keyboard. Clicks on the mask view and key events on the content go to
 * listeners holding both this popup and the controller.
 */
package app.novel.pay;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.novelaarmerge.R;
import novel.util.NovelUtil;

public class PayMenuPopup extends PopupWindow {
    public final PayPopupController controller;

    public PayMenuPopup(PayPopupController controller, View anchor) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.controller = controller;
        LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
        // The layout is inflated without a parent; its full-screen size comes from the
        // MATCH_PARENT sizes given to the popup.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.novel_pay_menu_layout, null, false);
        this.setContentView(root);
        this.setTouchable(true);
        this.setFocusable(true);
        // A view gets key events only while focused, so the content must be focusable in touch
        // mode for the key listener set below to fire.
        this.getContentView().setFocusableInTouchMode(true);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The background is a transparent color drawable, so the layout's own mask gives the
        // dimming.
        this.setBackgroundDrawable(new ColorDrawable(NovelUtil.getThemeColor(R.color.novel_transparent)));
        this.setOutsideTouchable(true);
        View maskView = root.findViewById(R.id.mask);
        maskView.setOnClickListener(new DialogCancelClickListener(this, controller));
        this.getContentView().setOnKeyListener(new DialogKeyDismissListener(this, controller));
    }
}
