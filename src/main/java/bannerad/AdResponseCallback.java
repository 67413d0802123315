/*
 * Connects a server response to an AdListener. On success it hands the JSON to
 * BannerAdManager.parseAdConfig, which appends parsed entries to the manager's shared items list,
 * and then removes the first non-null entry and delivers it. On failure it reports onEmpty. A
 * success that yields no entries calls neither listener method.
 */
package bannerad;

import app.novel.ui2.Logger;

import novel.util2.ApiCallback;

import org.json.JSONObject;

public class AdResponseCallback implements ApiCallback
{
    public final BannerAdManager manager;
    public final AdListener listener;
    /**
     * 合法用户
     */
    public final boolean legal;
    /**
     * The legal flag selects which set of preference keys parseAdConfig writes the append settings
     * under.
     */
    public AdResponseCallback(BannerAdManager manager, AdListener listener, boolean legal)
    {
        this.manager = manager;
        this.listener = listener;
        this.legal = legal;
    }

    @Override
    public void onFailure()
    {
        if (listener != null)
        {
            listener.onEmpty();
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        JSONObject json = (JSONObject) result;

        manager.parseAdConfig(json, legal);
        if (listener != null)
        {
            if (manager.items != null && manager.items.size() > 0)
            {
                boolean break_ = false;
                // Null entries at the head are removed and skipped. The loop ends after one
                // delivery, so any later entries stay queued in items.
                do
                {
                    Object item = manager.items.get(0);
                    if (item != null)
                    {
                        listener.onAdLoaded((AdItem) manager.items.remove(0));
                        Logger.log("bannerCountDown", "get data from server: size = " + manager.items.size());
                        break_ = true;
                    }
                    else
                    {
                        manager.items.remove(0);
                    }
                } while (manager.items != null && manager.items.size() > 0 && !break_);
            }
        }

    }
}
