/*
 * Shows a dialog that can't be cancelled by back press or an outside tap. Its hint and button
 * texts depend on a remaining time passed in a JSON string, and its rule text comes from the same
 * string. The constructor parses both values, onSaveInstanceState stores them, and onCreate
 * restores them when the dialog is recreated. onCreateView picks a layout by orientation and calls
 * bindViews, which fills the texts and then applyTheme. Buy hands control to the listener's login
 * callback; close finishes the listener's activity, in both cases after dismissing.
 */
package app.dialog;

import android.app.Dialog;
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

import app.novel.catalog.NovelUtility;
import app.novel.freeads.VelroRaAuthHelper;
import app.novel.ui2.Logger;
import app.dorrinor.GuideLoginController;

import app.runtime.NightModeHelper;

import novel.util.NovelUtil;

import image.ImageLoader;

import org.json.JSONObject;

import fragment.BaseDialogFragment;

/**
 * Buy Free ad auth dialog
 */
public class RemainTimeAuthDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Serves both as the JSON key for the rule text and as the Bundle key for ruleText.
     */
    public static String jsonRuleDescKey = "AUTH_JSON_RULE_DESC";
    /**
     * Serves both as the JSON key for the remaining time and as the Bundle key for remainTime.
     */
    public static String jsonRemainTimeKey = "AUTH_JSON_REMAIN_TIME";

    public RelativeLayout rootContainer;

    public NovelContainerImageView logoImage;

    public TextView buyTitleText;

    public TextView buyDescText;

    public TextView ruleTitleText;

    public TextView ruleDescText;

    public View shadowView;

    public Button buyButton;

    public TextView buyHintText;

    public ImageView closeIcon;

    public View rulePrefixView;

    public View rulePostfixView;

    /**
     * Values above zero show the remind-time hint and the rebuy button; zero or below show the
     * default texts.
     */
    public int remainTime;
    /**
     * Shown whatever remainTime is. It stays null when params were empty or failed to parse.
     */
    public String ruleText;

    /**
     * Public and never assigned here. When it is null, both buttons only dismiss the dialog.
     */
    public GuideLoginController listener;

    /**
     * The system recreates the dialog through this constructor; onCreate then restores remainTime
     * and ruleText from the saved state.
     */
    public RemainTimeAuthDialog() {

    }

    /**
     * Empty or invalid params leave remainTime at 0 and ruleText null, and the parse error is only
     * logged.
     */
    public RemainTimeAuthDialog(String params) {
        if (!TextUtils.isEmpty(params)){//init params
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optString gives "" when the key is missing, so the rule area shows empty text.
                ruleText = jsonObject.optString(jsonRuleDescKey);
                // optInt gives 0 for a missing or non-numeric value, which selects the default
                // texts in bindViews.
                remainTime = jsonObject.optInt(jsonRemainTimeKey);
            } catch (Exception e) {
                Logger.error(e.toString());
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Null on first creation. On recreation the saved values replace the no-argument
            // constructor's defaults.
            remainTime = savedInstanceState.getInt(jsonRemainTimeKey);
            ruleText = savedInstanceState.getString(jsonRuleDescKey);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without these two entries, a recreated dialog would show the default texts and no rule.
        outState.putInt(jsonRemainTimeKey, remainTime);
        outState.putString(jsonRuleDescKey, ruleText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No title bar and a transparent window background, so only the root container's drawable
        // forms the visible background.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(requireContext().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * init views
     */
    public final void bindViews(View view) {
        rootContainer = view.findViewById(R.id.rl_root_container);
        logoImage = view.findViewById(R.id.iv_logo);
        buyTitleText = view.findViewById(R.id.tv_buy_free_ad_auth_title);
        buyDescText = view.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleTitleText = view.findViewById(R.id.tv_rule_title);
        ruleDescText = view.findViewById(R.id.tv_rule_desc);
        shadowView = view.findViewById(R.id.v_shadow);
        buyButton = view.findViewById(R.id.btn_buy);
        buyHintText = view.findViewById(R.id.tv_buy_desc);
        closeIcon = view.findViewById(R.id.iv_close);
        rulePrefixView = view.findViewById(R.id.v_rule_title_prefix);
        rulePostfixView = view.findViewById(R.id.v_rule_title_postfix);

        // Both views share onClick, which tells them apart by view id.
        buyButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // For example, remainTime 0 from a missing key takes the else branch; any positive value
        // is formatted into the remind template.
        if (remainTime > 0){
            String template = getResources().getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1);
            // The formatted duration fills the template read from resources, and the button then
            // gets the rebuy text.
            String timeStr = VelroRaAuthHelper.formatDuration(remainTime);
            template = String.format(template,timeStr);
            buyHintText.setText(template);
            buyButton.setText(getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
        }else{
            buyHintText.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        }

        // Set regardless of remainTime. A null ruleText leaves the TextView empty.
        ruleDescText.setText(ruleText);

        // Runs after every lookup above, since it styles all of these views.
        applyTheme();
    }

    public final void applyTheme(){

        // Both branches style the same twelve views. Only the day branch loads the logo through
        // ImageLoader.
        if(NightModeHelper.isReady()){
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            buyTitleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_833e1b));
            buyDescText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_666666));
            ruleTitleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyHintText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_333333));
            closeIcon.setImageResource(R.drawable.novel_cash_back_close_night);
            rulePrefixView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_833e1b));
            rulePostfixView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_833e1b));
        }else{
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.getInstance().getPreFetchBitmap("https://logo-cdn.example/eff3af377963.png",logoImage, null);
            buyTitleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_ee6420_day));
            buyDescText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_333333));
            ruleTitleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_999999));
            ruleDescText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
            buyHintText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_999999));
            closeIcon.setImageResource(R.drawable.novel_cash_back_close);
            rulePrefixView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_d9a54a));
            rulePostfixView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_d9a54a));
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_buy){//Click buy
            // dismiss comes first, so the dialog closes even when listener is null.
            dismiss();
            if (listener != null){
                // Buy continues through the listener's login callback registration rather than an
                // ad entry.
                listener.registerLoginCallback();
            }
        }else if(view.getId() == R.id.iv_close){//Close
            dismiss();
            if (listener != null){
                // Closing finishes the listener's activity along with the dialog.
                listener.activity.finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;

        // Orientation is read once, when the view is created. Both layouts must hold the ids
        // bindViews looks up.
        if(NovelUtility.isPortrait()){
            layout = R.layout.novel_buy_free_ad_auth_dialog;
        }else{
            layout = R.layout.novel_buy_free_ad_auth_dialog_hor;
        }

        View view = inflater.inflate(layout, null);
        bindViews(view);

        // Back press and outside taps can't dismiss the dialog, so only the two buttons close it.
        setCancelable(false);

        return view;
    }

}
