/*
 * Non-cancellable dialog fragment that offers two TTS choices: one loads a reward ad, and the
 * other starts a member reward action. onCreateView inflates the layout, binds and colors the
 * views for day or night, then fills the texts from the TtsJiliData passed under "ttsJiliData".
 * The presenter, a TtsPopupStat set from outside, supplies the host activity through a Reference
 * and the data read on click. Each branch dismisses the dialog and finishes that activity if it is
 * still reachable. With no presenter, a click only dismisses.
 */
package app.novel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import java.lang.ref.Reference;

import app.novel.shelf3.ReaderCommentMenu;
import app.runtime.NightModeHelper;
import app.velrora.VelroRaRepository;
import app.rewardvideo.LuckyDrawHolder;
import app.rewardvideo.NovelStatUtils;
import app.rewardvideo.RewardFailCallbackFinal;
import app.rewardvideo.RewardSuccessCallbackFinal;
import telrevo.TelreVoHelper;
import novel.util.NovelUtil;
import reader.popup.TtsPopupStat;

import novel.core.reader.data.model.bean.config.TtsJiliData;

import fragment.BaseDialogFragment;

public class TtsJiliDialog extends BaseDialogFragment implements View.OnClickListener {
    public RelativeCardView rootCard;
    public TextView titleView;
    public TextView descView;
    public View divider1;
    public View divider2;
    public TextView button1View;
    public TextView button2View;
    public ImageView closeView;
    /**
     * Optional; when null, clicks only dismiss and send no stats, and bindViews skips show().
     */
    public TtsPopupStat presenter;

    /**
     * The theme text colors set here are replaced right afterwards by applyNightMode, which picks
     * every color from the day/night flag.
     */
    public final void bindViews(View rootView) {
        rootCard = rootView.findViewById(R.id.root_layout);
        titleView = rootView.findViewById(R.id.tv_title);
        titleView.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        descView = rootView.findViewById(R.id.tv_desc);
        descView.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
        button1View = rootView.findViewById(R.id.tv_btn_1);
        button1View.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        button2View = rootView.findViewById(R.id.tv_btn_2);
        button2View.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
        divider1 = rootView.findViewById(R.id.v_line_1);
        divider2 = rootView.findViewById(R.id.v_line_2);
        closeView = rootView.findViewById(R.id.iv_close);
        applyNightMode();
        TtsPopupStat ttsPopupStat = this.presenter;
        if (ttsPopupStat != null) {
            // Fires on each view creation, before the arguments are read.
            ttsPopupStat.show();
        }
    }

    public final void applyNightMode() {
        // Each view takes one of two fixed colors chosen by this flag, and the close icon switches
        // between its day and night drawables; null views are skipped, so this is safe to call
        // before binding.
        boolean isNight = NightModeHelper.isReady();
        int blurBg = isNight ? -15000805 : -1;
        if (rootCard != null) {
            rootCard.setCardBackgroundColor(blurBg);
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
        // Both dividers use the same color pair.
        if (divider1 != null) {
            divider1.setBackgroundColor(isNight ? -13421773 : -2039584);
        }
        if (divider2 != null) {
            divider2.setBackgroundColor(isNight ? -13421773 : -2039584);
        }
        if (closeView != null) {
            closeView.setImageResource(isNight ? R.drawable.novel_reader_tts_jili_dialog_close_night : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }

    @Override
    public void onClick(View view) {
        // In each branch the dialog is dismissed first. The activity is then finished only if the
        // Reference still holds it, so an activity that has been cleared is skipped.
        if (view == closeView) {
            dismissDialog();
            TtsPopupStat ttsPopupStat = this.presenter;
            if (ttsPopupStat != null) {
                Reference<Activity> ref = ttsPopupStat.activity;
                if (ref != null && ref.get() != null) {
                    ttsPopupStat.activity.get().finish();
                }
            }
        } else if (view == button1View) {
            dismissDialog();
            TtsPopupStat ttsPopupStat2 = this.presenter;
            if (ttsPopupStat2 != null) {
                Reference<Activity> ref2 = ttsPopupStat2.activity;
                if (ref2 != null && ref2.get() != null) {
                    ttsPopupStat2.activity.get().finish();
                }
                // data holds the TtsJiliData. Without it no reward ad is loaded, but the click
                // stat below is still sent.
                TtsJiliData data = ttsPopupStat2.data;
                if (data != null) {
                    // The draw count is written to the static holder before the ad load is
                    // started.
                    LuckyDrawHolder.drawCount = data.getDrawCount();
                    VelroRaRepository.INSTANCE.loadTtsRewardAdV2(new RewardSuccessCallbackFinal(), new RewardFailCallbackFinal());
                }
                NovelStatUtils.sendAdStat819("novel", "click", "afd", "1429", "tts_free", null, null);
            }
        } else if (view == button2View) {
            dismissDialog();
            TtsPopupStat ttsPopupStat3 = this.presenter;
            if (ttsPopupStat3 != null) {
                Reference<Activity> ref3 = ttsPopupStat3.activity;
                if (ref3 != null && ref3.get() != null) {
                    ttsPopupStat3.activity.get().finish();
                }
                // Only the presence of data is checked, not its fields. The app context is used
                // because the activity was just finished above.
                if (ttsPopupStat3.data != null) {
                    Context context = TelreVoHelper.getAppContext();
                    ReaderCommentMenu.initialize(context).performRewardAction("memberReaderTTSReward");
                }
                // Sent whether or not data is set, as long as there is a presenter.
                NovelStatUtils.sendBookStat1022("novel", "click", "tts_popup", null, "vip", null, null, null);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // FEATURE_NO_TITLE must be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requireActivity throws if the fragment is not attached, so this runs only while it has a
        // host.
        dialog.getWindow().setBackgroundDrawable(requireActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the dialog window hosts the view.
        View view = inflater.inflate(R.layout.novel_reader_tts_jili_dialog, null, false);
        bindViews(view);
        // A null bundle or missing data keeps the layout's own texts.
        BaseBundle args = getArgs();
        if (args != null) {
            TtsJiliData data = (TtsJiliData) args.get("ttsJiliData");
            if (data != null) {
                if (titleView != null) {
                    // The data's flag chooses which of its two titles is shown.
                    titleView.setText(data.useAltTitle ? data.titleAlt : data.titleDefault);
                }
                if (descView != null) {
                    descView.setText(data.desc);
                }
                if (button1View != null) {
                    button1View.setText(data.button1Text);
                }
                if (button2View != null) {
                    button2View.setText(data.button2Text);
                }
            }
        }
        // These calls have no null checks, so the layout must contain both buttons and the close
        // icon.
        button1View.setOnClickListener(this);
        button2View.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Back-key and outside-touch cancel are off, so closing is left to the three click
        // branches.
        setDialogCancelable(false);
        return view;
    }
}
