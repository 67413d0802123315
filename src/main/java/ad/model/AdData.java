/*
 * Builds an ad entry from a JSON response, reading the isForce and isNoAds flags from the top
 * level and most fields from only the first element of the "info" array. Nested app_info, operate
 * and encourage data are mapped with JsonHelper, and content becomes an AdResponse.ContentInfo.
 * parseEncourage runs last, so the encourage info receives the force flag parsed first.
 * getEncourage hides encourage info that lacks a reward.
 */
package ad.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import json.JsonHelper;
import app.novel.ui2.Logger;
import novel.ad.inner.model.AdInfo;
import ad.model2.AdResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告物料的实体类
 */
public class AdData {

	public boolean force;
	public String name;

	// 广告样式
	public String style;

	public String downloadUrl;

	public List<String> images = new ArrayList<>();

	public String landingPageUrl;

	public EncourageInfo encourage;

	// 上报地址
	public JSONArray monitorUrls;

	public OperateInfo operate;

	public AdInfo appInfo;

	public int prefetchUpload;

	public int noAds;

	public JSONObject content;

	public AdResponse.ContentInfo contentInfo;

	public String deeplinkCmd;

	public static abstract class OperateInfo {
	}

	public String jumpUrl;

	public String userImage;

	public String apkName;

	public String title;
	public int slotCount;

	public String templateName;

	public String chargeUrl;

	public String price;

	public AdData(JSONObject content) {
		if (content == null) {
			return;
		}
		try {
			// 是否强制广告:0为普通广告，1为强制广告
			this.force = content.optInt("isForce") == 1;
			JSONArray data = content.optJSONArray("info");
			// Only info[0] is read; with a missing or empty array, every field except force and
			// noAds keeps its default.
			if (data != null && data.length() > 0) {
				JSONObject jsonObject = data.optJSONObject(0);

				this.style = jsonObject.optString("style");
				this.prefetchUpload = jsonObject.optInt("prefetch_upload");
				this.landingPageUrl = jsonObject.optString("lp_real_url");
				this.title = jsonObject.optString("title");
				jsonObject.optString("desc");
				this.price = jsonObject.optString("price");
				this.name = jsonObject.optString("name");
				this.userImage = jsonObject.optString("user_img");
				this.jumpUrl = jsonObject.optString("jumpurl");
				this.downloadUrl = jsonObject.optString("download_url");
				jsonObject.optString("app_name");
				this.apkName = jsonObject.optString("apk_name");
				this.templateName = jsonObject.optString("tpl_name");
				JSONObject appInfo = jsonObject.optJSONObject("app_info");
				// appInfo is still null at this point in the constructor, so this only checks that
				// app_info exists; a parse failure leaves appInfo null.
				if (this.appInfo == null && appInfo != null) {
					JsonHelper jsonHelper = new JsonHelper();
					AdInfo parsedInfo;
					if (!TextUtils.isEmpty(appInfo.toString())) {
						try {
							parsedInfo = jsonHelper.fromJson(appInfo.toString(), AdInfo.class);
						} catch (Exception e) {
							parsedInfo = null;
						}
					} else {
						parsedInfo = null;
					}
					this.appInfo = parsedInfo;
				}
				// Any exception from here on skips the rest of info[0], including encourage, and
				// also skips noAds, which stays 0.
				this.operate = new JsonHelper().fromJson(jsonObject.optString("operate"), OperateInfo.class);
				JSONArray images = jsonObject.optJSONArray("images");
				if(images != null && images.length() > 0) {
					for(int i=0;i<images.length();i++) {
						// A non-string element throws a ClassCastException, which is caught below
						// and leaves the later fields unset.
						this.images.add((String) images.get(i));
					}
				}
				this.chargeUrl = jsonObject.optString("charge_url");
				this.monitorUrls = jsonObject.optJSONArray("monitor_url");
				// content keeps the raw object, and contentInfo is built only when that object
				// exists.
				if((this.content = jsonObject.optJSONObject("content")) != null) {
					this.contentInfo = new AdResponse.ContentInfo(this.content);
				}
				this.deeplinkCmd = jsonObject.optString("deeplink_cmd");
				parseEncourage(jsonObject, this.force);
			}
			this.noAds = content.optInt("isNoAds",0);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Returns encourage only when its reward part was built, which needs an encourage_info object;
	 * otherwise returns null.
	 */
	public EncourageInfo getEncourage() {
		return encourage != null && encourage.encourageReward != null ? encourage : null;
	}

	/**
	 * 解析激励广告数据
	 *
	 * @param content 待解析的数据
	 * @param force   是否为强制广告
	 */
	public final void parseEncourage(JSONObject content, boolean force) {
		// Stays null when content is null, its string form is empty, or fromJson fails, and in
		// those cases encourage is cleared.
		EncourageInfo encourageInfo = null;
		if (content != null) {
			JSONObject rewardDic = null;
			String json_str = null;
			try {
				// An OutOfMemoryError here leaves json_str null, which skips parsing entirely.
				json_str = content.toString();
				rewardDic = content.optJSONObject("encourage_info");
			} catch (OutOfMemoryError e) {
				rewardDic = null;
			}
			if (!TextUtils.isEmpty(json_str)) {
				JsonHelper json_helper = new JsonHelper();

				try {
					// The whole info object is mapped onto EncourageInfo, and the two fields below
					// are then overwritten from their raw keys.
					encourageInfo = json_helper.fromJson(json_str, EncourageInfo.class);
					encourageInfo.prefetchUpload = content.optInt("prefetch_upload");
					encourageInfo.landingPageUrl = content.optString("lp_real_url");
					if (rewardDic != null) {
						encourageInfo.encourageReward = new EncourageInfo.EncourageReward(rewardDic);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		this.encourage = encourageInfo;
		if (this.encourage != null) {
			// Set after mapping, so it replaces any force value that fromJson produced.
			this.encourage.force = force;
		}
	}

	public AdResponse.ContentInfo getContentInfo() {
		return contentInfo;
	}
}
