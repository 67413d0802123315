/*
 * Checks a runtime permission against the SDK's stored context rather than the caller's, so the
 * SDK's ad manager must already hold a context.
 */
package app.ad.action;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public abstract class PermissionUtil {

    /**
     * 检查是否已授予指定权限
     */
    public static boolean hasPermission(String permission) {
        int perm = ContextCompat.checkSelfPermission(
                SpeechVoiceSdk.getAdManger().getContext(),
                permission);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
