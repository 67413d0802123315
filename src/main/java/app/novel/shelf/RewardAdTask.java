/*
 * Requests a reward video ad for a scene id and turns the first ad in the reply into an AdItem.
 * buildPostData sends the scene id as the data field. parseResponse walks ad_info, the info JSON
 * inside it, its extra list and its material list, returning null at the first piece that is
 * missing or malformed, or when the operate block's app info fails AdChecker.
 */
package app.novel.shelf;

import android.text.TextUtils;

import ad.check.AdChecker;
import ad.model.AdData;
import ad.model2.AdItem;
import ad.model2.AdResponse;
import ad.model2.EncourageInfo;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardAdTask extends ApiTask implements ApiRequest
{
    public String data;
    
    /**
     * A null scene id becomes an empty string, so buildPostData never posts null.
     */
    public RewardAdTask(String sceneId)
    {
        super("rewardad", TaskType.REWARD_AD);
        data = sceneId == null ? "" : sceneId;
    }
    
    /**
     * Only the first JSON object in apicontext.items and the first ad_info entry are read. An
     * empty ad_info array makes getJSONObject throw, which yields null. The entry's info string
     * must itself parse as a JSON object.
     */
    @Override
    public Object parseResponse(ApiResponse apiresponse, ApiContext apicontext)
    {
        Object localObject = null;
        if( apiresponse == null || apicontext == null )
        {
            return localObject;
        }
        List list = apicontext.items;
        if( list == null || list.size() <= 0 )
        {
            return localObject;
        }
        JSONObject jsonobject = (JSONObject)list.get(0);
        if( jsonobject == null )
        {
            return localObject;
        }
        JSONObject jsonobject1;
        try
        {
            JSONArray jsonarray = jsonobject.optJSONArray("ad_info");
            if( jsonarray == null )
            {
                return localObject;
            }
            jsonobject.optInt("video_sound");
            JSONObject jsonobject2 = jsonarray.getJSONObject(0);
            if( jsonobject2 == null )
            {
                return localObject;
            }
            String infoText = jsonobject2.optString("info");
            String extraText = jsonobject2.optString("extra");
            jsonobject2.optInt("close_time");
            // A non-empty extra string that is not valid JSON also ends parsing with null, through
            // the catch below.
            if( !TextUtils.isEmpty(extraText) )
            {
                new JSONObject(extraText).optInt("video_judge_time");
            }
            jsonobject1 = new JSONObject(infoText);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            return localObject;
        }

        String s = null;
        try
        {
            jsonobject1.optString("id");
            JSONArray jsonarray1 = jsonobject1.getJSONArray("extra");
            if( jsonarray1 != null )
            {
                // Takes "v" from the first object element of the extra array, and it later becomes
                // the item's packageName. A missing "v" there throws and ends parsing with null.
                for(int l = 0; l < jsonarray1.length(); l++)
                {
                    JSONObject jsonobject5 = jsonarray1.optJSONObject(l);
                    if( jsonobject5 != null && jsonobject5.optString("extraParam") != null )
                    {
                        s = jsonobject5.getString("v");
                        break;
                    }
                }
            }
        }
        catch(JSONException jsonexception)
        {
            // without a readable "extra" section no material is parsed
            return localObject;
        }
        
        List list1 = null;
        try
        {
            // A missing material array leaves list1 null, which returns null below. Only the first
            // material becomes the AdItem.
            JSONArray jsonarray2 = jsonobject1.getJSONArray("material");
            list1 = new ArrayList();
            for(int j1 = 0; j1 < jsonarray2.length(); j1++)
            {
                JSONObject jsonobject6 = jsonarray2.getJSONObject(j1);
                AdData adata = new AdData(jsonobject6);
                list1.add(adata);
            }
        }
        catch(JSONException jsonexception)
        {
            // keep the materials parsed so far
        }
        
        if( list1 == null || list1.size() <= 0 )
        {
            return localObject;
        }
        AdData adata1 = (AdData)list1.get(0);
        if( adata1 == null || adata1.content == null )
        {
            return localObject;
        }
        AdResponse.ContentInfo contentinfo = adata1.getContentInfo();
        if( contentinfo == null )
        {
            return localObject;
        }
        // adType is fixed at 2000. The content info must carry video and common, since their
        // fields are read without checks.
        AdItem aditem = new AdItem();
        
        aditem.appName = adata1.templateName;
        aditem.appVersion = adata1.style;
        aditem.adType = 2000;
        aditem.video = contentinfo.video;
        aditem.imageList = contentinfo.video.url;
        AdResponse.AdCommon adcommon = contentinfo.common;
        aditem.brandUrl = adcommon.brandUrl;
        aditem.jumpUrl = adcommon.brandName;
        aditem.title = adcommon.title;
        if( contentinfo.encourage != null )
        {
            EncourageInfo info = contentinfo.encourage;
            aditem.lpRealUrl = info.score;
            aditem.prefetchUpload = info.comments;
        }
        // shareUrl defaults to empty and is replaced by the operate block's packageName when that
        // block exists.
        aditem.shareUrl = "";
        if( !TextUtils.isEmpty(s) )
        {
            aditem.packageName = s;
        }

        AdResponse.OperateInfo operateinfo = contentinfo.operate;
        // When AdChecker rejects the operate block's appInfo, the ad is reported and the whole
        // result is null.
        if( operateinfo != null )
        {
            aditem.adTag = operateinfo.type;
            aditem.landingChargeUrl = operateinfo.desc;
            aditem.brandName = operateinfo.url;
            aditem.shareUrl = operateinfo.packageName;
            aditem.appInfo = operateinfo.appInfo;
            if( !AdChecker.isAppInfoValid(aditem.appInfo) )
            {
                AdChecker.reportInvalid(aditem);
                return localObject;
            }
        }
        // Monitor URLs are taken from the same content info, and deeplinkCmd, when set, goes to
        // flagName.
        aditem.applyMonitorUrls(contentinfo);
        if( adata1.deeplinkCmd != null )
        {
            aditem.flagName = adata1.deeplinkCmd;
        }
        return aditem;
    }
    
    /**
     * Posts a single data pair that holds the scene id.
     */
    @Override
    public List buildPostData()
    {
        ArrayList arraylist = new ArrayList(1);
        arraylist.add(new KeyValuePair("data", this.data));
        return arraylist;
    }
    
    @Override
    public ApiRequest asRequest()
    {
        return this;
    }
    
}
