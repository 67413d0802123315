/*
 * Shows a borderless, non-cancelable TTS dialog whose title, message, icon, optional checkbox, up
 * to two buttons and close icon all come from a Params object. A caller attaches Params with
 * setParams before the fragment is shown. onCreateView then binds the views, applies theme colors,
 * overrides them with any Params values and wires the controls to onClick. Any button or the close
 * icon dismisses the dialog, while the checkbox row only toggles its selection. When a callback is
 * set, it hears onAction as the view is built, and on dismissal its host receives
 * onDialogDismissed.
 */
package tts.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import callbacks.DialogEventCallback;
import novel.tts.PlayerEventCallback;
import novel.util.NovelUtil;
import app.runtime.NightModeHelper;
import tts2.TtsActionListener;

public class BaseDialog2 extends DialogFragment implements View.OnClickListener {

    /**
     * View references filled by bindViews; a field stays null when the inflated layout lacks that
     * id, which is why most uses check for null first.
     */
    public RelativeCardView cardView;
    public ImageView iconView;
    public TextView titleView;
    public AlignTextView descView;
    public View line1;
    public View line2;
    public TextView button1;
    public TextView button2;
    public ImageView closeView;
    public View checkboxLayout;
    public View checkbox;
    public TextView checkboxTips;
    public View spaceView;

    /**
     * Set through setParams and read when the view is built; when it is null there, the layout
     * keeps its own texts and visibility.
     */
    public Params params;

    public void setListener(DialogEventCallback cb) {

    }


    /**
     * Paints each bound, non-null view in the current theme's colors, resolved through
     * NovelUtil.getThemeColor. The checkbox selector depends on NightModeHelper.isReady(): the
     * night selector when it returns true, the day one otherwise. Must run after bindViews,
     * because before that every view field is null and nothing gets painted.
     */
    public final void applyTheme() {
        if (cardView != null) {
            cardView.setCardBackgroundColor(NovelUtil.getThemeColor(R.color.GC10));
        }
        if (titleView != null) {
            titleView.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        }
        if (descView != null) {
            descView.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
        }

        if (checkboxTips != null) {
            checkboxTips.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }

        // Both dividers share one color, looked up once.
        int lineColor = NovelUtil.getThemeColor(R.color.GC34);
        if (line1 != null) {
            line1.setBackgroundColor(lineColor);
        }
        if (line2 != null) {
            line2.setBackgroundColor(lineColor);
        }

        if (checkbox != null) {
            Drawable drawable;
            if(NightModeHelper.isReady()){
                drawable = NovelUtil.getDrawableForTheme(R.drawable.novel_tts_multi_roles_checkbox_selector_night);
            }else{
                drawable = NovelUtil.getDrawableForTheme(R.drawable.novel_tts_multi_roles_checkbox_selector);
            }

            checkbox.setBackground(drawable);
        }
        if (closeView != null) {
            closeView.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.global_tts_dialog_close));
        }
    }

    /**
     * Looks up each view by id in the inflated root and stores it in the public fields; an id that
     * is not found leaves its field null.
     */
    public final void bindViews(View rootView) {
        cardView = (RelativeCardView) rootView.findViewById(R.id.root_layout);
        iconView = (ImageView) rootView.findViewById(R.id.iv_top_icon);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        descView = (AlignTextView) rootView.findViewById(R.id.tv_desc);
        button1 = (TextView) rootView.findViewById(R.id.tv_btn_1);
        button2 = (TextView) rootView.findViewById(R.id.tv_btn_2);
        line1=rootView.findViewById(R.id.v_line_1);
        line2=rootView.findViewById(R.id.v_line_2);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        checkboxLayout = rootView.findViewById(R.id.checkbox_layout);
        checkbox = rootView.findViewById(R.id.checkbox);
        checkboxTips = (TextView) rootView.findViewById(R.id.checkbox_tips);
        spaceView = rootView.findViewById(R.id.space_view);
    }

    /**
     * Either button or the close icon ends the dialog. The checkbox row flips the checkbox's
     * selected state and leaves the dialog open, e.g. an unselected box becomes selected after one
     * click.
     */
    @Override
    public void onClick(View v) {
        if (v == closeView || v == button1 || v == button2) {
            dismiss();
        } else if (v == checkboxLayout) {
            checkbox.setSelected(!checkbox.isSelected());
        }
    }

    /**
     * Drops the window title and makes the window background transparent, so only the card drawn
     * by the layout appears.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Theme colors are applied before Params are read, so any Params color other than -1
        // overrides the theme value set here.
        final View rootView = inflater.inflate(R.layout.novell_tts_base_dialog, null);
        bindViews(rootView);
        applyTheme();

        // Without Params the layout keeps its own texts and visibility, but the click listeners
        // and the non-cancelable state below are still set.
        if (params != null) {
            // The callback hears onAction each time this view is built, before any view is filled.
            if (params.callback != null) {
                params.callback.onAction();
            }

            // The icon is shown only when Params supplies one; otherwise its visibility from the
            // layout is left untouched.
            if (iconView != null && params.icon != null) {
                iconView.setImageDrawable(params.icon);
                iconView.setVisibility(View.VISIBLE);
            }

            if (titleView != null) {
                titleView.setText(params.title);
                // A color of -1 means keep the theme color; because -1 is also opaque white as an
                // ARGB int, white cannot be set through Params.
                if (params.titleColor != -1) {
                    titleView.setTextColor(params.titleColor);
                }
            }

            if (descView != null) {
                descView.setAlign(params.messageAlign);
                descView.setText(params.message);
                if (params.messageColor != -1) {
                    descView.setTextColor(params.messageColor);
                }
            }

            if (checkboxLayout != null) {
                // A null or empty checkbox text hides the whole row. With text, the row shows and
                // the checkbox starts selected as checkboxChecked says.
                if (TextUtils.isEmpty(params.checkboxText)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else if (this.checkboxTips != null) {
                    checkboxTips.setText(params.checkboxText);
                    checkboxLayout.setVisibility(View.VISIBLE);
                    checkbox.setSelected(params.checkboxChecked);
                    if (params.checkboxColor != -1) {
                        checkboxTips.setTextColor(params.checkboxColor);
                    }
                }
            }

            // Counts the buttons that end up visible, from 0 to 2, to pick the divider layout
            // below.
            int btnCount = 0;
            if (button1 != null) {
                if (!TextUtils.isEmpty(params.button1Text)) {
                    button1.setText(params.button1Text);
                    if (params.button1Color != -1) {
                        button1.setTextColor(params.button1Color);
                    }
                    button1.setVisibility(View.VISIBLE);
                    btnCount += 1;
                }else{
                    button1.setVisibility(View.GONE);
                }
            }
            if (button2 != null) {
                if (TextUtils.isEmpty(params.button2Text)) {
                    button2.setVisibility(View.GONE);
                } else {
                    button2.setText(params.button2Text);
                    if (params.button2Color != -1) {
                        button2.setTextColor(params.button2Color);
                    }
                    button2.setVisibility(View.VISIBLE);
                    btnCount += 1;
                }
            }

            // With a single button only the first divider is shown
            if (btnCount == 1) {
                spaceView.setVisibility(View.VISIBLE);
                if (line1 != null) {
                    line1.setVisibility(View.VISIBLE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            } else if (btnCount == 0) {
                if (line1 != null) {
                    line1.setVisibility(View.GONE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            }

            if (closeView != null) {
                // closeVisible starts true, so the close icon is shown unless Params turns it off.
                closeView.setVisibility(params.closeVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Listeners are set even on hidden views, and onClick tells the views apart by comparing
        // the clicked view against each field.
        if (button1 != null) button1.setOnClickListener(this);
        if (button2 != null) button2.setOnClickListener(this);
        if (closeView != null) closeView.setOnClickListener(this);
        if (checkboxLayout != null) checkboxLayout.setOnClickListener(this);
        // The back key and outside touches cannot close the dialog; only the dismiss() path in
        // onClick does.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback is cast to PlayerEventCallback, so only that TtsActionListener type may be
        // set as the callback here.
        if (params.callback != null) {
            PlayerEventCallback cb = (PlayerEventCallback) params.callback;
            cb.host.onDialogDismissed();
        }
    }

    /**
     * Must be called before the fragment's view is built, because Params are read only in
     * onCreateView; a later call does not change a view already shown.
     */
    public static void setParams(BaseDialog2 dialog, Params params) {
        dialog.params = params;
    }

    /**
     * Holds the dialog's content. Each int color field uses -1 for keep the theme color, and an
     * empty button or checkbox text hides that control.
     */
    public final static class Params {
        public BaseDialog2 dialog;
        public String title;
        public int titleColor = -1;
        public String message;
        public int messageColor = -1;
        public AlignTextView.Align messageAlign = AlignTextView.Align.ALIGN_LEFT;
        public String button1Text;
        public int button1Color = -1;
        public String button2Text;
        public int button2Color = -1;
        public Drawable icon;
        public boolean closeVisible = true;
        public String checkboxText;
        public int checkboxColor = -1;
        public boolean checkboxChecked;
        public TtsActionListener callback;
    }
}
