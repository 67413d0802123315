/*
 * Holds one book's reading position and moves it to and from JSON text. fromJson parses text into
 * a new instance and keeps the raw text in json. It rejects text without an id or with a type
 * outside 0 to 4. toJson starts from that stored text, overlays each field that holds a usable
 * value and returns the object, which getCurrentChapter turns back into a string. The constructors
 * fill chosen subsets of the fields, setting free to "1" where the caller gives none.
 */
package app.reading.progress;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadProgress implements Serializable {
	/**
	 * Required by fromJson, where an empty id makes parsing return null; toJson writes it as "id"
	 * only when non-empty.
	 */
	public String positionId = null;
	public String free;
	public String piratedInfo;
	public String displayName = null;
	/**
	 * Valid values are 0 through 4: toJson omits any other value and fromJson rejects text
	 * carrying one, so -1 marks an unset type.
	 */
	public int type = -1;
	public int chapterIndex = -1;
	public String chapterOffset = null;
	public String pageStr;
	/**
	 * Percent read; toJson writes it only within 0 to 100, so the default -1 and a value such as
	 * 150 are both left out.
	 */
	public float percentage = -1;
	public String chapterId = null;
	public String currentChapterName = null;
	public boolean gotoLast = false;
	/**
	 * Raw JSON text that toJson uses as its starting object, so keys this class does not set
	 * itself are carried through to the output.
	 */
	public String json = null;
	public float scrollOffset = 0f;
	public String oldReadPosition = null;
	public int oldReadPositionType = -1;
	public int currentChapterType = 0; // 当前章节类型
	/**
	 * fromJson sets this to 0, not 2, when the text has no ReadMode key.
	 */
	public int readMode = 2;
	/** The lite reader records no menu choices for this book. */
	public boolean recordDisabled;

	public JSONObject toJson() {
		JSONObject jsonObject = null;
		// Empty or unparsable stored text both start from an empty object instead of failing.
		if (TextUtils.isEmpty(json)) {
			jsonObject = new JSONObject();
		} else {
			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				jsonObject = new JSONObject();
			}
		}
		// A JSONException from any put below is swallowed, so the object returned may hold only
		// the keys written before the failure.
		try {
			if (!TextUtils.isEmpty(positionId)) {
				jsonObject.put("id", positionId);
			}
			if (!TextUtils.isEmpty(displayName)) {
				jsonObject.put("display_name", displayName);
			}
			if (type == 0 || type == 1 || type == 2 || type == 3 || type == 4) {
				jsonObject.put("type", type);
			}
			if (chapterIndex >= 0) {
				jsonObject.put("chapter_index", chapterIndex);
			}
			if (!TextUtils.isEmpty(chapterOffset)) {
				jsonObject.put("chapter_offset", chapterOffset);
			}
			if (percentage >= 0f && percentage <= 100f) {
				jsonObject.put("percentage", percentage);
			}
			if (!TextUtils.isEmpty(chapterId)) {
				jsonObject.put("chapter_id", chapterId);
			}
			if (!TextUtils.isEmpty(currentChapterName)) {
				jsonObject.put("current_chapter_name", currentChapterName);
			}
			// Always written, as 1 or 0, so fromJson's check for exactly 1 restores the flag.
			jsonObject.put("goto_last", gotoLast ? 1 : 0);

			if (!TextUtils.isEmpty(pirateCatalogUrl)) {
				jsonObject.put("PiratedWebsiteWebSiteCatalogUrl",
						pirateCatalogUrl);
			}

			if (!TextUtils.isEmpty(pirateSiteUrl)) {
				jsonObject.put("PiratedWebsiteWebSiteUrl", pirateSiteUrl);
			}

			if (!TextUtils.isEmpty(pirateCategory)) {
				jsonObject.put("PiratedWebsiteCategory", pirateCategory);
			}

			if (!TextUtils.isEmpty(pirateAuthor)) {
				jsonObject.put("PiratedWebsiteAuthor", pirateAuthor);
			}

			if (!TextUtils.isEmpty(pirateLogo)) {
				jsonObject.put("PiratedWebsiteLogo", pirateLogo);
			}

			if (!TextUtils.isEmpty(pirateCallback)) {
				jsonObject.put("PiratedWebsiteCallback", pirateCallback);
			}

			if (!TextUtils.isEmpty(pirateJsParams)) {
				jsonObject.put("PiratedWebsiteJsParams", pirateJsParams);
			}

			if (!TextUtils.isEmpty(pageStr)) {
				jsonObject.put("PageStr", pageStr);
			}

			if (!TextUtils.isEmpty(free)) {
				jsonObject.put("free", free);
			}
			
			// These four keys are written unconditionally, unlike the string fields around them,
			// which are skipped when empty.
			jsonObject.put("ReadMode", readMode); 
			
			jsonObject.put("CurrentChapterType", currentChapterType);
			jsonObject.put("OldReadPositionType", oldReadPositionType);
			jsonObject.put("isPiratedWebsiteReadExp", pirateReadExp); 
			if (!TextUtils.isEmpty(oldReadPosition)) {
				jsonObject.put("OldReadPosition", oldReadPosition);
			}

		} catch (JSONException e) {
		}

		return jsonObject;
	}

	public String pirateCatalogUrl;
	public String pirateCategory;
	public String pirateSiteUrl;
	public String pirateJsParams;
	public String pirateCallback;
	public String pirateLogo;
	public String pirateAuthor;
	public boolean pirateReadExp;

	/**
	 * free starts as "1"; every other field keeps its declared default.
	 */
	public ReadProgress() {
		free = "1";
	}

	public ReadProgress(String positionId, String displayName, int type,
			int chapterIndex, String chapterOffset, float percentage,
			String chapterId, String json) {
		free = "1";
		this.positionId = positionId;
		this.displayName = displayName;
		this.type = type;
		this.chapterIndex = chapterIndex;
		this.chapterOffset = chapterOffset;
		this.percentage = percentage;
		this.chapterId = chapterId;
		this.json = json;
	}

	public ReadProgress(String positionId, String displayName, int type,
			String free, int chapterIndex, String chapterOffset,
			float percentage, String chapterId, String json) {
		this.positionId = positionId;
		this.displayName = displayName;
		this.type = type;
		this.free = free;
		this.chapterIndex = chapterIndex;
		this.chapterOffset = chapterOffset;
		this.percentage = percentage;
		this.chapterId = chapterId;
		this.json = json;
	}

	/**
	 * Sets pirateReadExp to true; percentage and chapterOffset keep their unset defaults of -1 and
	 * null.
	 */
	public ReadProgress(String positionId, String displayName, int type,
			String free, String chapterId, int chapterIndex,
			String pirateCallback, String pirateLogo, String pirateAuthor,
			String pirateCategory, String pirateSiteUrl,
			String pirateCatalogUrl, String pirateJsParams, String json) {
		this.positionId = positionId;
		this.free = free;
		this.chapterIndex = chapterIndex;
		this.chapterId = chapterId;
		this.displayName = displayName;
		this.type = type;
		this.pirateReadExp = true;
		this.pirateCallback = pirateCallback;
		this.pirateLogo = pirateLogo;
		this.pirateAuthor = pirateAuthor;
		this.pirateCategory = pirateCategory;
		this.pirateSiteUrl = pirateSiteUrl;
		this.pirateJsParams = pirateJsParams;
		this.pirateCatalogUrl = pirateCatalogUrl;
		this.json = json;
	}

	public ReadProgress(ReadProgress progress) {
		// Set first so a null source still yields free "1"; otherwise the source's free value
		// overwrites it below.
		free = "1";
		if (progress == null) {
			return;
		}
		positionId = progress.positionId;
		displayName = progress.displayName;
		type = progress.type;
		chapterIndex = progress.chapterIndex;
		chapterOffset = progress.chapterOffset;
		percentage = progress.percentage;
		chapterId = progress.chapterId;
		currentChapterName = progress.currentChapterName;
		gotoLast = progress.gotoLast;
		json = progress.json;
		oldReadPosition = progress.oldReadPosition;
		free = progress.free;
	}

	public static ReadProgress fromJson(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getString and getInt throw JSONException when id or type is missing, which the catch
			// turns into null. The opt calls fall back instead, and missing strings come back as
			// empty text rather than null.
			String id = jsonObject.getString("id");
			String title = jsonObject.optString("display_name");
			int type = jsonObject.getInt("type");
			int chapterIndex = jsonObject.optInt("chapter_index", -1);
			String chapterOffset = jsonObject.optString("chapter_offset");
			float percentage = (float) jsonObject
					.optDouble("percentage", -1.0);
			String chapterId = jsonObject.optString("chapter_id");
			String currentChapterName = jsonObject
					.optString("current_chapter_name");
			int gotoLast = jsonObject.optInt("goto_last", 0);

			String free = jsonObject.optString("free", "1");
			String pirateCatalogUrl = jsonObject
					.optString("PiratedWebsiteWebSiteCatalogUrl");
			String pirateSiteUrl = jsonObject
					.optString("PiratedWebsiteWebSiteUrl");
			String pirateCategory = jsonObject
					.optString("PiratedWebsiteCategory");
			String pirateJsParams = jsonObject
					.optString("PiratedWebsiteJsParams");
			String pirateCallback = jsonObject
					.optString("PiratedWebsiteCallback");
			String pirateLogo = jsonObject.optString("PiratedWebsiteLogo");
			String pirateAuthor = jsonObject.optString("PiratedWebsiteAuthor");
			String PageStr = jsonObject.optString("PageStr");
			
			int ReadMode = jsonObject.optInt("ReadMode"); 
			int CurrentChapterType = jsonObject.optInt("CurrentChapterType");
			int OldReadPositionType = jsonObject.optInt("OldReadPositionType", -1);
			String OldReadPosition = jsonObject.optString("OldReadPosition");
			boolean isPiratedWebsiteReadExp = jsonObject.optBoolean("isPiratedWebsiteReadExp"); 
			
			
			
			// For example {"id":"b1","type":5} parses but fails the 0 to 4 range check and returns
			// null, as does text whose id is empty.
			if (!TextUtils.isEmpty(id)
					&& (type == 0 || type == 1 || type == 2 || type == 3 || type == 4)) {
				ReadProgress progress = new ReadProgress();
				progress.positionId = id;
				progress.displayName = title;
				progress.type = type;
				progress.chapterIndex = chapterIndex;
				progress.chapterOffset = chapterOffset;
				progress.percentage = percentage;
				progress.chapterId = chapterId;
				progress.currentChapterName = currentChapterName;
				// Only the value 1 means true; 0, 2 or a missing key all give false.
				progress.gotoLast = (gotoLast == 1);
				// Keeps the input text so a later toJson starts from it.
				progress.json = json;
				progress.free = free;

				progress.pirateCatalogUrl = pirateCatalogUrl;
				progress.pirateSiteUrl = pirateSiteUrl;
				progress.pirateCategory = pirateCategory;
				progress.pirateJsParams = pirateJsParams;
				progress.pirateCallback = pirateCallback;
				progress.pirateAuthor = pirateAuthor;
				progress.pirateLogo = pirateLogo;
				progress.pirateReadExp = isPiratedWebsiteReadExp;
				progress.pageStr = PageStr;
				
				progress.readMode = ReadMode;
				progress.currentChapterType = CurrentChapterType;
				progress.oldReadPositionType = OldReadPositionType;
				progress.oldReadPosition = OldReadPosition;
				return progress;
			}
		} catch (JSONException e) {
			return null;
		}
		return null;
	}

	/** The reading place as the JSON text toJson builds. */
	public String getCurrentChapter() {
		// Rebuilds the JSON on each call, so the text reflects fields changed since any earlier
		// call.
		return toJson().toString();
	}
}
