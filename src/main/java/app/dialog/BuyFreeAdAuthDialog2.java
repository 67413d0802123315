/*
 * Shows a dialog offering ad-free access that can't be cancelled by back press or an outside tap.
 * Its texts come either from a JSON string given to the constructor (when useOutData is true) or
 * from the shared membership chapter config and the current authorization flag. The constructor
 * parses params, onSaveInstanceState stores both fields, and onCreate restores them when the
 * dialog is recreated, so the texts survive recreation. onCreateView picks a layout by orientation
 * and calls bindViews, which fills the texts and then calls applyTheme. When listener is set, a
 * buy click starts the ad entry and a close click finishes the host activity; either click reports
 * a stat chosen by listener.source.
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

import ad.model.AdConfig;

import app.novel.catalog.MembershipUtils;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.NovelUtils;
import app.novel.freeads.VelroRaAuthHelper;
import app.novel.ui2.Logger;
import app.velrora.VelroRaManager;
import app.dorrinor.ActivityResultCallback;
import app.dorrinor.GuideParams;
import app.dorrinor.GuideResultListener;
import app.rewardvideo.NovelStatUtils;
import app.runtime.NightModeHelper;

import novel.util.NovelUtil;

import image.ImageLoader;

import org.json.JSONObject;

import fragment.BaseDialogFragment;

/**
 * Buy Free ad auth dialog
 */
public class BuyFreeAdAuthDialog2 extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Used twice: as the JSON key the string constructor reads, and as the Bundle key that saves
     * and restores useOutData.
     */
    public static String jsonUseOutDataKey = "AUTH_JSON_USE_OUT_DATA";

    /**
     * Used both as the JSON key for the rule text and as the Bundle key that saves and restores
     * ruleText.
     */
    public static String jsonRuleDescKey = "AUTH_JSON_RULE_DESC";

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
     * When true, bindViews shows ruleText and the default hint and button texts, and skips the
     * membership lookup.
     */
    public boolean useOutData;
    /**
     * Shown only when useOutData is true; it is empty when the JSON lacks the key, because
     * optString returns "" for a missing key.
     */
    public String ruleText;

    /**
     * Public and never assigned here, so the caller must set it. When it is null, both buttons
     * only dismiss the dialog. Its source field decides which ad entry call and which stat event
     * run.
     */
    public GuideParams listener;

    /**
     * Leaves useOutData false, so all texts come from membership state. When the system recreates
     * the dialog through this constructor, onCreate restores useOutData and ruleText from the saved
     * state.
     */
    public BuyFreeAdAuthDialog2() {

    }

    /**
     * Empty or malformed params leave useOutData false; a parse error is only logged, so the
     * dialog falls back to membership-based texts.
     */
    public BuyFreeAdAuthDialog2(String params) {
        if (!TextUtils.isEmpty(params)){//init params
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optBoolean gives false for a missing or non-boolean value, so that case also
                // selects membership texts.
                useOutData = jsonObject.optBoolean(jsonUseOutDataKey);
                ruleText = jsonObject.optString(jsonRuleDescKey);
            } catch (Exception e) {
                Logger.error(e.toString());
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation. On recreation the saved values replace the defaults left by the
        // no-argument constructor.
        if (savedInstanceState != null) {
            useOutData = savedInstanceState.getBoolean(jsonUseOutDataKey);
            ruleText = savedInstanceState.getString(jsonRuleDescKey);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated instance, built without params, still shows the texts that
        // came from params.
        outState.putBoolean(jsonUseOutDataKey, useOutData);
        outState.putString(jsonRuleDescKey, ruleText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No title bar and a transparent window background, so only the root container's drawable
        // shows as the dialog's background.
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

        if (useOutData){
            ruleDescText.setText(ruleText);
            buyHintText.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(requireContext().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        }else{
            // Already authorized: the hint shows the remind time from the chapter config and the
            // button gets the rebuy text. Otherwise both get the default texts.
            boolean isBought = VelroRaAuthHelper.isAdAuthEnabled();
            if (isBought){
                String template = requireContext().getResources().getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1);
                AdConfig config = MembershipUtils.DEFAULT_STATE.chapter;
                // A null config or a remindTime of zero gives an empty string, so the template
                // is still filled but shows no time.
                String duration = config != null && config.remindTime != 0 ? VelroRaAuthHelper.formatDuration(config.remindTime) : "";
                template = String.format(template,duration);
                buyHintText.setText(template);
                buyButton.setText(requireContext().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
            }else{
                buyHintText.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
                buyButton.setText(requireContext().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
            }

            // The rule text comes from the same chapter config whichever way isBought went; a null
            // config gives an empty rule.
            AdConfig config = MembershipUtils.DEFAULT_STATE.chapter;
            ruleDescText.setText(config == null ? "" : config.ruleDoc);
        }

        // Runs last, after every view above has been looked up, because it sets colors and images
        // on all of them.
        applyTheme();
    }

    public final void applyTheme(){

        // Both branches style the same twelve views. The day branch loads the logo through
        // ImageLoader instead of a local drawable, and it uses lighter rule colors.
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
        // dismiss runs before the listener checks, so the dialog closes even when listener is
        // null.
        if (view.getId() == R.id.btn_buy){//Click buy
            dismiss();
            if (listener != null){
                // An empty source opens the ad entry at once with an ActivityResultCallback; a
                // non-empty source uses the delayed entry with a GuideResultListener.
                if(TextUtils.isEmpty(listener.source)){
                    VelroRaManager.instance.showAdEntry(new ActivityResultCallback(listener));
                }else{
                    VelroRaManager.instance.showAdEntryWithDelay(new GuideResultListener(listener));
                }
                // The same source test picks the stat: a read-page event for an empty source,
                // otherwise the bookshelf stat.
                if(TextUtils.isEmpty(listener.source)){
                    NovelUtils.reportNoAdEvent("click","readpage","popupyes");
                }else{
                    NovelStatUtils.sendBookStat1022("novel", "click", "bookshelf", "noad", "by", null, null,null);
                }
            }
        }else if(view.getId() == R.id.iv_close){//Close
            // The close path mirrors buy: dismiss first, then report "popupcancel" or the
            // bookshelf stat, depending on source.
            dismiss();
            if (listener != null){
                if(TextUtils.isEmpty(listener.source)){
                    NovelUtils.reportNoAdEvent("click","readpage","popupcancel");
                }else{
                    NovelStatUtils.sendBookStat1022("novel", "click", "bookshelf", "noad", "by", null, null,null);
                }
                // Closing ends the listener's activity as well as the dialog; this happens only
                // when listener is set.
                listener.activity.finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;

        // Orientation is read once, when the view is created. bindViews then looks up the same ids
        // in either layout.
        if(NovelUtility.isPortrait()){
            layout = R.layout.novel_buy_free_ad_auth_dialog;
        }else{
            layout = R.layout.novel_buy_free_ad_auth_dialog_hor;
        }

        // Inflated with no parent; the returned view becomes the dialog's content.
        View view = inflater.inflate(layout, null);
        bindViews(view);

        // Back press and outside taps can't dismiss the dialog, so the buy and close buttons are
        // the only ways to close it.
        setCancelable(false);

        return view;
    }

}
