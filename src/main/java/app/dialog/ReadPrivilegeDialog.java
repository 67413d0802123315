/*
 * Shows a purchase prompt with no title, a transparent window and no cancel by back press or
 * outside touch. onCreateView inflates the layout, and bindViews wires the buy and close taps and
 * applies theme colors. It then reads the "extra" argument as JSON and sets the title, description
 * and button text from three keys. A tap on buy or close dismisses the dialog first, then notifies
 * callback if one is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.dorrinor.ReadPageHandler;

import app.novel.ui2.Logger;

import app.runtime.NightModeHelper;

import novel.util.NovelUtil;

import org.json.JSONObject;

import fragment.BaseDialogFragment;

import app.reader.overlay.BackgroundLoader;

/**
 * 购买31天阅读权益
 */
public class ReadPrivilegeDialog extends BaseDialogFragment implements View.OnClickListener {

    public LinearLayout rootLayout;

    public TextView titleText;

    public TextView descText;

    public Button buyButton;

    public ImageView closeImage;

    /**
     * Assigned by the caller; while null, taps only dismiss the dialog.
     */
    public ReadPageHandler callback;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = requireContext();
        Resources res = context.getResources();
        dialog.getWindow().setBackgroundDrawable(res.getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_31_day_read_privilege_dialog, container, false);
        bindViews(view);
        final BaseBundle bundle = arguments;
        if (bundle != null) {
            String strInfo = bundle.getString("extra");
            if (!TextUtils.isEmpty(strInfo)) {
                try {
                    // optString returns an empty string for a missing key, so an absent key blanks
                    // that view's text instead of keeping the layout's text.
                    JSONObject jsonObject = new JSONObject(strInfo);
                    titleText.setText(jsonObject.optString("buy_31_day_read_privilege_dlg_title"));
                    descText.setText(jsonObject.optString("buy_31_day_read_privilege_dlg_desc"));
                    buyButton.setText(jsonObject.optString("buy_31_day_read_privilege_dlg_btn_txt"));
                } catch (Exception e) {
                    Logger.logError(e.toString());
                }
            }
        }
        // Only the buy and close taps close the dialog.
        setCancelable(false);
        return view;
    }

    public final void bindViews(View root) {
        rootLayout = (LinearLayout) root.findViewById(R.id.ll_root_container);
        titleText = (TextView) root.findViewById(R.id.tv_title);
        descText = (TextView) root.findViewById(R.id.tv_desc);
        buyButton = (Button) root.findViewById(R.id.btn_buy);
        closeImage = (ImageView) root.findViewById(R.id.iv_close);

        buyButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        applyTheme();
    }


    /**
     * The root background is loaded by name through a new BackgroundLoader on each call, rather
     * than set from a resource id. requireContext works here because the only caller,
     * onCreateView, runs while the fragment is attached. The _night set is chosen when
     * NightModeHelper.isReady() is true.
     */
    public final void applyTheme() {
        BackgroundLoader loader = new BackgroundLoader();

        if (NightModeHelper.isReady()) {
            loader.loadBackground(getContext(), requireContext().getResources(), rootLayout, "novel_31_day_read_privilege_dialog_bg_night");
            titleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_261508));
            descText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_472811));
            buyButton.setBackgroundResource(R.drawable.novel_31_day_read_privilege_btn_night);
            buyButton.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_492c15));
            closeImage.setImageResource(R.drawable.novel_cash_back_close_night);
        } else {
            loader.loadBackground(getContext(), requireContext().getResources(), rootLayout, "novel_31_day_read_privilege_dialog_bg");
            titleText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_4d2c12));
            descText.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_8f5223));
            buyButton.setBackgroundResource(R.drawable.novel_31_day_read_privilege_btn);
            buyButton.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_8f5223));
            closeImage.setImageResource(R.drawable.novel_cash_back_close);
        }
    }


    @Override
    public void onClick(View v) {
        // The buy id maps to onReadPageBy and the close id to onReadPageClose. In both cases the
        // dialog is dismissed before the handler runs.
        if (v.getId() == R.id.btn_buy) {
            dismiss();
            if (callback != null) {
                callback.onReadPageBy();
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            if (callback != null) {
                callback.onReadPageClose();
            }
        }
    }
}
