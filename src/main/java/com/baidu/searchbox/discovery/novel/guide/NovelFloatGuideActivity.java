/*
 * Shows a single guide popup chosen by the "guide_type" extra and closes the page when that popup
 * is over. onCreate hands the type to showGuide, which builds an AlertDialog through alert, a
 * DialogFragment through showFragment, or a full content view for the new-user bonus. An unknown
 * type, or a missing chapter or bonus extra, returns false and the page finishes. Button and
 * dismissal handlers are listener objects built with this activity, while showFragment finishes
 * the page once its fragment is destroyed. guideCallback is set only for the add-to-shelf dialog
 * and activityChangeHandler only for the new-user bonus view, and each is null otherwise.
 */
package com.baidu.searchbox.discovery.novel.guide;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.example.novelaarmerge.R;

import org.json.JSONObject;

import ad.parcel.ParcelData;
import app.dialog.BuyFreeAdAuthDialog;
import app.dialog.BuyFreeAdAuthDialog2;
import app.dialog.ReadPrivilegeDialog;
import app.dialog.RuleAuthDialog;
import app.dorrinor.BookshelfOpenClickListener;
import app.dorrinor.CancelClickListener;
import app.dorrinor.ColorFadeListener;
import app.dorrinor.ConfirmActionClickListener;
import app.dorrinor.DialogDismissListener;
import app.dorrinor.DismissExitListener;
import app.dorrinor.DismissFinishListener;
import app.dorrinor.FinishClickListener;
import app.dorrinor.FinishDialogListener;
import app.dorrinor.FinishViewListener;
import app.dorrinor.FloatGuideManager;
import app.dorrinor.GuideHolder;
import app.dorrinor.GuideParams;
import app.dorrinor.GuidePopupHandler;
import app.dorrinor.GuideShelfListener;
import app.dorrinor.JumpChapterListener;
import app.dorrinor.ReadPageHandler;
import app.dorrinor.ShelfAddListener;
import app.dorrinor.ShelfNoClickListener;
import app.dorrinor.ShelfToggleListener;
import app.dorrinor.ShelfYesClickListener;
import app.novel.ui.TtsJiliDialog;
import novel.core.reader.data.model.bean.config.TtsJiliData;
import reader.popup.TtsPopupStat;
import app.novel.ui.TtsMultiRoleDialog;
import app.reader.download.NovelBookInfo;
import novel.ui.bonus.BonusData;
import novel.ui.bonus.NewUserBonusView;
import novel.ui.bonus.RewardDialog;
import novelsdk.core.reader.book.BookInfo;

/**
 * Transparent page that shows one guide popup over the reader or the app, chosen by the
 * "guide_type" extra, and closes with it.
 */
public class NovelFloatGuideActivity extends FragmentActivity {

    /**
     * Tag under which showFragment adds each popup fragment.
     */
    public static final String TAG = "NovelFloatGuideActivity";

    /** Told when the add-to-shelf guide shows, hides and is dismissed. */
    public interface GuideCallback {
        /**
         * Called by showGuide right after the add-to-shelf dialog and its button handlers are set
         * up.
         */
        void onGuideShow(Activity activity);

        /**
         * Called from finish, so it runs on every close of the page once guideCallback is set,
         * including the close after a cancel.
         */
        void onGuideHide(Activity activity);

        /**
         * Called when the add-to-shelf dialog is cancelled, just before finish.
         */
        void onGuideDismiss(Activity activity);
    }

    /** A view shown in the guide that follows its show, resume and close. */
    public interface GuideListener {
        void onGuideShow(Activity activity);

        void onGuideResume(Activity activity);

        void onGuideClose(Activity activity);
    }

    /** A view shown in the guide that follows the page's lifecycle. */
    public interface ActivityChangeHandler {
        /**
         * Called by showGuide right after the bonus view becomes the content.
         */
        void onActivityCreate(Activity activity);

        /**
         * Called from onResume, on each resume, while this handler is set.
         */
        void onActivityResume(Activity activity);

        /**
         * Called from onDestroy after the activity's own onDestroy has run.
         */
        void onActivityDestroy(Activity activity);
    }

    /**
     * Set only for the add-to-shelf dialog, to the FloatGuideManager instance; it is null for
     * every other type, so finish skips onGuideHide.
     */
    public GuideCallback guideCallback;
    /** The shown view that follows this page's resume and destroy, or null. */
    public ActivityChangeHandler activityChangeHandler;

    /**
     * Reads the is_litereader extra from the activity's start intent, false when it is absent.
     */
    public static boolean isLiteReader(NovelFloatGuideActivity activity) {
        return activity.getIntent().getBooleanExtra("is_litereader", false);
    }

    /**
     * A null type, or one that showGuide cannot show, finishes the page before any fade starts;
     * the fade runs only once a popup is up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String type = intent.getStringExtra("guide_type");
        if (type == null || !showGuide(type, intent)) {
            finish();
            return;
        }
        if (intent.getBooleanExtra("is_fullscreen", false)) {
            // For full-screen starts, a 200 ms animator runs from 0 to 1 and passes each step,
            // with an ArgbEvaluator, to ColorFadeListener.
            ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
            fade.addUpdateListener(new ColorFadeListener(this, new ArgbEvaluator()));
            fade.setDuration(200L);
            fade.start();
        }
    }

    /**
     * Builds the popup for the type and returns true when one is up; false makes onCreate finish
     * the page. Fragment types always return true because showFragment does.
     */
    public boolean showGuide(String type, Intent intent) {
        switch (type) {
            case "add_to_shelf_dlg": {
                BookInfo info = (BookInfo) intent.getSerializableExtra("bookinfo");
                // The book is copied into a NovelBookInfo from its id, name, type and chapter id,
                // with null in the fourth place.
                NovelBookInfo book = new NovelBookInfo(info.id, info.name, info.type, null, info.chapterId);
                boolean inited = intent.getBooleanExtra("is_book_inited", false);
                guideCallback = FloatGuideManager.getInstance();
                // Both buttons are built with null handlers, and their click listeners are
                // replaced below; getButton only returns the buttons because alert has already
                // shown the dialog.
                AlertDialog dialog = alert(R.string.novel_float_guide_add_shelf, R.string.novel_float_guide_add,
                        null, R.string.novel_float_guide_not_now, null);
                // A cancel, such as the back key or a tap outside, reports a dismiss and then
                // finishes; finish adds onGuideHide.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        guideCallback.onGuideDismiss(NovelFloatGuideActivity.this);
                        finish();
                    }
                });
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ShelfToggleListener(this, book, inited));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ShelfAddListener(this, book, inited));
                guideCallback.onGuideShow(this);
                return true;
            }
            case "stop_tts_for_goto_book_shelf_dlg": {
                // The cancel button keeps the handler given to the builder, while the go-to-shelf
                // button gets its listener after show; any dismissal goes to
                // DismissFinishListener.
                AlertDialog dialog = alert(R.string.novel_float_guide_stop_tts, R.string.novel_float_guide_go_shelf,
                        null, R.string.novel_float_guide_cancel, new CancelClickListener(this));
                dialog.setOnDismissListener(new DismissFinishListener(this));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new GuideShelfListener(this));
                return true;
            }
            case "cloud_progress_dialog": {
                ParcelData chapter = intent.getParcelableExtra("extra");
                // The chapter extra is required; without it no dialog is built and the page
                // finishes.
                if (chapter == null) {
                    return false;
                }
                alert(R.string.novel_float_guide_cloud_progress, R.string.novel_float_guide_jump,
                        new JumpChapterListener(this, chapter), R.string.novel_float_guide_cancel,
                        new FinishDialogListener(this)).setOnDismissListener(new DismissExitListener(this));
                return true;
            }
            case "disallow_offline":
                // One-button dialogs pass 0 as the negative text, so alert adds no negative
                // button.
                alert(R.string.novel_float_guide_disallow_offline, R.string.novel_float_guide_ok,
                        new DialogDismissListener(this), 0, null).setOnDismissListener(new DismissExitListener(this));
                return true;
            case "add_shelf_short_cut_result_unknown":
                // The "action" extra goes to the confirm listener as it is, and may be null.
                alert(R.string.novel_float_guide_shortcut_unknown, R.string.novel_float_guide_ok,
                        new ConfirmActionClickListener(this, intent.getStringExtra("action")), 0, null)
                        .setOnDismissListener(new DismissExitListener(this));
                return true;
            case "add_to_book_shelf_success_dlg":
            case "add_to_book_shelf_success_4_web_dlg": {
                // Both success types share this dialog. parse turns a missing or unreadable JSON
                // extra into an empty object, so optString yields an empty gid instead of
                // throwing.
                JSONObject json = parse(intent.getStringExtra("badd_to_book_shelf_success_json"));
                String gid = json.optString("gid");
                AlertDialog dialog = alert(R.string.novel_float_guide_added, R.string.novel_float_guide_go_shelf,
                        null, R.string.novel_float_guide_not_now, null);
                dialog.setOnDismissListener(new DismissExitListener(this));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new ShelfYesClickListener(this, false, false, gid, "detail", null, null, gid));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                        new ShelfNoClickListener(this, false, gid, "detail", null, null, gid));
                return true;
            }
            case "shelf_position_guide": {
                AlertDialog dialog = alert(R.string.novel_float_guide_shelf_position, R.string.novel_float_guide_ok,
                        null, 0, null);
                dialog.setOnDismissListener(new DismissExitListener(this));
                // is_fullscreen, which also starts the fade in onCreate, picks
                // BookshelfOpenClickListener for the OK button; otherwise it gets
                // FinishViewListener.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        intent.getBooleanExtra("is_fullscreen", false)
                                ? new BookshelfOpenClickListener(this, false, null) : new FinishViewListener(this));
                return true;
            }
            case "reward_ad_success_dialog":
            case "coupon_reminder":
                // The two types differ only in the message: reward_ad_success_dialog takes the
                // reward text and coupon_reminder the coupon text.
                alert("reward_ad_success_dialog".equals(type) ? R.string.novel_float_guide_reward_success
                        : R.string.novel_float_guide_coupon, R.string.novel_float_guide_ok,
                        new FinishClickListener(this), 0, null).setOnDismissListener(new DismissExitListener(this));
                return true;
            case "buy_free_ad_auth_dlg": {
                BuyFreeAdAuthDialog2 dialog = new BuyFreeAdAuthDialog2();
                // Fragment popups get their handler through a public field before they are shown;
                // this one also receives the "source" extra.
                dialog.listener = new GuideParams(this, intent.getStringExtra("source"));
                return showFragment(dialog, null);
            }
            case "buy_free_ad_auth_rule_dlg": {
                RuleAuthDialog dialog = new RuleAuthDialog();
                dialog.listener = new GuideHolder(this);
                return showFragment(dialog, null);
            }
            case "buy_31_day_read_privilege_dlg": {
                ReadPrivilegeDialog dialog = new ReadPrivilegeDialog();
                dialog.callback = new ReadPageHandler(this);
                // The whole extras bundle becomes the fragment's arguments, so the fragment reads
                // the same keys this page was started with.
                return showFragment(dialog, intent.getExtras());
            }
            case "buy_book_sale_bouns_dlg": {
                BuyFreeAdAuthDialog dialog = new BuyFreeAdAuthDialog();
                dialog.callback = new GuidePopupHandler(this);
                return showFragment(dialog, intent.getExtras());
            }
            case "new_user_bonus": {
                BonusData bonus = intent.getParcelableExtra("bonus");
                // Without bonus data no view is built and the page finishes.
                if (bonus == null) {
                    return false;
                }
                // An adopted user sees the rewards taken; a new one the bonus with its sign-in buttons.
                if (bonus.isAdopt) {
                    // No lifecycle handler is set for the reward view, so onResume and onDestroy
                    // pass nothing on.
                    setContentView(new RewardDialog(this, intent.getStringExtra("bonus_data")));
                    return true;
                }
                NewUserBonusView view = new NewUserBonusView(this);
                view.setData(bonus);
                // Set before the view becomes the content so that later resumes and the destroy
                // reach it; onActivityCreate is called by hand because onCreate is already
                // running.
                activityChangeHandler = view;
                setContentView(view);
                view.onActivityCreate(this);
                return true;
            }
            case "show_tts_jili_dialog": {
                TtsJiliDialog dialog = new TtsJiliDialog();
                // The ttsJiliData extra is cast to TtsJiliData and is null when absent.
                dialog.presenter = new TtsPopupStat(this, (TtsJiliData) intent.getSerializableExtra("ttsJiliData"));
                return showFragment(dialog, intent.getExtras());
            }
            case "show_tts_multi_roles_dialog":
                // The multi-role dialog needs no handler, only the extras as arguments.
                return showFragment(new TtsMultiRoleDialog(), intent.getExtras());
            // Unknown types build nothing, so onCreate finishes the page.
            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activityChangeHandler != null) {
            activityChangeHandler.onActivityResume(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityChangeHandler != null) {
            activityChangeHandler.onActivityDestroy(this);
        }
    }

    /**
     * Builds and shows a dialog with this activity as context and returns it already showing. A
     * negative text id of 0 means no negative button. A button with a null listener still
     * dismisses the dialog when tapped, but a listener set later through getButton replaces that,
     * so such buttons only close the dialog if their handler does.
     */
    public AlertDialog alert(int message, int positive, DialogInterface.OnClickListener onPositive,
                             int negative, DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(positive, onPositive);
        if (negative != 0) {
            builder.setNegativeButton(negative, onNegative);
        }
        return builder.show();
    }

    /** Shows the popup fragment; the page closes once the fragment is gone. */
    public boolean showFragment(DialogFragment dialog, Bundle args) {
        // Null args leave the fragment's arguments unset.
        if (args != null) {
            dialog.setArguments(args);
        }
        FragmentManager manager = getSupportFragmentManager();
        // Registered before show and never removed; false limits it to fragments of this manager,
        // not their children. The destruction of any such fragment finishes the page, and the
        // isFinishing check keeps finish, and so onGuideHide, from running twice.
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }, false);
        dialog.show(manager, TAG);
        return true;
    }

    /**
     * Returns the parsed object, or an empty one when the text is null, empty or not valid JSON,
     * so callers can use opt getters without null checks.
     */
    public static JSONObject parse(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (Exception e) {
                // an unreadable extra counts as empty
            }
        }
        return new JSONObject();
    }

    /**
     * Every close passes through here: after the normal finish it reports onGuideHide when
     * guideCallback is set, and the two zero ids turn off the closing animation.
     */
    @Override
    public void finish() {
        super.finish();
        if (guideCallback != null) {
            guideCallback.onGuideHide(this);
        }
        overridePendingTransition(0, 0);
    }
}
