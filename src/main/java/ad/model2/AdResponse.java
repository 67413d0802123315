/*
 * Models an ad server response and its nested parts, with two parsing routes. parse hands the
 * whole JSON text to JsonHelper, which fills fields by reflection using the @JsonName keys. The
 * JSONObject constructors of ContentInfo and its parts read keys by hand with org.json opt
 * getters, so missing keys become empty strings or 0 instead of errors. ContentInfo is the hub
 * that builds AdCommon, MonitorUrl, OperateInfo, VideoInfo and EncourageInfo from its sub-objects.
 */
package ad.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonHelper;

import novel.ad.inner.model.AdInfo;
import novel.sdk.business.common.json.annotation.JsonName;

public class AdResponse implements Serializable {

    public JSONObject raw;

    public ReaderEngine data;


    /**
     * Returns null for a null input, for empty text, or when JsonHelper throws. The exception is
     * printed and not rethrown, so callers must null-check the result.
     */
    public static AdResponse parse(final JSONObject json) {
        if (json == null) {
            return null;
        }
        String jsonString = json.toString();
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        AdResponse adResponse = null;
        try {
            adResponse = new JsonHelper().fromJson(jsonString, AdResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adResponse;
    }

    /**
     * Keeps the JSON as given in raw; data is not filled by this constructor.
     */
    public AdResponse(final JSONObject json) {
        this.raw = json;
    }

    public static class ContentInfo implements Serializable {
        /**
         * 广告监测链接
         */
        @JsonName(value = "ad_monitor_url")
        public List<MonitorUrl> monitorUrls;

        /**
         * 广告公共信息
         */
        @JsonName(value = "ad_common")
        public AdCommon common;

        //视频信息
        public VideoInfo video;

        //运营位信息
        public OperateInfo operate;

        //激励信息
        @JsonName(value = "encourage_info")
        public EncourageInfo encourage;

        public ContentInfo() {

        }

        /**
         * A null object leaves every field null. Each part is built only when its key holds a JSON
         * object (or a non-empty array for monitor URLs), so absent parts stay null rather than
         * empty.
         */
        public ContentInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            JSONObject jsonObject = json.optJSONObject("ad_common");
            if (jsonObject != null) {
                common = new AdCommon(jsonObject);
            }

            JSONArray jsonArray = json.optJSONArray("ad_monitor_url");
            if (jsonArray != null && jsonArray.length() > 0) {
                monitorUrls = new ArrayList<>();
                // If an array element is not an object, getJSONObject throws and the loop stops.
                // The list keeps only the entries read before that point, and parsing goes on with
                // the later keys.
                try {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            monitorUrls.add(new MonitorUrl(jsonObject));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            jsonObject = json.optJSONObject("operate");
            if (jsonObject != null) {
                operate = new OperateInfo(jsonObject);
            }

            jsonObject = json.optJSONObject("video");
            if (jsonObject != null) {
                video = new VideoInfo(jsonObject);
            }

            //激励信息
            jsonObject = json.optJSONObject("encourage_info");
            if (jsonObject != null) {
                encourage = new EncourageInfo(jsonObject);
            }

        }


    }

    public static class AdCommon implements Serializable {

        /**
         * 标题
         */
        public String title;

        /**
         * 落地页链接
         */
        @JsonName(value = "jump_url")
        public String jumpUrl;

        /**
         * 素材图片
         */
        @JsonName(value = "image_list")
        public List<Object> imageList;

        @JsonName(value = "brand_url")
        public String brandUrl;

        @JsonName(value = "brand_name")
        public String brandName;

        /**
         * 广告标签名称
         */
        @JsonName(value = "flag_name")
        public String flagName;


        //广告落地页上报链接
        @JsonName(value = "landing_charge_url")
        public String landingChargeUrl;

        //预加载标识
        @JsonName(value = "prefetch_upload")
        public int prefetchUpload;

        @JsonName(value = "lp_real_url")
        public String lpRealUrl;

        /**
         * Reads only six string keys. imageList, prefetchUpload and lpRealUrl keep their defaults
         * when an instance is built this way.
         */
        public AdCommon(JSONObject json) {
            if (json == null) {
                return;
            }
            title = json.optString("title");
            jumpUrl = json.optString("jump_url");
            brandUrl = json.optString("brand_url");
            brandName = json.optString("brand_name");
            flagName = json.optString("flag_name");
            landingChargeUrl = json.optString("landing_charge_url");
        }
    }

    public static class VideoInfo implements Serializable {
        public String url;
        public String cover;
        public String duration;
        @JsonName(value = "video_type")
        public int videoType;

        /**
         * duration is kept as the string read. videoType is 0 when the key is missing or not
         * numeric.
         */
        public VideoInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            url = json.optString("url");
            cover = json.optString("cover");
            duration = json.optString("duration");
            videoType = json.optInt("video_type");
        }
    }

    public static class MonitorUrl implements Serializable {
        @JsonName(value = "show_url")
        public String showUrl;
        @JsonName(value = "click_url")
        public String clickUrl;

        /**
         * Either link may come back as an empty string; AdItem.applyMonitorUrls skips those.
         */
        public MonitorUrl(JSONObject json) {
            if (json == null) {
                return;
            }
            showUrl = json.optString("show_url");
            clickUrl = json.optString("click_url");
        }
    }

    public static class OperateInfo implements Serializable {
        public String type;
        public String desc;
        public String url;
        @JsonName(value = "package_name")
        public String packageName;
        @JsonName(value = "app_info")
        public AdInfo appInfo;

        public OperateInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            type = json.optString("type");
            desc = json.optString("desc");
            url = json.optString("url");
            packageName = json.optString("package_name");

            // app_info is turned back into text and run through JsonHelper, so AdInfo is filled by
            // reflective mapping rather than read key by key here.
            JSONObject jsonObject = json.optJSONObject("app_info");
            if (jsonObject != null) {
                appInfo = new JsonHelper().fromJson(jsonObject.toString(), AdInfo.class);
            }
        }
    }

    public boolean isValid() {
        return false;
    }
}
