/*
 * Non-cancellable dialog for multi-role TTS that reuses the TTS dialog layout and has two
 * variants, chosen by the "canShowRewardAd" argument. The ad variant shows button 1 and the second
 * divider and uses the reward texts. The plain variant hides both and uses the VIP texts. The
 * presenter, a TtsMemberDialogHandler, is told the chosen variant and handles the two button
 * confirmations. The close icon finishes the presenter's activity and settles any RewardListener
 * held in NovelUtility.pendingCallback.
 */
package app.novel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.rewardvideo.NovelStatUtils;
import app.reader2.RewardListener;
import app.novel.catalog.NovelUtility;
import app.runtime.NightModeHelper;
import reader.popup.TtsMemberDialogHandler;

import app.tts.model.TtsMultiRolesInfo;

import fragment.BaseDialogFragment;

public class TtsMultiRoleDialog extends BaseDialogFragment implements View.OnClickListener {
    public RelativeCardView rootCard;
    public TextView titleView;
    public TextView descView;
    public View divider1;
    public View divider2;
    public TextView button1View;
    public TextView button2View;
    public ImageView closeView;
    public TtsMemberDialogHandler presenter;

    /**
     * Unlike the reward dialog, no theme colors are set here and no show() hook is called; every
     * color comes from applyNightMode.
     */
    public final void bindViews(View rootView) {
        rootCard = rootView.findViewById(R.id.root_layout);
        titleView = rootView.findViewById(R.id.tv_title);
        descView = rootView.findViewById(R.id.tv_desc);
        button1View = rootView.findViewById(R.id.tv_btn_1);
        button2View = rootView.findViewById(R.id.tv_btn_2);
        divider1 = rootView.findViewById(R.id.v_line_1);
        divider2 = rootView.findViewById(R.id.v_line_2);
        closeView = rootView.findViewById(R.id.iv_close);
        applyNightMode();
    }

    public final void applyNightMode() {
        // Each view's color comes from a fixed pair chosen by this flag; null views are skipped.
        boolean isNight = NightModeHelper.isReady();
        int rootBg = isNight ? -15000805 : -1;
        if (rootCard != null) {
            rootCard.setCardBackgroundColor(rootBg);
        }
        if (titleView != null) {
            titleView.setTextColor(isNight ? -10066330 : -16777216);
        }
        if (descView != null) {
            descView.setTextColor(isNight ? -12303292 : -6710887);
        }
        if (button1View != null) {
            button1View.setTextColor(isNight ? -10066330 : -13421773);
        }
        if (button2View != null) {
            button2View.setTextColor(isNight ? -8965612 : -43751);
        }
        if (divider1 != null) {
            divider1.setBackgroundColor(isNight ? 3355443 : -2039584);
        }
        if (divider2 != null) {
            divider2.setBackgroundColor(isNight ? 3355443 : -2039584);
        }
        if (closeView != null) {
            closeView.setImageResource(isNight ? R.drawable.novel_reader_tts_jili_dialog_close_night : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            dismissDialog();
            TtsMemberDialogHandler ttsMemberDialogHandler = this.presenter;
            if (ttsMemberDialogHandler != null) {
                Activity activity = ttsMemberDialogHandler.activity;
                if (activity != null) {
                    activity.finish();
                }
                // The pending callback is notified with (3, 0) and then cleared, so another close
                // tap finds nothing to notify.
                RewardListener listener = NovelUtility.pendingCallback;
                if (listener != null) {
                    listener.onRangeChanged(3, 0);
                    NovelUtility.pendingCallback = null;
                }
            }
        } else if (view == button1View) {
            dismissDialog();
            TtsMemberDialogHandler ttsMemberDialogHandler2 = this.presenter;
            if (ttsMemberDialogHandler2 != null) {
                // Buttons 1 and 2 hand off to the presenter after dismissing; with no presenter, a
                // click only dismisses.
                ttsMemberDialogHandler2.onMemberConfirm();
            }
        } else if (view == button2View) {
            dismissDialog();
            TtsMemberDialogHandler ttsMemberDialogHandler3 = this.presenter;
            if (ttsMemberDialogHandler3 != null) {
                ttsMemberDialogHandler3.onAiRoleConfirm();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(requireActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_reader_tts_jili_dialog, null, false);
        bindViews(view);
        Bundle args = this.arguments;
        // With no bundle, all the binding below is skipped, but the listeners are still set.
        if (args != null) {
            TtsMultiRolesInfo model = (TtsMultiRolesInfo) args.get("ttsMultiRolesInfoData");
            // getBoolean returns false when the key is missing, so the plain variant is the
            // default.
            boolean adVariant = args.getBoolean("canShowRewardAd");
            if (model != null) {
                // The presenter must be set before the view is created, or it never learns the
                // variant and the show stats are not sent.
                TtsMemberDialogHandler presenter = this.presenter;
                if (presenter != null) {
                    presenter.aiRoleVariant = adVariant;
                    // Example: adVariant true sends slot "AIrole_popup2" followed by the ad show
                    // stat; false sends only "AIrole_popup1".
                    String slot = adVariant ? "AIrole_popup2" : "AIrole_popup1";
                    NovelStatUtils.sendGidCidStat753("novel", "show", "reader_setting", slot, null);
                    if (adVariant) {
                        NovelStatUtils.sendAdStat819("novel", "show", "afd", "1429", "tts_multi", null, null);
                    }
                }
                TextView tvTitle = titleView;
                if (tvTitle != null) {
                    tvTitle.setText(adVariant ? model.rewardVipTitle : model.vipTitle);
                }
                TextView tvDesc = descView;
                if (tvDesc != null) {
                    tvDesc.setText(adVariant ? model.rewardVipDesc : model.vipDesc);
                }
                View btn1 = button1View;
                if (btn1 != null) {
                    // GONE, so in the normal variant button 1 takes no space.
                    btn1.setVisibility(adVariant ? View.VISIBLE : View.GONE);
                    button1View.setText(model.rewardVipRewardBtn);
                }
                View btn1b = button1View;
                if (btn1b != null) {
                    btn1b.setVisibility(adVariant ? View.VISIBLE : View.GONE);
                    button1View.setText(model.rewardVipRewardBtn);
                }
                // The second divider is shown and hidden together with button 1.
                View v2 = divider2;
                if (v2 != null) {
                    v2.setVisibility(adVariant ? View.VISIBLE : View.GONE);
                }
                TextView btn2 = button2View;
                if (btn2 != null) {
                    // In the ad variant, button 2 shows the reward text.
                    btn2.setText(adVariant ? model.rewardVipBtn : model.vipBtn);
                }
            }
        }
        // Set without null checks, so these ids must exist in the layout; a GONE button 1 still
        // gets a listener but cannot be tapped.
        button1View.setOnClickListener(this);
        button2View.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Back-key and outside-touch cancel are off.
        setDialogCancelable(false);
        return view;
    }
}
