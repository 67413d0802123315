/*
 * Shows an offer dialog with no title, a transparent window and no cancel by back press or outside
 * touch, filled from a PrivilegeInfo. onCreateView inflates the layout and calls bindViews, which
 * looks up each view, routes buy and close taps to onClick and applies theme colors. If the
 * arguments hold a non-empty "extra" string, it builds a PrivilegeInfo from it, keeps it in info
 * and copies its non-empty texts into the views. A tap on buy or close dismisses the dialog, then
 * tells callback, if set, either to confirm with info or to cancel.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.dorrinor.GuidePopupHandler;

import app.reader.download.buy.PrivilegeInfo;

import app.runtime.NightModeHelper;

import fragment.BaseDialogFragment;

import image.ImageLoader;

import novel.util.NovelUtil;

/**
 * 购买免广告权限的弹框
 */
public class BuyFreeAdAuthDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout rootLayout;

    public NovelContainerImageView logoImage;

    public TextView titleText;

    public TextView descText;

    public TextView ruleText;

    public View shadowView;

    public Button buyButton;

    public TextView buyDescText;

    public ImageView closeImage;

    public View ruleTitlePostfixView;


    /**
     * Stays null when the arguments lack a non-empty "extra" string, and is passed to
     * onConfirmPopup as it is, so the handler can receive null.
     */
    public PrivilegeInfo info;

    /**
     * Assigned by the caller; while null, buy and close taps only dismiss the dialog.
     */
    public GuidePopupHandler callback;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the title area so only the inflated layout is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = requireContext();
        Resources res = context.getResources();
        // A transparent window background leaves the root layout's drawable, set in applyTheme, as
        // the only visible backdrop.
        dialog.getWindow().setBackgroundDrawable(res.getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_pay_preview_book_bouns_dialog, container, false);
        // Must run before the data step, because bindDataException writes into the fields that
        // bindViews assigns.
        bindViews(view);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            String strInfo = bundle.getString("extra");
            if (!TextUtils.isEmpty(strInfo)) {
                info = new PrivilegeInfo(strInfo);
                // Only non-empty values replace text, so any field missing from the extra string
                // keeps the layout's own text.
                bindDataException(info);
            }
        }
        // With cancel turned off, the buy and close taps in onClick are the only way the dialog
        // closes itself.
        setCancelable(false);
        return view;
    }


    /**
     * Expects a root inflated from this dialog's layout; applyTheme, called at the end, uses every
     * field without null checks.
     */
    public final void bindViews(View root) {
        rootLayout = (RelativeLayout) root.findViewById(R.id.rl_root_container);
        logoImage = (NovelContainerImageView) root.findViewById(R.id.iv_logo);
        titleText = (TextView) root.findViewById(R.id.tv_buy_free_ad_auth_title);
        descText = (TextView) root.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleText = (TextView) root.findViewById(R.id.tv_rule_desc);
        shadowView = root.findViewById(R.id.v_shadow);
        buyButton = (Button) root.findViewById(R.id.btn_buy);
        buyDescText = (TextView) root.findViewById(R.id.tv_buy_desc);
        closeImage = (ImageView) root.findViewById(R.id.iv_close);
        ruleTitlePostfixView = root.findViewById(R.id.v_rule_title_postfix);


        buyButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        applyTheme();
    }


    /**
     * Each text is copied only when its view was found and the value is non-empty. dressInfo
     * itself must not be null.
     */
    private void bindDataException(PrivilegeInfo dressInfo) {
        if (titleText != null && !TextUtils.isEmpty(dressInfo.title)) {
            titleText.setText(dressInfo.title);
        }
        if (descText != null && !TextUtils.isEmpty(dressInfo.desc)) {
            descText.setText(dressInfo.desc);
        }
        if (ruleText != null && !TextUtils.isEmpty(dressInfo.ruleDesc)) {
            ruleText.setText(dressInfo.ruleDesc);
        }
        if (buyDescText != null && !TextUtils.isEmpty(dressInfo.buyDesc)) {
            buyDescText.setText(dressInfo.buyDesc);
        }
    }


    /**
     * Picks the _night resource set when NightModeHelper.isReady() is true, and the day set
     * otherwise. It runs once from bindViews, so a mode change while the dialog is open is not
     * applied unless this is called again.
     */
    public final void applyTheme() {
        if (NightModeHelper.isReady()) {
            rootLayout.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_pay_preview_buy_whole_book_dialog_icon_night);
            titleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_A74616_download_text));
            descText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_666666));
            ruleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            buyDescText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_555555));
            closeImage.setImageResource(R.drawable.novel_cash_back_close_night);
            ruleTitlePostfixView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_833e1b));
        } else {
            rootLayout.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            // In this branch the logo goes through ImageLoader into logoImage rather than coming
            // from a local drawable as in the other branch.
            ImageLoader.getInstance().getPreFetchBitmap("https://assets.example/logo.png", logoImage, null);
            titleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_ff5519));
            descText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_666666));
            ruleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            buyDescText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_999999));
            closeImage.setImageResource(R.drawable.novel_cash_back_close);
            ruleTitlePostfixView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_d9a54a));
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views, so the id selects the action. The dialog is dismissed
        // before the handler runs, in both cases.
        if (v.getId() == R.id.btn_buy) {
            dismiss();
            if (callback != null) {
                callback.onConfirmPopup(info);
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            if (callback != null) {
                callback.onCancelPopup();
            }
        }
    }
}
