/*
 * Keeps one device UUID stable across several stores: the "minor_uuid" preference and copies of a
 * ".xz.txt" file. Without external-storage write permission, only the copy in the app's Documents
 * folder is used. With it, three files under the storage root (the root itself, Android and DCIM)
 * are read, and the Documents copy is only written. The first non-empty file value wins, is
 * written back to the files that differ, and is copied into preferences. Preferences are the
 * fallback, and a new random UUID is made only when every store is empty.
 */
package app.ad.action;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public abstract class DeviceIdHelper {
    // 把设备id存储到SharedPreferences、应用Documents目录.xz.txt、SD卡根目录.xz.txt、Android目录.xz.txt、DCIM目录.xz.txt中。
    //读取的时候，如果都没有读取到新生成。如果读取到一个或多个，取第一个读取到的值，并写回不一致的文件。
    public static String getDeviceUuid(Context context) {
        List<File> externalFilesDirs = new ArrayList<>();
        externalFilesDirs.add(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), ".xz.txt"));
        String deviceId;
        // 没有存储权限，只用 getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) 存储。
        if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // On the path without permission, the order is: file copy first, then the preference,
            // then a new UUID.
            deviceId = readUuidFromFiles(externalFilesDirs);
            String prefsDeviceId = SpHelper.getPrefs().getString("minor_uuid", "");
            if (!TextUtils.isEmpty(deviceId)) {
                if (!TextUtils.equals(deviceId, prefsDeviceId)) {
                    SharedPreferences.Editor edit = SpHelper.getPrefs().edit();
                    edit.putString("minor_uuid", deviceId);
                    edit.apply();
                }
            } else {
                if (!TextUtils.isEmpty(prefsDeviceId)) {
                    deviceId = prefsDeviceId;
                    // Writing the preference value back into the file keeps both stores in step
                    // for the next call.
                    writeUuidToFiles(externalFilesDirs, prefsDeviceId);
                } else {
                    deviceId = UUID.randomUUID().toString();
                    SharedPreferences.Editor edit = SpHelper.getPrefs().edit();
                    edit.putString("minor_uuid", deviceId);
                    edit.apply();
                    writeUuidToFiles(externalFilesDirs, deviceId);
                }
            }
            return deviceId;
        }
        File sdcard = Environment.getExternalStorageDirectory();
        String sdRoot = sdcard.getAbsolutePath();

        List<File> externalStorageDirs = Arrays.asList(
                new File(sdRoot, ".xz.txt"),
                new File(sdRoot + File.separator + "Android", ".xz.txt"),
                new File(sdRoot + File.separator + Environment.DIRECTORY_DCIM, ".xz.txt")
        );

        // On this path the Documents copy is written to but never read.
        deviceId = readUuidFromFiles(externalStorageDirs);

        String prefsDeviceId = SpHelper.getPrefs().getString("minor_uuid", "");
        if (!TextUtils.isEmpty(deviceId)) {
            if (!TextUtils.equals(deviceId, prefsDeviceId)) {
                SharedPreferences.Editor edit = SpHelper.getPrefs().edit();
                edit.putString("minor_uuid", deviceId);
                edit.apply();
            }
        } else {
            if (!TextUtils.isEmpty(prefsDeviceId)) {
                deviceId = prefsDeviceId;
                // Both file sets get the preference value, so a file lost from either set is
                // recreated.
                writeUuidToFiles(externalStorageDirs, deviceId);
                writeUuidToFiles(externalFilesDirs, deviceId);
            } else {
                deviceId = UUID.randomUUID().toString();
                SharedPreferences.Editor edit = SpHelper.getPrefs().edit();
                edit.putString("minor_uuid", deviceId);
                edit.apply();

                writeUuidToFiles(externalStorageDirs, deviceId);
                writeUuidToFiles(externalFilesDirs, deviceId);
            }
        }

        return deviceId;
    }

    public static String readUuidFromFiles(List<File> fileList) {

        // Raw values are kept in file order, so their indexes match fileList in the write-back
        // loop.
        List<String> readList = new ArrayList<>(fileList.size());
        String readValue = null;

        // 读取文件
        for (File file : fileList) {
            String value = FileIoUtils.readFileToString(file);
            readList.add(value);

            // Only the first non-empty value is kept. For example, values "", "a", "b" give "a",
            // and files 1 and 3 are then rewritten to "a".
            if (TextUtils.isEmpty(readValue) && !TextUtils.isEmpty(value)) {
                readValue = value;
            }
        }

        // If every value is empty, "" is returned and nothing is written.
        if (TextUtils.isEmpty(readValue)) {
            // 没有任何文件，直接返回
            return "";
        }

        // 读取不一致的，将readValue重新写入文件里。
        for (int i = 0; i < readList.size(); i++) {
            if (!TextUtils.equals(readValue, readList.get(i))) {
                // 写入readValue
                File file = fileList.get(i);
                FileIoUtils.writeStringToFile(file, readValue, false);
            }
        }

        return readValue;
    }

    /**
     * Writes the same uuid to every file in the list.
     */
    public static void writeUuidToFiles(List<File> fileList, String uuid) {
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            FileIoUtils.writeStringToFile(file, uuid, false);
        }
    }
}
