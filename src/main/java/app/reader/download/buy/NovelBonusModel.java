/*
 * Carries one chapter's reply: its text or where to fetch it, status codes, ad frequency settings,
 * auto-buy and promotion data, and nested holders for price and discount tables. Most members are
 * plain getters and setters, and a few read one field under two names, such as getSourceId and
 * getChapterSource, or getFetchKey and getEncrypt. The bonus title and count are static, so
 * setting them for one chapter changes what every instance returns. getRange parses the range text
 * on each call. clearState and prepareFetch both drop the inline content, and hasContent is false
 * afterwards.
 */
package app.reader.download.buy;

import java.util.Map;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.CatalogBook;
import app.novel.reader.download.buy.PayTarget;
import app.novel.freeads.VelroRaAuthHelper;

/**
 * Chapter content model: the content, its status and the purchase data sent with it.
 */
public class NovelBonusModel {

    /** Bonus title and count of the signed-in user, shared by all chapters. */
    private static String sBonusTitle;
    /**
     * Static, so one value serves every instance; getBonusCount reads this static value.
     */
    private static int sBonusCount;

    /**
     * Public and also reached through getCid and setCid, so both routes change the same id.
     */
    public String cid;
    public String permissionSource;
    private String title;
    private String content;
    private String chapterSource;
    private String bonusTitle;
    private int bonusCount;
    private String adSourceType;
    private String encrypt;
    private int statusCode;
    private int status;
    private int freq;
    private String adFreqType;
    private int adFreq;
    private boolean cdn;
    private String contentUrl;
    private String url;
    private String previewContentUrl;
    private int expireTime;
    private int autoBuySetting;
    private int autoBuy;
    private String buyInfo;
    private String sevenDaysFreeInfo;
    private boolean sevenDaysFree;
    private String intervalDoc;
    private String intervalBtnDoc;
    private int intervalTime;
    private int publicStatus;
    private int fontLevel;
    private String monthlyTitle;
    private String monthlyDesc;
    private String monthlyBtnText;
    private String prevUrl;
    private String nextUrl;
    private BonusOperate operate;
    private CatalogBook catalogInfo;

    public NovelBonusModel() {
    }

    /**
     * Builds a chapter from inline text alone. Every other field keeps its default of null, zero
     * or false, so getStatus and getStatusCode both report 0.
     */
    public NovelBonusModel(String title, String content, String chapterSource) {
        this.title = title;
        this.content = content;
        this.chapterSource = chapterSource;
    }

    /**
     * Because the field is static, this sets the title for all instances at once.
     */
    public static void setBonusTitle(String bonusTitle) {
        sBonusTitle = bonusTitle;
    }

    public static void setBonusCount(int bonusCount) {
        sBonusCount = bonusCount;
    }

    /**
     * Reads the static title, so every chapter returns the last value set through setBonusTitle,
     * or null before any has been set.
     */
    public String getBonusTitle() {
        return sBonusTitle;
    }

    public int getBonusCount() {
        return sBonusCount;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPermissionSource(String permissionSource) {
        this.permissionSource = permissionSource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChapterSource() {
        return chapterSource;
    }

    /** The content source, as the server names it (ctsrc). */
    public String getSourceId() {
        return chapterSource;
    }

    /** The content as sent, still encoded. */
    public String getEncodedContent() {
        return content;
    }

    /**
     * Returns the raw autoBuy value, the same one getAutoBuy gives.
     */
    public int getAutoBuyFlag() {
        return autoBuy;
    }

    /**
     * Only the value 1 makes the auto-buy setting visible; 0 or any other value hides it.
     */
    public boolean isAutoBuyVisible() {
        return autoBuySetting == 1;
    }

    /** Seconds the CDN content may be cached. */
    public long getCacheExpire() {
        // Widens expireTime to a long; getExpireTime gives the same number as an int.
        return expireTime;
    }

    public String getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(String adSourceType) {
        this.adSourceType = adSourceType;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public String getAdFreqType() {
        return adFreqType;
    }

    public void setAdFreqType(String adFreqType) {
        this.adFreqType = adFreqType;
    }

    public int getAdFreq() {
        return adFreq;
    }

    public void setAdFreq(int adFreq) {
        this.adFreq = adFreq;
    }

    public boolean isCdn() {
        return cdn;
    }

    public void setCdn(boolean cdn) {
        this.cdn = cdn;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreviewContentUrl() {
        return previewContentUrl;
    }

    public void setPreviewContentUrl(String previewContentUrl) {
        this.previewContentUrl = previewContentUrl;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getAutoBuySetting() {
        return autoBuySetting;
    }

    public void setAutoBuySetting(int autoBuySetting) {
        this.autoBuySetting = autoBuySetting;
    }

    public int getAutoBuy() {
        return autoBuy;
    }

    public void setAutoBuy(int autoBuy) {
        this.autoBuy = autoBuy;
    }

    public String getBuyInfo() {
        return buyInfo;
    }

    public void setBuyInfo(String buyInfo) {
        this.buyInfo = buyInfo;
    }

    public String getSevenDaysFreeInfo() {
        return sevenDaysFreeInfo;
    }

    public void setSevenDaysFreeInfo(String sevenDaysFreeInfo) {
        this.sevenDaysFreeInfo = sevenDaysFreeInfo;
    }

    public boolean isSevenDaysFree() {
        return sevenDaysFree;
    }

    public void setSevenDaysFree(boolean sevenDaysFree) {
        this.sevenDaysFree = sevenDaysFree;
    }

    public String getIntervalDoc() {
        return intervalDoc;
    }

    public void setIntervalDoc(String intervalDoc) {
        this.intervalDoc = intervalDoc;
    }

    public String getIntervalBtnDoc() {
        return intervalBtnDoc;
    }

    public void setIntervalBtnDoc(String intervalBtnDoc) {
        this.intervalBtnDoc = intervalBtnDoc;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public int getFontLevel() {
        return fontLevel;
    }

    public void setFontLevel(int fontLevel) {
        this.fontLevel = fontLevel;
    }

    public String getMonthlyTitle() {
        return monthlyTitle;
    }

    public void setMonthlyTitle(String monthlyTitle) {
        this.monthlyTitle = monthlyTitle;
    }

    public String getMonthlyDesc() {
        return monthlyDesc;
    }

    public void setMonthlyDesc(String monthlyDesc) {
        this.monthlyDesc = monthlyDesc;
    }

    public String getMonthlyBtnText() {
        return monthlyBtnText;
    }

    public void setMonthlyBtnText(String monthlyBtnText) {
        this.monthlyBtnText = monthlyBtnText;
    }

    public String getPrevUrl() {
        return prevUrl;
    }

    public void setPrevUrl(String prevUrl) {
        this.prevUrl = prevUrl;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    /**
     * The promotion entry: an Android link, a day picture, a night picture and a caption.
     */
    public BonusOperate getOperate() {
        return operate;
    }

    public void setOperate(BonusOperate operate) {
        this.operate = operate;
    }

    public CatalogBook getCatalogInfo() {
        return catalogInfo;
    }

    public void setCatalogBook(CatalogBook catalogInfo) {
        // Stores what getCatalogInfo returns, even though the setter and getter names differ.
        this.catalogInfo = catalogInfo;
    }

    private long gid;
    private int chapterIndex;
    private boolean needLogin;
    private String loginUrl;
    private String bannerTitle;
    private String bannerUrl;
    private int rewardCount;
    private int rewardMode;
    private String rewardToken;
    private String nextId;
    private String flag;
    private String range;
    private int permissionType;

    public long getGid() {
        return gid;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public boolean needsLogin() {
        return needLogin;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getRewardMode() {
        return rewardMode;
    }

    public String getRewardToken() {
        return rewardToken;
    }

    public String getNextId() {
        return nextId;
    }

    public String getFlag() {
        return flag;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public boolean hasContent() {
        // TextUtils.isEmpty treats null and the empty string alike, so content cleared by
        // clearState or prepareFetch reads as no content.
        return !TextUtils.isEmpty(content);
    }

    /** The whole content, fetched from the content URL. */
    public String getRemoteContent() {
        // Passes the content URL and a null second argument to the auth helper and returns its
        // result. Nothing here stores that result back into content.
        return VelroRaAuthHelper.fetchContentRange(contentUrl, null);
    }

    /** The byte range of the content ("start-end"), as sent. */
    public String getPageKey() {
        // Returns the stored range text without parsing it; getRange reads the same text as a JSON
        // object.
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    /** The range as sent (a JSON object), or null when absent or unreadable. */
    public BonusRange getRange() {
        // Null or empty range text returns null before any parsing is tried.
        if (TextUtils.isEmpty(range)) {
            return null;
        }
        try {
            // Text that is not a JSON object throws JSONException, and the method returns null.
            // Missing keys do not fail, because the opt methods return defaults: a range holding
            // only a cid yields offsets of 0 and 0.
            JSONObject json = new JSONObject(range);
            BonusRange bonusRange = new BonusRange();
            bonusRange.cid = json.optString("cid");
            bonusRange.startOffset = json.optInt("start_offset");
            bonusRange.endOffset = json.optInt("end_offset");
            bonusRange.datapath = json.optString("datapath");
            return bonusRange;
        } catch (JSONException e) {
            return null;
        }
    }

    public void clearState() {
        // Drops only the inline text; every other field, the content URL included, stays as it
        // was.
        content = null;
    }

    /**
     * The summed line of a price breakdown, as a description and a value; DialogDetail holds one.
     */
    public static class SumUp {
        public String description;
        public String value;
    }

    /**
     * The save-all note of a price breakdown, held by DialogDetail.
     */
    public static class SaveAll {
        public String description;
    }

    /**
     * What getRange fills from the range JSON: the chapter id, the start and end offsets, and a
     * data path.
     */
    public static class BonusRange {
        public String cid;
        public int startOffset;
        public int endOffset;
        public String datapath;
    }

    /**
     * The subtitle, description, image address and button label for one bonus display.
     */
    public static class BonusDisplayData {
        public String subTitle;
        public String desc;
        public String imageUrl;
        public String buttonText;
    }

    public static class BonusOperate {
        public String androidUrl;
        public String picUrl;
        public String nightPicUrl;
        public String text;
    }

    /**
     * Groups a chapter's price, default beans, VIP status and pay target with its discount and
     * account details.
     */
    public static class PurchaseInfo {
        public int chapterPrice;
        public int defaultBeans;
        public int vipStatus;
        public PayTarget payTarget;
        public DiscountInfo discountInfo;
        public AccountInfo accountInfo;
    }

    /**
     * A titled table of rows with a sum line and a save-all line, each of those lines being a text
     * and a bean amount.
     */
    public static class DiscountInfo {
        public String title;
        public String[][] rows;
        public DiscountLine sum;
        public DiscountLine saveAll;
    }

    public static class DiscountLine {
        public String text;
        public String bean;
    }

    /**
     * An account block with a title, a description and a map of keyed label texts.
     */
    public static class AccountInfo {
        public String title;
        public String description;
        public Map<String, String> labels;
    }

    /** The chapter's "bonus_info" JSON, as the chapter reply gave it. */
    private String bonusInfo;

    public String getBonusInfo() {
        return bonusInfo;
    }

    public void setBonusInfo(String bonusInfo) {
        this.bonusInfo = bonusInfo;
    }

    /** The key the content is fetched from its address with: how the server encrypted it. */
    public String getFetchKey() {
        // Returns the encrypt field, the same value that getEncrypt gives.
        return encrypt;
    }

    /** The inline content gives way to the copy fetched from the content address. */
    public void prepareFetch() {
        // Has the same effect as clearState: content becomes null, and hasContent returns false
        // afterwards.
        content = null;
    }
}
