/*
 * Hosts a danmu input box in a dialog fragment whose window fills the screen and sits its content
 * at the bottom. onCreateView inflates the layout, wires the input filter, text watcher, send
 * click and back key, restores the draft and picks a hint; onViewCreated then sets up the emotion
 * panel and the touch-to-close placeholder. The separate listener and runnable classes reach the
 * views through the static accessors. State is shared through DanmuState: draftText carries unsent
 * text between openings, showing is cleared on close, and inputDisabled locks the box when it is
 * revealed and is reset on dismiss.
 */
package danmu.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;
import com.baidu.searchbox.noveladapter.spswitch.NovelSPSwitchPanelLinearLayout;
import com.example.novelaarmerge.R;

import app.rewardvideo.NovelStatUtils;

import app.config4.ClickThrottle;

import app.runtime.NightModeHelper;

import app.ui.helpers.SpannableHelper;
import app.ui.helpers.ViewEffectManager;

import comment.CommentCache;

import text.StringUtils;

import app.runtime2.AppRuntime;

import danmu.DanmuSendListener;
import danmu.DanmuState;

import filter.DanmuInputFilter;

import fragment.BaseDialogFragment;

import novel.thread.model.ListModel;

import novel.util.NovelUtil;

import runtime.runtime.emotion.model.type.EmotionType;

import widget.ButtonTouchListener;

public class CommentInputDialog extends BaseDialogFragment {
    public Activity activity;
    public Context context;
    public LinearLayout rootLayout;
    public View sendLayout;
    public NovelCommentEditText editText;
    public ImageView emotionButton;
    public NovelSPSwitchPanelLinearLayout panelLayout;
    public TextView sendView;
    public TextWatcher textWatcher;
    public TextView countView;
    public TextView maxCountView;
    public View placeHolder;
    public DanmuSendListener sendListener;
    /**
     * When false, onViewCreated hides the root layout until ShowPanelRunnable reveals it, and
     * onResume always shows the keyboard; when true, the keyboard is shown only if pendingRefresh
     * is set, and the keyboard icon is applied after 200 ms.
     */
    public boolean fromComment = false;
    public boolean pendingRefresh = false;
    /**
     * Posted on the edit text 400 ms after dismissal and removed again in onDestroy, so it cannot
     * run after the fragment is destroyed.
     */
    public Runnable hideKeyboardTask = new HideKeyboardRunnable(this);

    /**
     * These static accessors let the separate listener and runnable classes reach the dialog's
     * views; they return null until onCreateView has set the fields.
     */
    public static NovelCommentEditText getEditText(CommentInputDialog commentInputDialog) {
        return commentInputDialog.editText;
    }

    /**
     * Entry point for UpdateCountRunnable, which delivers text captured by InputTextWatcher to
     * refreshWordCount.
     */
    public static void updateWordCount(CommentInputDialog dialog, CharSequence add) {
        dialog.refreshWordCount(add);
    }

    public static TextView getSendView(CommentInputDialog commentInputDialog) {
        return commentInputDialog.sendView;
    }

    public static DanmuSendListener getSendListener(CommentInputDialog commentInputDialog) {
        return commentInputDialog.sendListener;
    }

    public static ImageView getEmotionButton(CommentInputDialog commentInputDialog) {
        return commentInputDialog.emotionButton;
    }

    public static NovelSPSwitchPanelLinearLayout getPanelLayout(CommentInputDialog commentInputDialog) {
        return commentInputDialog.panelLayout;
    }

    public static LinearLayout getRootLayout(CommentInputDialog commentInputDialog) {
        return commentInputDialog.rootLayout;
    }

    /**
     * Used by ShowPanelRunnable when DanmuState.inputDisabled is set; both views must already
     * exist or this throws NullPointerException.
     */
    public static void setInputEnabled(CommentInputDialog commentInputDialog, boolean enabled) {
        commentInputDialog.editText.setEnabled(enabled);
        commentInputDialog.emotionButton.setEnabled(enabled);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(1);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        float dimAmount = attributes.dimAmount;
        // A zero dim amount leaves the screen behind the dialog undarkened; onStart also zeroes
        // the host activity window's dim.
        attributes.dimAmount = 0.0f;
        window.setAttributes(attributes);
        // panelLayout is set by initViews during onCreateView and cleared in onDismiss, so the
        // panel setup runs only while the views exist.
        if (panelLayout != null) {
            ViewGroup viewGroup = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
            emotionButton.setOnTouchListener(new ButtonTouchListener());
            getHostActivity();
            // SOFT_INPUT_ADJUST_RESIZE: the window resizes when the keyboard appears, keeping
            // the input box above it.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow();
            ViewEffectManager.getInstance().applyToActivity(activity, panelLayout, editText, NightModeHelper.isReady());
            ViewEffectManager.getInstance().handleEvent(new DialogStateCallback(this));
            // Any touch on the placeholder area closes the input.
            placeHolder.setOnTouchListener(new TouchDismissListener(this));
            // Outside the comment flow the input box stays invisible until ShowPanelRunnable,
            // posted 280 ms after onResume, makes it visible.
            if (!fromComment) {
                rootLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Dismisses only when the edit text exists and the host activity is not finishing; errors from
     * dismissal are printed and swallowed. The showing flag and the back key listener are cleared
     * in every case, even when no dismissal happened.
     */
    public void closeInput() {
        if (editText != null && context != null && !((Activity) context).isFinishing()) {
            try {
                super.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DanmuState.showing = false;
        if (rootLayout != null) {
            // Dropping the listener stops a later back key on the root layout from calling
            // closeInput a second time.
            rootLayout.setOnKeyListener(null);
        }
    }

    /**
     * Called from onCreateView after the edit text is bound; the emotion button starts visible,
     * and onCreateView may hide it again in multi-window mode.
     */
    public final void initViews(View view) {
        emotionButton = (ImageView) view.findViewById(R.id.emotion_button);
        Drawable drawable = NovelUtil.getDrawableForTheme(R.drawable.novel_comment_input_dialog_emotion);
        emotionButton.setImageDrawable(drawable);
        emotionButton.setVisibility(View.VISIBLE);
        panelLayout = (NovelSPSwitchPanelLinearLayout) view.findViewById(R.id.panel_root);
        placeHolder = view.findViewById(R.id.place_holder);
    }

    /**
     * Shows the count of a written text and enables sending; for no text (null from onCreateView
     * for the initial state) sets the count to "0" and disables sending.
     */
    public final void refreshWordCount(CharSequence text) {
        // Blank text counts as empty after trimming, but the count uses the untrimmed length: "ab
        // " shows "3" and enables sending, while "   " shows "0" and disables it.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.toString().trim())) {
            EmotionType emotionType = EmotionType.EMOTION_CLASSIC_TYPE;
            countView.setText(String.valueOf(text.toString().length()));
            sendView.setEnabled(true);
            return;
        }
        // Only this empty path sets text colours; the non-empty path changes the count and the
        // enabled state but no colours.
        countView.setText("0");
        countView.setTextColor(NovelUtil.getThemeColor(R.color.GC5));
        sendView.setTextColor(NovelUtil.getThemeColor(R.color.NC228));
        sendView.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context holds whatever getHostActivity returns; activity is set only when that is an
        // Activity, otherwise it stays null and the multi-window check in onCreateView is skipped.
        context = getHostActivity();
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        View editText2 = editText;
        if (editText2 != null) {
            // Cancels a hide task still pending from onDismiss.
            editText2.removeCallbacks(hideKeyboardTask);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Saving the text here lets the next onCreateView restore it as a draft.
        if (!(editText == null || editText.getText() == null)) {
            DanmuState.draftText = editText.getText().toString();
        }
        DanmuState.showing = false;
        View view = editText;
        if (view != null) {
            view.postDelayed(hideKeyboardTask, 400);
        }
        if (editText != null) {
            // The edit text is released and detached from its back and text listeners before the
            // root layout drops its children.
            editText.release();
            editText.setBackListener(null);
            editText.removeTextChangedListener(textWatcher);
        }
        ViewEffectManager.getInstance().reset();
        DanmuState.inputDisabled = false;
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        // With panelLayout null, a KeyboardIconRunnable that runs later does nothing, and a later
        // onViewCreated skips the panel setup.
        panelLayout = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is shown unless the dialog came from a comment without a pending refresh;
        // in that case the root layout is also revealed 280 ms later.
        if (!fromComment || pendingRefresh) {
            StringUtils.showKeyboard(editText);
            ((ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content)).postDelayed(new ShowPanelRunnable(this), 280);
        }
        // Through NovelStatUtils.postDelayedOrNow, KeyboardIconRunnable swaps the emotion button
        // to the keyboard icon about 200 ms later.
        if (fromComment) {
            NovelStatUtils.postDelayedOrNow(new KeyboardIconRunnable(this), 200);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // The dialog is shown again after an onStop hid it, and this fragment is attached to
            // the decor view as its lifecycle, view model store and saved state owner.
            viewDestroyed = false;
            dialog.show();
            View decorView = this.dialog.getWindow().getDecorView();
            AppRuntime.attachLifecycleOwner(decorView, this);
            AppRuntime.attachViewModelStoreOwner(decorView, this);
            AppRuntime.attachSavedStateOwner(decorView, this);
        }
        getHostActivity().getWindow().setDimAmount(0.0f);
    }

    @Override
    public void onStop() {
        super.onStop();
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // Hiding instead of dismissing keeps the dialog and its typed text through a stop;
            // onStart shows it again.
            dialog.hide();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A tap outside the dialog content cancels it.
        dialog.setCanceledOnTouchOutside(true);
        rootLayout = (LinearLayout) inflater.inflate(R.layout.novel_dialog_danmu_input, container, false);
        rootLayout.setFocusableInTouchMode(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(requireContext().getResources().getDrawable(17170445));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Gravity.BOTTOM with MATCH_PARENT (-1) width and height: the window covers the
        // screen and its content sits at the bottom.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        rootLayout.setFocusableInTouchMode(true);
        // The root layout is made focusable in touch mode so that it can receive the back key that
        // BackKeyListener handles.
        rootLayout.setOnKeyListener(new BackKeyListener(this));
        rootLayout.findViewById(R.id.bg_layout).setBackgroundColor(NovelUtil.getThemeColor(R.color.NC226));
        rootLayout.findViewById(R.id.rl_input_layout).setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_danmu_input_dialog_inputbox_bg));
        editText = (NovelCommentEditText) rootLayout.findViewById(R.id.novel_comment_edit_text);
        editText.setOnEditorActionListener(new EnterActionListener(this));
        editText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
        editText.setHintTextColor(NovelUtil.getThemeColor(R.color.GC5));
        editText.setBackListener(new NovelCommentEditText.BackListener() {
        });
        textWatcher = new InputTextWatcher(this);
        // DanmuInputFilter becomes the edit text's only filter and replaces any it had before.
        editText.setFilters(new InputFilter[]{new DanmuInputFilter()});
        editText.addTextChangedListener(textWatcher);
        initViews(rootLayout);
        sendLayout = rootLayout.findViewById(R.id.rl_send_layout);
        sendView = (TextView) rootLayout.findViewById(R.id.tv_send);
        sendLayout.setOnClickListener(new SendClickListener(this));
        countView = (TextView) rootLayout.findViewById(R.id.tv_word_current_count);
        maxCountView = (TextView) rootLayout.findViewById(R.id.tv_word_max_count);
        maxCountView.setTextColor(NovelUtil.getThemeColor(R.color.GC5));
        // The maximum is fixed text, shown as "/20".
        maxCountView.setText("/".concat(String.valueOf(20)));
        // Starts with a count of "0" and sending disabled before any draft is restored.
        refreshWordCount(null);
        String inputCache = DanmuState.draftText;
        if (!TextUtils.isEmpty(inputCache)) {
            // The saved draft passes through SpannableHelper with the classic emotion type; if
            // that returns null, the plain draft string is used instead.
            CharSequence draft = SpannableHelper.getInstance().createSpannable(EmotionType.EMOTION_CLASSIC_TYPE, getContext(), inputCache, editText);
            editText.setText(draft != null ? draft : inputCache);
        }
        String hint = null;
        TextView textView = editText;
        ListModel list = CommentCache.getCachedList();
        // The hint comes at random from the cached list's header input config items; a null list,
        // header or config, or an empty pick, leads to the fixed fallback hint.
        if (!(list == null || list.header == null || list.header.inputConfig == null)) {
            hint = (String) ClickThrottle.pickRandom(list.header.inputConfig.items);
        }
        if (TextUtils.isEmpty(hint)) {
            hint = "发布弹幕，立刻上墙，biubiubiu~";
        }
        textView.setHint(hint);
        // On API 24 and later, the emotion button is hidden while the activity is in multi-window
        // mode; this needs activity to be non-null, so it is skipped when the host was not an
        // Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null && activity.isInMultiWindowMode() && emotionButton != null) {
            emotionButton.setVisibility(View.GONE);
        }
        return rootLayout;
    }
}
