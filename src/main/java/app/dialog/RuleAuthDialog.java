/*
 * Shows a dialog that can't be cancelled by back press or an outside tap; it displays the rule
 * text from the shared membership chapter config and has only a close button. onCreateView picks a
 * rule layout by orientation, and bindViews looks up the views, fills the rule and calls
 * applyTheme. Nothing is saved across recreation, because the text is read again from shared state
 * each time the view is built. Closing dismisses the dialog and, when listener is set, finishes
 * its activity.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.model.AdConfig;

import app.novel.catalog.MembershipUtils;
import app.novel.catalog.NovelUtility;
import app.dorrinor.GuideHolder;
import app.runtime.NightModeHelper;

import novel.util.NovelUtil;

import image.ImageLoader;

import fragment.BaseDialogFragment;

/**
 * Buy Free ad auth dialog
 */
public class RuleAuthDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout rootContainer;

    public NovelContainerImageView logoImage;

    public TextView titleText;

    public TextView ruleDescText;

    public View shadowView;

    public ImageView closeIcon;

    /**
     * Public and never assigned here. When it is null, close only dismisses the dialog.
     */
    public GuideHolder listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No title bar and a transparent window background, so the root container's drawable is
        // the only visible background.
        dialog.getWindow().setBackgroundDrawable(requireContext().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * init views
     */
    public final void bindViews(View view) {
        rootContainer = view.findViewById(R.id.rl_root_container);
        logoImage = view.findViewById(R.id.iv_logo);
        titleText = view.findViewById(R.id.tv_title);
        ruleDescText = view.findViewById(R.id.tv_rule_desc);
        shadowView = view.findViewById(R.id.v_shadow);
        closeIcon = view.findViewById(R.id.iv_close);

        // Close is the only clickable view wired to onClick.
        closeIcon.setOnClickListener(this);

        AdConfig config = MembershipUtils.DEFAULT_STATE.chapter;
        // A null chapter config shows an empty rule instead of failing.
        ruleDescText.setText(config == null ? "" : config.ruleDoc);

        // Runs after the lookups, since it styles the views found above.
        applyTheme();
    }

    public final void applyTheme(){

        // Both branches style the same six views. The day branch loads the logo through
        // ImageLoader and uses a darker rule color.
        if(NightModeHelper.isReady()){
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            ruleDescText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_666666));
            titleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_833e1b));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            closeIcon.setImageResource(R.drawable.novel_cash_back_close_night);
        }else{
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.getInstance().getPreFetchBitmap("https://logo-cdn.example/eff3af377963.png",logoImage, null);
            ruleDescText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_4d2c12));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            closeIcon.setImageResource(R.drawable.novel_cash_back_close);
            titleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_ee6420_day));
        }

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_close){//Close
            // Dismissal happens before the listener check, so the dialog closes even when listener
            // is null.
            dismiss();
            if (listener != null){
                // Closing also ends the listener's activity.
                listener.activity.finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;

        // Orientation is read once, when the view is created. Both rule layouts must hold the ids
        // bindViews looks up.
        if(NovelUtility.isPortrait()){
            layout = R.layout.novel_buy_free_ad_auth_rule_dialog;
        }else{
            layout = R.layout.novel_buy_free_ad_auth_rule_dialog_hor;
        }

        View view = inflater.inflate(layout, null);
        bindViews(view);

        // Back press and outside taps can't dismiss the dialog, so the close icon is the only way
        // out.
        setCancelable(false);

        return view;
    }

}
