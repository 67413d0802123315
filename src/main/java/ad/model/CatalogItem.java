/*
 * Holds one chapter entry: identifiers, title, source, content offsets and paths, pay and public
 * status, price and update time, plus navigation links and inline content. fromJson builds an
 * entry from a server item, while CatalogBook.parseFile fills one through the setters from a text
 * line. The defaults mark a chapter free, with encrypt 0 and zero purchase and update time.
 */
package ad.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogItem {
    public String cid;
    public String source;
    public String chapterTitle;
    public String datapath;
    public String url;
    public int offsetStart;
    public int offsetEnd;
    public int publicStatus;
    public String coverUrl;

    public int payStatus;
    /**
     * free is kept as a string; isFree treats only the exact text 1 as free.
     */
    public String free = "1";
    public long updateTime = 0L;
    public int purchase = 0;
    /** A paid chapter's price in beans. */
    public int price;

    public String downloadUrl;
    public String sourceUrl;
    public String encrypt = "0";
    public String contentPath;

    public CatalogItem() {
    }

    public CatalogItem(String source, String chapterTitle) {
        this.source = source;
        this.chapterTitle = chapterTitle;
    }

    /**
     * ctsrc and title are required. getString throws JSONException when either is missing, and
     * that is caught and null returned before any other key is read. Every other key is optional
     * with the default given in the call. For example, {ctsrc:a,title:b} yields cid null, free 1,
     * encrypt 0, zero offsets and price 0.
     */
    public static CatalogItem fromJson(JSONObject cgItem) {
        if (cgItem == null) {
            return null;
        }

        CatalogItem item = null;
        try {
            item = new CatalogItem(cgItem.getString("ctsrc"),
                    cgItem.getString("title"));
            item.setCid(cgItem.optString("cid", null));
            item.setOffsetStart(cgItem.optInt("contentOffsetStart", 0));
            item.setOffsetEnd(cgItem.optInt("contentOffsetEnd", 0));
            item.setFree(cgItem.optString("free", "1"));
            item.setPublicStatus(cgItem.optInt("public_status", 0));
            item.setEncrypt(cgItem.optString("encrypt", "0"));
            item.setUpdateTime(cgItem.optLong("update_time", 0l));
            item.setPurchase(cgItem.optInt("purchase", 0));
            // price has no setter, so it is assigned directly.
            item.price = cgItem.optInt("price", 0);
            item.setDatapath(cgItem.optString("datapath", null));
            item.setUrl(cgItem.optString("url", null));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Lists only the title, source and cid.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CatalogItem:[");
        sb.append("ChapterTitle=").append(chapterTitle);
        sb.append(", Source=").append(source);
        sb.append(", Cid=").append(cid);
        sb.append("]");
        return sb.toString();
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCid() {
        return cid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getOffsetStart() {
        return offsetStart;
    }

    public void setOffsetStart(int offsetStart) {
        this.offsetStart = offsetStart;
    }

    public int getOffsetEnd() {
        return offsetEnd;
    }

    public void setOffsetEnd(int offsetEnd) {
        this.offsetEnd = offsetEnd;
    }

    public String getFree() {
        return free;
    }

    public void setPublicStatus(int publicStatus){
        this.publicStatus = publicStatus;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getDatapath() {
        return datapath;
    }

    public void setDatapath(String datapath) {
        this.datapath = datapath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public String getContentPath() {
        return contentPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getPurchase() {
        return purchase;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    /**
     * The match is exact and case-sensitive, so a free value of null or 0 counts as not free.
     */
    public boolean isFree() {
        return "1".equals(free);
    }

    /**
     * These fields hold page navigation links and inline chapter text. Only their setters write
     * them; fromJson never does.
     */
    public String firstChapterId;
    public String nextUrl;
    public String prevUrl;
    public String menuUrl;
    public String content;

    public void setFirstChapterId(String firstChapterId) {
        this.firstChapterId = firstChapterId;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setPrevUrl(String prevUrl) {
        this.prevUrl = prevUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
