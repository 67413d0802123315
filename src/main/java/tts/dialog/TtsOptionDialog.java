/*
 * Shows a borderless, non-cancelable TTS option dialog built from a Builder and reports the user's
 * choices to an ActionListener. A caller fills the Builder fields, calls create() to make the
 * fragment and attach the Builder and its callback, then calls show(activity). onCreateView binds
 * the views and applies theme colors. It then hands the Builder's data to the listener, asks the
 * TtsDialogSuppressor to disable TTS dialogs and fills the views from the Builder. The close icon
 * and the first and second buttons report onCancel, onConfirm and onReset and then dismiss, while
 * the checkbox row reports onChanged and stays open; on dismissal the listener hears onDismiss and
 * TTS dialogs are enabled again.
 */
package tts.dialog;

import android.app.Activity;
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

import app.reader.overlay.BackgroundLoader;
import app.runtime.NightModeHelper;
import callbacks.ActionListener;
import novel.util.NovelUtil;
import tts2.TtsDialogSuppressor;

public class TtsOptionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Views found by bindViews; a field stays null when the layout lacks its id, so most code
     * checks it first.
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
     * The Builder that created this dialog, set by create() through setParams and read when the
     * view is built and on dismissal.
     */
    public Builder params;

    /**
     * Receives user actions and lifecycle reports; create() copies it from Builder.callback, and
     * every call site skips it when it is null.
     */
    public ActionListener listener;



    /**
     * Colors each bound, non-null view from the current theme via NovelUtil.getThemeColor, and
     * takes the night checkbox selector when NightModeHelper.isReady() is true. Runs right after
     * bindViews; called any earlier, it would find every field null and do nothing.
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
     * Fills the view fields from the root by id; an id missing from the layout leaves the matching
     * field null.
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
     * The close icon, first button and second button each report one listener event and then fall
     * through to dismiss(). The checkbox row flips the selection and reports the new value without
     * closing, e.g. a selected box becomes unselected and onChanged(false) is sent. Clicks from
     * any other view return early.
     */
    @Override
    public void onClick(View v) {
        if (v == closeView) {
            if(listener!=null){
                listener.onCancel();
            }
        } else if (v == button1) {
            if(listener!=null){
                listener.onConfirm();
            }
        } else if (v == button2) {
            if(listener!=null){
                listener.onReset();
            }
        } else if (v == checkboxLayout) {
            checkbox.setSelected(!checkbox.isSelected());
            if(listener!=null){
                listener.onChanged(checkbox.isSelected());
            }
            return;
        } else {
            return;
        }

        dismiss();
    }

    /**
     * Removes the title bar and uses a transparent window background, so only the layout's card is
     * visible.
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
        // Order matters here: theme colors come first so that any Builder color not equal to -1
        // replaces them below.
        final View rootView = inflater.inflate(R.layout.novel_global_tts_dialog, null);
        bindViews(rootView);
        applyTheme();

        if (params != null) {
            // The data goes to listener, which create() copied from callback. onResult runs each
            // time the view is built, including a rebuild of the retained fragment after a
            // configuration change.
            if (listener != null) {
                listener.onResult(params.data);
            }
            // Suppresses other TTS dialogs while this one is up; onDismiss enables them again.
            if (params.dismissCallback != null) {
                params.dismissCallback.disableTtsDialogs();
            }
            if (iconView != null && params.iconPath != null) {
                // Loads the image named by iconPath into iconView with a fresh BackgroundLoader;
                // without a path, the icon keeps the visibility the layout gives it.
                BackgroundLoader backgroundLoader = new BackgroundLoader();
                // Night mode loads the icon variant with a "_night" suffix
                if(NightModeHelper.isReady()){
                    backgroundLoader.load(
                            iconView.getContext(),
                            iconView.getResources(),
                            iconView,
                            params.iconPath + "_night");
                } else {
                    backgroundLoader.load(
                            iconView.getContext(),
                            iconView.getResources(),
                            iconView,
                            params.iconPath);
                }

                iconView.setVisibility(View.VISIBLE);
            }

            if (titleView != null) {
                titleView.setText(params.title);
                // -1 is the marker for keep the theme color; any other value, taken as an ARGB
                // int, replaces that color.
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
                // A null or empty checkbox text hides the row; otherwise the row shows, with the
                // checkbox preset from checkboxChecked.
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

            // Number of visible buttons, 0 to 2, used to choose which dividers show.
            int btnCount = 0;
            if (button1 != null) {
                if (!TextUtils.isEmpty(params.button1Text)) {
                    button1.setText(params.button1Text);
                    if (params.button1Color != -1) {
                        button1.setTextColor(params.button1Color);
                    }
                    button1.setVisibility(View.VISIBLE);
                    btnCount += 1;
                } else {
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
                // The close icon shows by default because closeVisible starts true.
                closeView.setVisibility(params.closeVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Click listeners go on every found view, visible or not, and onClick tells the views
        // apart by identity.
        if (button1 != null) button1.setOnClickListener(this);
        if (button2 != null) button2.setOnClickListener(this);
        if (closeView != null) closeView.setOnClickListener(this);
        if (checkboxLayout != null) checkboxLayout.setOnClickListener(this);
        // Non-cancelable: the back key and outside taps do nothing, so every dismissal goes
        // through onClick or through code that calls dismiss().
        setCancelable(false);
        return rootView;
    }

    /**
     * The fragment is kept through a configuration change (see Builder.create), so the dialog
     * closed there with the old view is no dismissal: its dismiss message is dropped.
     */
    @Override
    public void onDestroyView() {
        if (getDialog() != null && getActivity() != null && getActivity().isChangingConfigurations()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Not reached for the dialog torn down in a configuration change, since onDestroyView
        // drops its dismiss message. So enableTtsDialogs here pairs with the disable in
        // onCreateView only when the dialog really closes.
        super.onDismiss(dialog);
        if(listener!=null){
            listener.onDismiss();
        }
        if (params != null && params.dismissCallback != null) {
            params.dismissCallback.enableTtsDialogs();
        }
    }

    /**
     * Called by Builder.create. The Builder must be set before the view is built, because it is
     * read only then and in onDismiss.
     */
    public static void setParams(TtsOptionDialog dialog, Builder params) {
        dialog.params = params;
    }

    /**
     * Collects the dialog's content and callbacks. Int colors use -1 to keep the theme color, and
     * an empty button or checkbox text hides that control; create() and then show(activity) are
     * called on the same instance.
     */
    public final static class Builder {
        public TtsOptionDialog dialog;
        public String title;
        public int titleColor = -1;
        public String message;
        public int messageColor = -1;
        public AlignTextView.Align messageAlign = AlignTextView.Align.ALIGN_LEFT;
        public String button1Text;
        public int button1Color = -1;
        public String button2Text;
        public int button2Color = -1;
        public String iconPath;
        public boolean closeVisible = true;
        public String checkboxText;
        public int checkboxColor = -1;
        public boolean checkboxChecked;
        /**
         * Handed to the listener's onResult each time the view is built.
         */
        public Object data;
        public ActionListener callback;
        /**
         * Asked to disable TTS dialogs when this view is built and to enable them on dismissal.
         */
        public TtsDialogSuppressor dismissCallback;

        /**
         * Each call builds a new dialog and replaces the reference to any earlier one. The dialog
         * is retained through configuration changes, as its Builder and listener cannot be saved.
         */
        public Builder create() {
            dialog = new TtsOptionDialog();
            setParams(dialog, this);
            dialog.setRetainInstance(true);
            dialog.listener = callback;
            return this;
        }

        /**
         * Does nothing if create() was never called or if the activity is null. The fragment is
         * added with the Builder class name as its tag. Any exception from show, such as the one
         * thrown after the fragment manager has saved its state, is printed and swallowed, so the
         * caller gets the Builder back either way.
         */
        public Builder show(Activity activity) {
            if (dialog != null && activity != null) {
                try {
                    dialog.show(activity.getFragmentManager(), Builder.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this;
        }
    }
}
