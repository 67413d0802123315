/*
 * Opens the system image picker after checking the storage permission; the chosen image comes back
 * to the activity's onActivityResult with request code 1.
 */
package app.ad.action;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.meltara.speech.dialog.ErrorDialog;

public abstract class ImagePicker {

    /**
     * 启动系统图片选择器
     */
    public static void pickImage(Activity activity) {
        if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ErrorDialog.create(activity).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }
}
