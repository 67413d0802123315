/*
 * Scans the platform list held by AdManager, and for each entry whose platform is "TT" and whose
 * JSON text mentions both pkg and appKey, reads those two strings. A null list returns at once,
 * and a failure on one entry is caught so the loop moves on to the next.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads2.AdManager;

public abstract class AdConfigBase {


    public static  void checkPlatformConfig(Context context, String csj_taku_config_file, String CODE_SDK) {

        JSONArray platforms = AdManager.getInstance().getPlatforms();

        if (platforms==null)return;
        JSONObject jdb = null;
        for (int ii = 0; ii < platforms.length(); ii++) {
            try {
                jdb = platforms.getJSONObject(ii);


                    if ("TT".equals(jdb.getString("platform")) && jdb.toString().contains("pkg") && jdb.toString().contains("appKey")) {
                        String pkg = jdb.getString("pkg");
                        String appKey = jdb.getString("appKey");
                        if (!TextUtils.isEmpty(pkg)) {
                        }
                    }
                }catch(Throwable e2){
                }

        }
    }


}
