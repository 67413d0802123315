/*
 * Static helpers that build and show option dialogs for the reader's voice playback, each using
 * TtsOptionDialog.Builder with its own titles, messages, button texts and colours. Every method
 * first returns without doing anything when its activity or input is missing or the static
 * suppressed flag is set, so its callback is not called in those cases. Each dialog gets a fresh
 * TtsDialogSuppressor as dismissCallback, which can set or clear that flag. Button actions go to
 * separate callback objects: ResultCallbackAdapter, TtsFreeTrialCallback, TtsMultiRoleCallback, or
 * TtsNetworkCallback through MobileNetworkDialogTask.
 */
package tts2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.example.novelaarmerge.R;

import novel.tts.TtsFreeTrialCallback;
import novel.tts.TtsMultiRoleCallback;
import novel.util.NovelUtil;
import novel.util2.NovelUtils;

import tts.TtsClickTracker;
import tts.dialog.TtsOptionDialog;

import app.ui.toast.NovelToast;
import novel.core.entity.TtsEntity;
import app.novel.ttsbean.TtsMultiRoleInfo;

import app.runtime2.AppRuntime;

/**
 * TTS通用对话框显示
 *
 */
public abstract class TtsDialogs {

    /**
     * Shared across the whole process. A true value makes every method here return before building
     * a dialog.
     */
    public static boolean suppressed = false;

    /**
     * 显示TTS支持提示对话框
     *
     * @param isUpgradeFlag     是否是对TTS功能的升级
     * @param callback          对话框选择完成后回调
     * @param fromBookShelfFlag 是否是书架入口
     */
    public static void showGuideDialog(final boolean isUpgradeFlag, final ResultCallback callback,
                                       final boolean fromBookShelfFlag) {
        // Uses the current top activity rather than one passed in; when there is none, no dialog
        // is shown and the callback is never called.
        final Activity activity = AppRuntime.getTopActivity();
        if (activity == null) {
            return;
        }

        // 检查是否需要屏蔽对话框显示
        if (suppressed) {
            return;
        }

        final String title = activity.getString(isUpgradeFlag
                ? R.string.novel_global_tts_guide_dialog_title_upgrade
                : R.string.novel_global_tts_guide_dialog_title_downgrade
        );
        // There are three message cases. Upgrade uses one message whatever fromBookShelfFlag is.
        // Downgrade from the shelf, for example false and true, uses the bookshelf text. Downgrade
        // from anywhere else uses the plain downgrade text.
        final String message = activity.getString(isUpgradeFlag
                ? R.string.novel_global_tts_guide_dialog_message_upgrade
                : fromBookShelfFlag
                ? R.string.novel_global_tts_guide_dialog_message_downgrade_bookshelf
                : R.string.novel_global_tts_guide_dialog_message_downgrade
        );
        final String button1Text = activity.getString(isUpgradeFlag
                ? R.string.novel_global_tts_trail_now_button
                : R.string.novel_global_tts_not_support_button);
        // There is an icon only for the upgrade case; otherwise null is passed.
        final String iconPath = isUpgradeFlag
                ? "novel_global_tts_upgrade_dialog_icon"
                : null;
        final int button1Color = NovelUtil.getThemeColor(isUpgradeFlag
                ? R.color.NC1
                : R.color.GC1);

        final TtsOptionDialog.Builder builder = new TtsOptionDialog.Builder();
        builder.title = title;
        builder.message = message;
        builder.messageAlign = AlignTextView.Align.ALIGN_CENTER;
        builder.button1Text = button1Text;
        builder.button1Color = button1Color;
        builder.iconPath = iconPath;
        builder.closeVisible = false;
        // On confirm, the callback receives isUpgradeFlag; cancel, dismiss and the other events
        // never reach it.
        builder.callback = new ResultCallbackAdapter(callback, isUpgradeFlag);
        builder.dismissCallback = new TtsDialogSuppressor();
        final TtsOptionDialog.Builder dialog = builder.create();
        dialog.show(activity);
    }

    /**
     * 根据Intent携带的实体显示TTS体验对话框
     *
     * @param intent   各对话框定制参数
     * @param activity 对话框所在activity
     */
    public static void showEntityDialog(final Activity activity, final Intent intent) {
        if (activity == null || intent == null) {
            return;
        }

        // 检查是否需要屏蔽对话框显示
        if (suppressed) {
            return;
        }

        // Extract tts entity data
        final Bundle args = (Bundle) TtsUtils.getExtraOrDefault(intent, "bundle", null);
        final TtsEntity entity = args == null ? null : (TtsEntity) args.getSerializable("entity");
        if (entity == null) {
            return;
        }

        // 显示体验功能对话框
        final String title = entity.useAltTitle ? entity.altTitle : entity.title;
        final String message = entity.message;
        final String button1Text = entity.button1Text;
        // The show event is reported only when button1 has text; a null or empty text skips it.
        if (!TextUtils.isEmpty(button1Text)) {
            TtsClickTracker.getInstance().reportAd("novel", "show", "afd", "1429", "tts_free", null, null, null);
        }
        final int button1Color = NovelUtil.getThemeColor(R.color.GC1);
        final String button2Text = entity.button2Text;
        final int button2Color = NovelUtil.getThemeColor(R.color.NC1);
        final TtsFreeTrialCallback callback = new TtsFreeTrialCallback(entity);
        final TtsOptionDialog.Builder builder = new TtsOptionDialog.Builder();
        builder.title = title;
        builder.message = message;
        builder.button1Text = button1Text;
        builder.button1Color = button1Color;
        builder.button2Text = button2Text;
        builder.button2Color = button2Color;
        builder.callback = callback;
        builder.dismissCallback = new TtsDialogSuppressor();
        final TtsOptionDialog.Builder dialog = builder.create();
        dialog.show(activity);
    }

    /**
     * 显示多语音对话框
     *
     * @param intent   各对话框定制参数
     * @param activity 对话框所在activity
     */
    public static void showMultiRolesDialog(final Activity activity, final Intent intent) {
        if (activity == null || intent == null) {
            return;
        }

        // 检查是否需要屏蔽对话框显示
        if (suppressed) {
            return;
        }

        // Extract tts entity data
        final Bundle args = (Bundle) TtsUtils.getExtraOrDefault(intent, "bundle", null);
        // When args is null or has no "bundle_type", the type is 0, which the branch below
        // rejects.
        final int bundleType = args == null ? 0 : args.getInt("bundle_type");
        final TtsMultiRoleInfo entity = args == null ? null : (TtsMultiRoleInfo) args.getSerializable("entity");
        if (entity == null) {
            return;
        }

        // 显示多语音功能对话框
        final TtsMultiRoleCallback callback = new TtsMultiRoleCallback(activity, entity);
        final boolean hasAd;
        // Type 1 is the ad variant: it reports a show event and gives button1 a label. Type 2 has
        // no ad, and button1 gets an empty label. Any other type returns without a dialog.
        if (bundleType == 1) {
            TtsClickTracker.getInstance().reportAd("novel", "show", "afd", "1429", "tts_multi", null, null, null);
            hasAd = true;
        } else if (bundleType == 2) {
            hasAd = false;
        } else {
            return;
        }
        final String title = activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_title);
        final String message = activity.getString(hasAd
                ? R.string.novel_global_tts_multi_roles_trail_dialog_message_ad
                : R.string.novel_global_tts_multi_roles_trail_dialog_message
        );
        final String button1Text = hasAd ? activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_button1) : "";
        final int button1Color = NovelUtil.getThemeColor(R.color.GC1);
        final String button2Text = activity.getString(R.string.novel_global_tts_open_vip_dialog_button);
        final int button2Color = NovelUtil.getThemeColor(R.color.NC1);
        final TtsOptionDialog.Builder builder = new TtsOptionDialog.Builder();
        builder.title = title;
        builder.message = message;
        builder.button1Text = button1Text;
        builder.button1Color = button1Color;
        builder.button2Text = button2Text;
        builder.button2Color = button2Color;
        // The bundle type travels with the dialog as its data.
        builder.data = bundleType;
        builder.callback = callback;
        builder.dismissCallback = new TtsDialogSuppressor();
        final TtsOptionDialog.Builder dialog = builder.create();
        dialog.show(activity);
    }

    /**
     * Does the same as showEntityDialog, but takes the entity directly instead of from an Intent
     * and stores the tag as the dialog's data.
     */
    public static void showDialogWithTag(final Activity activity, final TtsEntity ttsEntity, final String tag) {
        if (activity == null || ttsEntity == null) {
            return;
        }

        // 检查是否需要屏蔽对话框显示
        if (suppressed) {
            return;
        }

        final String title = ttsEntity.useAltTitle ? ttsEntity.altTitle : ttsEntity.title;
        final String message = ttsEntity.message;
        final String button1Text = ttsEntity.button1Text;
        if (!TextUtils.isEmpty(button1Text)) {
            TtsClickTracker.getInstance().reportAd("novel", "show", "afd", "1429", "tts_free", null, null, null);
        }
        final int button1Color = NovelUtil.getThemeColor(R.color.GC1);
        final String button2Text = ttsEntity.button2Text;
        final int button2Color = NovelUtil.getThemeColor(R.color.NC1);
        final TtsFreeTrialCallback callback = new TtsFreeTrialCallback(ttsEntity);
        final TtsOptionDialog.Builder builder = new TtsOptionDialog.Builder();
        builder.title = title;
        builder.message = message;
        builder.button1Text = button1Text;
        builder.button1Color = button1Color;
        builder.button2Text = button2Text;
        builder.button2Color = button2Color;
        builder.data = tag;
        builder.callback = callback;
        builder.dismissCallback = new TtsDialogSuppressor();
        final TtsOptionDialog.Builder dialog = builder.create();
        dialog.show(activity);
    }

    /**
     * 检查当前网络情况，提示用户使用移动流量是否提醒
     *
     * @param activity 当前显示activity
     * @param callback 结果回调
     */
    public static void checkNetworkAndShowDialog(final Activity activity, final ResultCallback callback) {
        // On Wi-Fi no dialog is shown and the callback gets null at once. When suppressed, the
        // callback is never called.
        if (activity == null) {
            return;
        }

        // 检查是否需要屏蔽对话框显示
        if (suppressed) {
            return;
        }

        // TTS播放依赖网络，判断是否网络环境
        if (!NovelUtils.isNetworkConnecting()) {
            // When offline, the callback gets null, the same argument as on Wi-Fi, so the argument
            // alone does not tell the two apart.
            NovelToast.makeToast(activity, "\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e").show(false);
            if (callback != null) {
                // 未联网，回调空结果
                callback.onResult(null);
            }
            return;
        }

        // wifi环境，直接容许继续
        if (NovelUtils.isWifiConnected()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }

        // 在UI线程显示移动网络提示框
        activity.runOnUiThread(new MobileNetworkDialogTask(activity, callback));

    }
}
