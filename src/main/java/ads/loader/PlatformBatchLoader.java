/*
 * Turns a JSON array of platform configs into SDK initialization. Each entry's "platform" string
 * picks an ActionTask subclass, which is built with the shared context and that entry's config.
 * Its init is called at once, in array order. Unknown names are skipped without error. The
 * listener hears onInitFailed for a null array and onInitSuccess once all entries have been
 * processed without an exception.
 */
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

public class PlatformBatchLoader {

    public static PlatformBatchLoader instance;

    /**
     * Created on the first call and reused afterwards, so AdReporter and other callers share one
     * loader.
     */
    public static PlatformBatchLoader getInstance() {
        if (instance == null) {
            instance = new PlatformBatchLoader();
        }

        return instance;
    }

    public boolean loadBatch(JSONArray datas, Context mainContext, SjmSdk.InitListener initListener) {
        // A null array means no config arrived: the listener is told init failed and no platform
        // is started.
        if (datas == null) {
            if (initListener != null) {
                initListener.onInitFailed();
            }
            return false;
        }
        Log.d("test", "initBatch");
        // Entries run one after another on the calling thread, so a slow init delays every
        // platform after it.
        for (int i = 0; i < datas.length(); i++) {
            try {
                JSONObject platformConfig = datas.getJSONObject(i);
                // getString throws when an entry has no "platform" key; that lands in the catch
                // below and ends the whole batch.
                String platform = platformConfig.getString("platform");
                ActionTask task = null;

                // Names are compared exactly and case-sensitively, so "GDT" or "Gdt" match
                // nothing. "gdt" and "GDT2" both build the same initializer, each from its own
                // entry config.
                if ("gdt".equals(platform)) {
                    task = new GdtSdkInitializer(mainContext, platformConfig);
                } else if ("GDT2".equals(platform)) {
                    task = new GdtSdkInitializer(mainContext, platformConfig);
                } else if ("TT".equals(platform)) {
                    task = new AdState(mainContext, platformConfig);
                } else if ("Sjm".equals(platform)) {
                    task = new SjmAdapter(mainContext, platformConfig);
                } else if ("ks".equals(platform)) {
                    task = new KsSdkInitAdapter(mainContext, platformConfig);
                } else if ("BD".equals(platform)) {
                    task = new BaiduSdkInitAdapter(mainContext, platformConfig);
                } else if ("bdnovel".equals(platform)) {
                    task = new BaiduNovelSdkInitAdapter(mainContext, platformConfig);
                } else if ("BMH".equals(platform)) {
                    task = new ClickablePage(mainContext, platformConfig);
                } else if ("MTG".equals(platform)) {
                    task = new MtgAdapter(mainContext, platformConfig);
                } else if ("ww".equals(platform)) {
                    task = new WwAdapter(mainContext, platformConfig);
                } else if ("sig".equals(platform)) {
                    task = new SigAdapter(mainContext, platformConfig);
                } else if ("sigbd".equals(platform)) {
                    task = new SigBdAdapter(mainContext, platformConfig);
                } else if ("volice".equals(platform)) {
                    task = new VoiceSdkInitAdapter(mainContext, platformConfig);
                } else if ("yx".equals(platform)) {
                    task = new YxAdapter(mainContext, platformConfig);
                } else if ("dw".equals(platform)) {
                    task = new DuoYouInitializer(mainContext, platformConfig);
                } else if ("news".equals(platform)) {
                    task = new WapInitTask(mainContext, platformConfig);
                } else if ("yky".equals(platform)) {
                    task = new KlevinInitializer(mainContext, platformConfig);
                } else if ("beizi".equals(platform)) {
                    task = new BeiziAdapter(mainContext, platformConfig);
                } else if ("csjbd".equals(platform)) {
                    task = new SdkInitAdapter(mainContext, platformConfig);
                } else if ("xfly".equals(platform)) {
                    // This SdkInitAdapter is a different class from the one imported for "csjbd",
                    // so it is written with its package.
                    task = new adviews.SdkInitAdapter(mainContext, platformConfig);
                } else if ("noneapi".equals(platform)) {
                    task = new NoneApiAdapter(mainContext, platformConfig);
                } else if ("nonesdk".equals(platform)) {
                    task = new NoneSdkAdapter(mainContext, platformConfig);
                }

                Log.d("test", "platform===" + platform);
                // task stays null for a name not in the chain above; that entry is only logged.
                if (task != null) {
                    task.init();
                }

            } catch (Exception e) {
                // An exception from parsing, construction or init stops the loop and returns
                // false. Platforms initialized earlier in the array stay initialized, and later
                // ones are never tried.
                return false;
            }
        }

        // Reached only when the loop finished without an exception, including when the array was
        // empty or no name matched.
        if (initListener != null) {
            initListener.onInitSuccess();
        }

        return true;
    }
}
