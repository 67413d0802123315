package ads.loader;

import android.content.Context;
import android.util.Log;

import ads2.ActionTask;
import ad.baidu.BaiduNovelSdkInitAdapter;
import ad.baidu.BaiduSdkInitAdapter;
import ad.csj.SdkInitAdapter;
import ad.gdt.GdtSdkInitializer;
import app.ads.AdState;
import app.ads.ks.KsSdkInitAdapter;
import app.ui.fragment.ClickablePage;
import ads.duoyou.DuoYouInitializer;
import klevinads.KlevinInitializer;
import voice.ad.VoiceSdkInitAdapter;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.adSdk.mtg.MtgAdapter;
import yxad.YxAdapter;
import beiziad.BeiziAdapter;
import noneads.NoneApiAdapter;
import noneads.NoneSdkAdapter;
import wwad.WwAdapter;
import wap.WapInitTask;
import sigbdad.SigBdAdapter;
import sig.SigAdapter;
import sjmad.SjmAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns each entry of a platform config array into its initializer task and runs the tasks in
 * array order.
 */
public class PlatformBatchLoader {

    public static PlatformBatchLoader instance;

    public static PlatformBatchLoader getInstance() {
        if (instance == null) {
            instance = new PlatformBatchLoader();
        }

        return instance;
    }

    /**
     * Only a null array reports onInitFailed. A malformed entry (not an object, or no "platform"
     * key) returns false at once, calls no listener and skips the later entries. Otherwise
     * onInitSuccess follows the loop, and an empty array also counts as success.
     */
    public boolean loadBatch(JSONArray datas, Context mainContext, SjmSdk.InitListener initListener) {
        if (datas == null) {
            if (initListener != null) {
                initListener.onInitFailed();
            }
            return false;
        }
        Log.d("test", "initBatch");
        for (int i = 0; i < datas.length(); i++) {
            try {
                JSONObject obj = datas.getJSONObject(i);
                String platform = obj.getString("platform");
                // Platform names match case-sensitively. An unknown name leaves task null and the
                // entry is skipped.
                ActionTask task = null;

                // "gdt" and "GDT2" both map to the same initializer.
                if ("gdt".equals(platform)) {
                    task = new GdtSdkInitializer(mainContext, obj);
                } else if ("GDT2".equals(platform)) {
                    task = new GdtSdkInitializer(mainContext, obj);
                } else if ("TT".equals(platform)) {
                    task = new AdState(mainContext, obj);
                } else if ("Sjm".equals(platform)) {
                    task = new SjmAdapter(mainContext, obj);
                } else if ("ks".equals(platform)) {
                    task = new KsSdkInitAdapter(mainContext, obj);
                } else if ("BD".equals(platform)) {
                    task = new BaiduSdkInitAdapter(mainContext, obj);
                } else if ("bdnovel".equals(platform)) {
                    task = new BaiduNovelSdkInitAdapter(mainContext, obj);
                } else if ("BMH".equals(platform)) {
                    task = new ClickablePage(mainContext, obj);
                } else if ("MTG".equals(platform)) {
                    task = new MtgAdapter(mainContext, obj);
                } else if ("ww".equals(platform)) {
                    task = new WwAdapter(mainContext, obj);
                } else if ("sig".equals(platform)) {
                    task = new SigAdapter(mainContext, obj);
                } else if ("sigbd".equals(platform)) {
                    task = new SigBdAdapter(mainContext, obj);
                } else if ("volice".equals(platform)) {
                    task = new VoiceSdkInitAdapter(mainContext, obj);
                } else if ("yx".equals(platform)) {
                    task = new YxAdapter(mainContext, obj);
                } else if ("dw".equals(platform)) {
                    task = new DuoYouInitializer(mainContext, obj);
                } else if ("news".equals(platform)) {
                    task = new WapInitTask(mainContext, obj);
                } else if ("yky".equals(platform)) {
                    task = new KlevinInitializer(mainContext, obj);
                } else if ("beizi".equals(platform)) {
                    task = new BeiziAdapter(mainContext, obj);
                } else if ("csjbd".equals(platform)) {
                    task = new SdkInitAdapter(mainContext, obj);
                } else if ("xfly".equals(platform)) {
                    task = new adviews.SdkInitAdapter(mainContext, obj);
                } else if ("noneapi".equals(platform)) {
                    task = new NoneApiAdapter(mainContext, obj);
                } else if ("nonesdk".equals(platform)) {
                    task = new NoneSdkAdapter(mainContext, obj);
                }

                Log.d("test", "platform===" + platform);
                if (task != null) {
                    // The result of init() is ignored and never changes what loadBatch returns.
                    task.init();
                }

            } catch (Exception e) {
                // Returning here calls neither onInitSuccess nor onInitFailed.
                return false;
            }
        }

        if (initListener != null) {
            initListener.onInitSuccess();
        }

        return true;
    }
}
