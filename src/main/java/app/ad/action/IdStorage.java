/*
 * Reads and saves an ID in a ".o_a" file. The file is kept in the app's internal files folder and,
 * when external-storage write permission is granted, also under a ".xlx" folder at the storage
 * root. joinList and splitList convert a list to and from one comma-separated string.
 */
package app.ad.action;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract  class IdStorage {
    // 读取和保存id
    public static String readExternalId() {
        File sdcard = Environment.getExternalStorageDirectory();
        String s = sdcard.getAbsolutePath();
        File file = new File(s + File.separator + ".xlx", ".o_a");
        return FileIoUtils.readFileToString(file);
    }

    public static String readInternalId(Context context) {
        File filesDir = context.getFilesDir();
        File Externalfile = new File(filesDir, ".o_a");
        return FileIoUtils.readFileToString(Externalfile);
    }

    public static String joinList(List<String> gaidList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < gaidList.size(); i++) {
            String s = gaidList.get(i);
            // A comma goes before every item but the first: ["a","b"] gives "a,b", and an empty
            // list gives "".
            if (i != 0) {
                sb.append(",");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static List<String> splitList(String joined) {
        List<String> gaidList = new ArrayList<>();
        if (!TextUtils.isEmpty(joined)) {
            // Empty input gives an empty list; String.split drops trailing empty strings, so
            // "a,b," gives [a, b].
            gaidList.addAll(Arrays.asList(joined.split(",")));
        }

        return gaidList;
    }

    public static void saveId(Context context, String id) {
        if ( PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
            File sdcard = Environment.getExternalStorageDirectory();
            String s = sdcard.getAbsolutePath();
            File file = new File(s + File.separator + ".xlx", ".o_a");
            FileIoUtils.writeStringToFile(file, id, false);
        }
        // The internal copy is written whether or not the permission is granted.
        File filesDir = context.getFilesDir();
        File Externalfile = new File(filesDir, ".o_a");
        FileIoUtils.writeStringToFile(Externalfile, id, false);
    }
}
