/*
 * Walks the platform list from AdManager and, for entries whose platform is "gdt" or "GDT2", reads
 * their pkg and appName strings. A null list returns at once, and the three parameters go unused.
 */
package ad.gdt;

import android.content.Context;
import android.text.TextUtils;

import app.ads2.AdManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description  : 广点通包名检查.</p>
 */
public abstract class GdtPackageChecker {

    // 仅读取广点通平台配置中的 pkg 与 appName，不做其他处理
    public static void reportGdtPackages(Context pContext,String pAppId,String pPosId){
        JSONArray array = AdManager.getInstance().getPlatforms();
        if( array == null )
            return;
        for( int i = 0 ; i < array.length() ; i++ ){
            try {
                JSONObject object = array.getJSONObject(i);
                String platform = object.getString("platform");
                if( "gdt".equals(platform) || "GDT2".equals(platform)){
                    // This is a substring test on the whole JSON text, so an entry whose keys or
                    // values merely contain those words passes. getString then throws for a
                    // missing key, and the catch moves on.
                    if( !object.toString().contains("pkg") || !object.toString().contains("appName") ){
                        continue;
                    }
                    String pkg = object.getString("pkg");
                    String appName = object.getString("appName");
                    if( TextUtils.isEmpty(pkg) )
                        continue;
                }
            }catch (Exception e){
                // A failure on one entry is printed and the loop continues with the next.
                e.printStackTrace();
            }
        }
    }
}
