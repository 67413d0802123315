/*
 * Requests the banner ad configuration and turns the response into a queue of AdItem subclasses.
 * loadAds starts a BaradBannerTask whose callback is an AdResponseCallback. That callback calls
 * parseAdConfig, which stores the timing and append-ad settings, builds one item for each usable
 * entry of materials and appends it to items, and then takes entries off the front. items is
 * shared mutable state: parseAdConfig only adds to it, AdResponseCallback removes from its head,
 * and clearItems empties it.
 */
package bannerad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.novel.catalog.NovelUtility;
import app.novel.shelf.BaradBannerTask;
import app.novel.ui2.Logger;

import prefs.NovelPrefs;

import util.FileUtils;

import json.JsonHelper;

import media.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reader.ReaderSession;

import app.reading.progress.ReadProgress;

public class BannerAdManager
{
    /**
     * Created lazily by parseAdConfig when the first usable material is found. It is null until
     * then, so readers must check for null.
     */
    public CopyOnWriteArrayList items;

    public void clearItems()
    {
        if (items != null)
        {
            items.clear();
        }
    }

    /**
     * Returns without any listener callback when the current book's progress type is 4. Otherwise
     * the request passes legal = true, so parsing writes the legal preference keys.
     */
    public void loadAds(AdListener listener)
    {
        ReadProgress readProgress = ReaderSession.repository.currentBook;
        if (readProgress != null)
        {
            if (readProgress.type == 4)
            {
                return;
            }
        }

        // The callback set here receives the task's result, and parsed entries are in items before
        // the listener hears of them.
        BaradBannerTask baradBannerTask = new BaradBannerTask();
        baradBannerTask.callback = new AdResponseCallback(this, listener, true);
        baradBannerTask.execute();
    }

    /**
     * Reads bar_time, appendad_set and materials from a response and appends the parsed items. A
     * null json changes nothing. Settings are applied even when materials turns out to be empty.
     */
    public void parseAdConfig(JSONObject json, boolean legal)
    {
        if (json == null) { return; }
        JSONObject barTimeJo = json.optJSONObject("bar_time");
        JSONObject appendadJo = json.optJSONObject("appendad_set");

        // These start at 0, so when bar_time is missing, every item built below gets 0 for
        // bannerTime and adTime instead of the Integer.MAX_VALUE defaults of AdItem.
        long bannerTime = 0L;
        long adTime = 0L;
        if (barTimeJo != null)
        {
            bannerTime = NovelUtility.parseLongOrDefault(barTimeJo.optString("banner_time"));
            adTime = NovelUtility.parseLongOrDefault(barTimeJo.optString("ad_time"));
        }

        // Each append setting keeps its zero or false value when its key is absent, empty or not
        // parseable. For example, an append_max_num of 99999999999 overflows int, so the value is
        // logged and stays 0, and the rest of the block still runs.
        long appendAdTime = 0L;
        int appendMaxNum = 0;
        int downloadBeyondDays = 0;
        boolean downloadBeyond = false;
        boolean needWake = false;
        if (appendadJo != null)
        {
            String adTimeStr = appendadJo.optString("ad_time");
            if (!TextUtils.isEmpty(adTimeStr))
            {
                try
                {
                    appendAdTime = Long.valueOf(adTimeStr);
                }
                catch (Exception e)
                {
                    Logger.logException(e);
                }
            }
            String maxNumStr = appendadJo.optString("append_max_num");
            if (!TextUtils.isEmpty(maxNumStr))
            {
                try
                {
                    appendMaxNum = Integer.valueOf(maxNumStr);
                }
                catch (Exception e)
                {
                    Logger.logException(e);
                }
            }
            String downloadBeyondDaysStr = appendadJo.optString("download_beyond_days");
            if (!TextUtils.isEmpty(downloadBeyondDaysStr))
            {
                try
                {
                    downloadBeyondDays = Integer.valueOf(downloadBeyondDaysStr);
                }
                catch (Exception e)
                {
                    Logger.logException(e);
                }
            }
            // downloadBeyond is true only when download_beyond_days is exactly the string "1". A
            // value of "3" sets downloadBeyondDays to 3 above but leaves this false. need_wake
            // follows the same "1" rule.
            downloadBeyond = "1".equals(appendadJo.optString("download_beyond_days"));
            needWake = "1".equals(appendadJo.optString("need_wake"));
            // The same three values go under either the legal or the illegal keys of the
            // NOVEL_SP_AD preferences, chosen by the flag passed in. They are written only when
            // appendad_set is present.
            if (legal)
            {
                NovelPrefs.getInstance("NOVEL_SP_AD").putInt("key_legal_banner_append_download_ad_max_num", appendMaxNum);
                NovelPrefs.getInstance("NOVEL_SP_AD").putInt("key_legal_banner_append_download_ad_max_days", downloadBeyondDays);
                NovelPrefs.getInstance("NOVEL_SP_AD").putBoolean("key_legal_banner_append_download_ad_can_show", needWake);
            }
            else
            {
                NovelPrefs.getInstance("NOVEL_SP_AD").putInt("key_illegal_banner_append_download_ad_max_num", appendMaxNum);
                NovelPrefs.getInstance("NOVEL_SP_AD").putInt("key_illegal_banner_append_download_ad_max_days", downloadBeyondDays);
                NovelPrefs.getInstance("NOVEL_SP_AD").putBoolean("key_illegal_banner_append_download_ad_can_show", needWake);
            }
        }

        // An absent or empty materials array ends parsing here, after the timing and append
        // settings have already been applied.
        JSONArray materials = json.optJSONArray("materials");
        if (materials == null || materials.length() == 0)
        {
            return;
        }
        JSONObject material;
        AdItem item;
        JSONObject info;
        JSONObject afd_empty;
        // Materials are handled in array order, and each one that yields an item is appended in
        // that order. Entries that are not objects, or that have an empty type_detail, are
        // skipped.
        for (int i = 0; i < materials.length(); i++)
        {
            material = materials.optJSONObject(i);
            if (material != null)
            {
                String typeDetail = material.optString("type_detail");
                if (TextUtils.isEmpty(typeDetail))
                {
                    continue;
                }
                // item is reset for each material, so an unknown type_detail leaves it null and
                // adds nothing.
                item = null;
                info = material.optJSONObject("info");
                afd_empty = material.optJSONObject("afd_empty");
                switch (typeDetail)
                {
                    case "banner_pic":
                    {
                        // Inside the switch, continue applies to the for loop, so a picture
                        // material without an info object is skipped entirely and not added.
                        if (info == null) { continue; }
                        PicAdItem picAdItem = new PicAdItem();
                        picAdItem.adCategory = "banner";
                        picAdItem.adSubType = "banner_pic";
                        picAdItem.picUrl = info.optString("pic");
                        picAdItem.androidCmd = info.optString("androidcmd");
                        item = picAdItem;
                    }
                    break;
                    case "banner_pic_text":
                    {
                        if (info == null) { continue; }
                        PicTextAdItem bannerText = new PicTextAdItem();
                        bannerText.adCategory = "banner";
                        bannerText.adSubType = "banner_pic_text";
                        bannerText.text = info.optString("text");
                        bannerText.picUrl = info.optString("pic");
                        bannerText.androidCmd = info.optString("androidcmd");
                        item = bannerText;
                    }
                    break;
                    case "banner_baidu":
                    {
                        if (info == null) { continue; }
                        BaiduAdItem bannerBaidu = new BaiduAdItem();
                        bannerBaidu.adCategory = "banner";
                        bannerBaidu.adSubType = "banner_baidu";
                        bannerBaidu.picUrl = info.optString("pic");
                        bannerBaidu.androidCmd = info.optString("androidcmd");

                        item = bannerBaidu;
                    }
                    break;
                    // If info is null, the first call on it throws inside the try. The exception
                    // is logged, and because item was already assigned, the entry is still added
                    // with only category and subtype set.
                    case "afd":
                    {
                        RichAdItem richAdItem = new RichAdItem();
                        item = richAdItem;
                        try
                        {
                            item.adCategory = "ad";
                            item.adSubType = "afd";
                            info.optString("id");
                            // Only the first element of extra is examined. extraParam takes its v
                            // when its k equals extraParam. An element that is not an object
                            // throws a ClassCastException, which the catch below logs.
                            JSONArray extraarr = info.optJSONArray("extra");
                            if (extraarr != null && extraarr.length() > 0
                                    && extraarr.get(0) != null
                                    && ((JSONObject) extraarr.get(0)).optString("k") != null
                                    && ((JSONObject) extraarr.get(0)).optString("k").equals("extraParam"))
                            {
                                item.extraParam = ((JSONObject) extraarr.get(0)).optString("v");
                            }
                            //visit Material
                            JSONArray visitMaterialArr = info.optJSONArray("material");
                            // Each break in this chain leaves the switch, not the for loop. A
                            // missing level therefore stops filling fields, but the partly filled
                            // RichAdItem still reaches the timing assignment below and is added.
                            // For example, a material with extra but no material array is added
                            // with extraParam set and no title.
                            if (visitMaterialArr == null || visitMaterialArr.length() == 0)
                            {
                                break;
                            }
                            // getJSONObject throws JSONException, rather than returning null, when
                            // the element is not an object. Such failures land in the outer catch
                            // and give the same partial-item result.
                            JSONObject visitMaterialObj = visitMaterialArr.getJSONObject(0);
                            if (visitMaterialObj == null)
                            {
                                break;
                            }
                            JSONArray visitInfoArr = visitMaterialObj.optJSONArray("info");
                            if (visitInfoArr == null || visitInfoArr.length() == 0)
                            {
                                break;
                            }
                            JSONObject visitInfoObj = visitInfoArr.getJSONObject(0);
                            if (visitInfoObj == null)
                            {
                                break;
                            }
                            richAdItem.tplName = visitInfoObj.optString("tpl_name");
                            JSONObject contentObj = visitInfoObj.optJSONObject("content");
                            if (contentObj == null)
                            {
                                break;
                            }
                            // For the two video templates, videoInfo is converted to a VideoInfo
                            // and saved. A missing videoInfo throws on toString, and any failure
                            // is dropped here, so the ad fields below are still read.
                            if ("ad_video_check".equals(richAdItem.tplName) || "ad_video_download".equals(richAdItem.tplName))
                            {
                                try
                                {
                                    JSONObject videoinfo = contentObj.optJSONObject("videoInfo");
                                    VideoInfo acVideoInfo = new JsonHelper().fromJson(videoinfo.toString(), VideoInfo.class);
                                    FileUtils.saveVideoInfo(acVideoInfo);
                                }
                                catch (Exception e)
                                {
                                    // 视频信息缺失或解析失败时忽略
                                }

                            }
                            JSONObject adCommon = contentObj.optJSONObject("ad_common");
                            if (adCommon == null)
                            {
                                break;
                            }
                            richAdItem.title = adCommon.optString("title");
                            richAdItem.jumpUrl = adCommon.optString("jump_url");
                            richAdItem.brandUrl = adCommon.optString("brand_url");
                            richAdItem.brandName = adCommon.optString("brand_name");
                            adCommon.optString("flag_name");
                            richAdItem.prefetchUpload = adCommon.optInt("prefetch_upload");
                            richAdItem.lpRealUrl = adCommon.optString("lp_real_url");

                            // Only the first image_list entry supplies imageUrl; otherwise
                            // imageUrl stays null.
                            JSONArray imageArray = adCommon.optJSONArray("image_list");
                            if (imageArray != null && imageArray.length() > 0 && imageArray.getJSONObject(0) != null)
                            {
                                richAdItem.imageUrl = imageArray.getJSONObject(0).optString("image");
                            }
                            // showUrls and clickUrls stay matched by index, because optString
                            // gives an empty string for a missing key. A monitor entry that is not
                            // an object throws, which leaves both lists and the later fields
                            // unset.
                            JSONArray contentMonitorArr = contentObj.optJSONArray("ad_monitor_url");
                            List showUrls = new ArrayList();
                            List clickUrls = new ArrayList();
                            if (contentMonitorArr != null && contentMonitorArr.length() > 0)
                            {
                                for (int m = 0; m < contentMonitorArr.length(); m++)
                                {
                                    JSONObject contentMonitorObj = contentMonitorArr.getJSONObject(m);
                                    if (contentMonitorObj == null) continue;
                                    showUrls.add(contentMonitorObj.optString("show_url"));
                                    clickUrls.add(contentMonitorObj.optString("click_url"));
                                }

                            }
                            richAdItem.showUrls = showUrls;
                            richAdItem.clickUrls = clickUrls;

                            // OperateInfo.parse returns null when operate is absent, which leaves
                            // operateInfo null.
                            JSONObject operateJa = contentObj.optJSONObject("operate");
                            item.operateInfo = OperateInfo.parse(operateJa);

                            richAdItem.deeplinkCmd = visitInfoObj.optString("deeplink_cmd");
                        }
                        catch (Exception e)
                        {
                            Logger.logException(e);
                        }
                    }
                    break;
                }
                // The timing values and download flag of this response are copied onto every item
                // it produced, so all items from one response share them.
                if (item != null)
                {
                    item.adTime = adTime;
                    item.bannerTime = bannerTime;
                    item.appendAdTime = appendAdTime;
                    item.downloadBeyond = downloadBeyond;
                    if (afd_empty != null)
                    {
                        try
                        {
                            String advisible = afd_empty.optString("advisible");
                            String id = afd_empty.optString("id");
                            String floor = afd_empty.optString("floor");
                            String productId = afd_empty.optString("productId");
                            String moduleType = afd_empty.optString("moduleType");
                            String clientType = afd_empty.optString("clientType");
                            String ext_info = afd_empty.optString("ext_info");
                            JSONObject materialObj = afd_empty.optJSONObject("material");
                            if (materialObj != null)
                            {
                                String materialId = materialObj.optString("id");
                                JSONArray infoArr = materialObj.optJSONArray("info");
                                if (infoArr != null)
                                {
                                    if (infoArr.get(0) != null)
                                    {
                                        String adType = ((JSONObject) infoArr.get(0)).optString("adType");
                                    }
                                }

                            }
                            JSONArray extraArr = afd_empty.optJSONArray("extra");
                            if (extraArr != null && extraArr.getJSONObject(0) != null && extraArr.getJSONObject(0).optString("k") != null && extraArr.getJSONObject(0).optString("k").equals("extraParam"))
                            {
                                String extraParam = ((JSONObject) extraArr.get(0)).optString("v");
                            }
                        }
                        catch (JSONException e)
                        {
                            Logger.logException(e);
                        }

                    }
                    // items grows across responses: entries left from an earlier call stay ahead
                    // of the new ones until they are removed or clearItems runs.
                    if (items == null)
                    {
                        items = new CopyOnWriteArrayList();
                    }
                    items.add(item);
                }
            }
        }
    }

}
