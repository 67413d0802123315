/*
 * Describes a book's chapter catalog and builds it from one of two sources. One is a local text
 * file with a semicolon-separated header line followed by one line per chapter; the other is a
 * server JSON object with an items array. Both paths fill a list of CatalogItem and book-level
 * metadata through the setters, and both print parse errors instead of throwing. Until a parser
 * overwrites them, the defaults mark the book free, with empty free text and update time.
 */
package ad.model;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.catalog.NovelUtility;

import catalog.BaseCatalog;

public class CatalogBook extends BaseCatalog {
    public List<CatalogItem> chapters;
    public String bookId;

    public String coverImage;
    public String cardData;
    public boolean optimized;
    public boolean updateAll;
    public int status;

    public String offlineUrl;
    public String bookTitle;
    public String bookDesc;
    public String bookType;// book type
    public String cpSrc;

    public String free = "1";
    public String freeText = "";
    public String updateTime = "";

    /**
     * Returns null for a null file or an empty-string text. Otherwise it returns a CatalogBook
     * even when parsing fails partway; in that case chapters stays null or holds the lines parsed
     * before the failure.
     */
    public static CatalogBook parseFile(File file) {
        if (file == null) {
            return null;
        }

        CatalogBook cig = new CatalogBook();
        try {
            String catalogStr = NovelUtility.readFileText(file);
            // Splits on the running system's line separator. Element 0 is the book header and each
            // later element is one chapter.
            String[] contentArr = catalogStr.split(System.getProperty("line.separator"));
            if (TextUtils.isEmpty(catalogStr)) {
                return null;
            }

            // first line: book info
            String bookItemStr = contentArr[0];
            if (!TextUtils.isEmpty(bookItemStr)) {
                // Header fields by index are 0 id, 1 title, 2 status, 3 type, 4 optimized, 5 free,
                // 6 free text and 7 update time. String.split drops trailing empty fields, so a
                // header ending in empty free text and update time has fewer than 8 parts and is
                // skipped, leaving the defaults.
                String[] bookItem = bookItemStr.split(";");
                if (bookItem.length >= 8) {
                    cig.setBookId(bookItem[0]);
                    cig.setBookTitle(bookItem[1]);
                    // status and optimized share one try, so a non-numeric status also skips
                    // setOptimized. Boolean.valueOf cannot throw here; it returns false for
                    // anything but true in any case.
                    try {
                        cig.setStatus(Integer.valueOf(bookItem[2]));
                        cig.setOptimized(Boolean.valueOf(bookItem[4]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cig.setBookType(bookItem[3]);
                    cig.setFree(bookItem[5]);
                    cig.setFreeText(bookItem[6]);
                    cig.setUpdateTime(bookItem[7]);
                }
            }

            // following lines: one chapter each
            List<CatalogItem> list = new LinkedList<>();
            for (int i = 1; i < contentArr.length; i++) {
                String chapter = contentArr[i];
                String[] catalogArr = chapter.split(";");
                // Chapter fields by index are 0 cid, 1 title, 2 and 3 content offsets, 4 free, 5
                // update time, 6 purchase, 7 encrypt, 8 url, 9 data path, 10 pay status and 11
                // public status. A line with fewer than 12 parts, including a blank line, is
                // dropped.
                if (catalogArr.length >= 12) {
                    CatalogItem ci = new CatalogItem();
                    ci.setCid(catalogArr[0]);
                    ci.setChapterTitle(catalogArr[1]);
                    // In the nested tries, a bad offsetStart skips offsetEnd and the whole inner
                    // block, and a bad purchase leaves pay and public status at their defaults.
                    // Either way, the string fields below are still set and the chapter is still
                    // added.
                    try {
                        ci.setOffsetStart(Integer.valueOf(catalogArr[2]));
                        ci.setOffsetEnd(Integer.valueOf(catalogArr[3]));
                        try {
                            ci.setUpdateTime(NovelUtility.parseLongOrDefault(catalogArr[5]));
                            ci.setPurchase(Integer.valueOf(catalogArr[6]));
                            ci.setPayStatus(Integer.valueOf(catalogArr[10]));
                            ci.setPublicStatus(Integer.valueOf(catalogArr[11]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ci.setFree(catalogArr[4]);
                    ci.setEncrypt(catalogArr[7]);
                    ci.setUrl(catalogArr[8]);
                    ci.setDatapath(catalogArr[9]);

                    list.add(ci);
                }
            }
            cig.setChapters(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cig;
    }

    /**
     * getJSONArray throws when items is missing or not an array; that JSONException is caught and
     * null returned. A non-empty array yields a full catalog. An empty array yields a catalog with
     * an empty chapter list, of whose keys only the match and update-all flags are read.
     */
    public static CatalogBook fromJson(JSONObject data) {
        if (data == null) {
            return null;
        }

        CatalogBook catalogBook = null;
        try {
            JSONArray jsonArray = data.getJSONArray("items");
            if (jsonArray != null && jsonArray.length() > 0) {
                int size = jsonArray.length();
                List<CatalogItem> list = new ArrayList();
                for (int i = 0; i < size; i++) {
                    // An entry that is not an object, or lacks ctsrc or title, comes back null
                    // from CatalogItem.fromJson and is skipped, so the list can be shorter than
                    // the array.
                    JSONObject jo_item = jsonArray.optJSONObject(i);
                    CatalogItem ci = CatalogItem.fromJson(jo_item);
                    if (ci != null) {
                        list.add(ci);
                    }
                }
                catalogBook = new CatalogBook();
                catalogBook.setChapters(list);
                // isOptimize counts as true for any non-zero value, whereas isUpdateAll must equal
                // exactly 1; isMatch defaults to 1 when absent.
                catalogBook.setOptimized(data.optInt("isOptimize") != 0);
                catalogBook.setOfflineUrl(data.optString("offlineurl"));
                catalogBook.setCpSrc(data.optString("cpsrc"));
                catalogBook.setCardData(data.optString("cardData"));
                catalogBook.setCoverImage(data.optString("coverImage"));

                catalogBook.setMatch(data.optInt("isMatch", 1) != 0);
                catalogBook.setCid(data.optString("cid"));
                catalogBook.setRange(data.optInt("range", 0));
                catalogBook.setUpdateTime(data.optString("updateTime"));
                catalogBook.setUpdateAll(data.optInt("isUpdateAll", 0) == 1);
            }else if (jsonArray != null && jsonArray.length() == 0) {
                catalogBook = new CatalogBook();
                catalogBook.setMatch(data.optInt("isMatch", 1) != 0);
                catalogBook.setUpdateAll(data.optInt("isUpdateAll", 0) == 1);
                catalogBook.setChapters(new ArrayList<CatalogItem>());
            }

            // free defaults to 1 when absent, matching the field's initial value.
            if (catalogBook != null) {
                catalogBook.setFree(data.optString("free", "1"));
                catalogBook.setStatusCode(data.optInt("status_code", 0));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return catalogBook;
    }

    public String getCardData() {
        return cardData;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setStatusCode(int statusCode) {

    }

    public List<CatalogItem> getChapters() {
        return chapters;
    }

    public void setChapters(List<CatalogItem> chapters) {
        this.chapters = chapters;
    }

    public void setMatch(boolean match) {

    }

    public void setCid(String cid) {
    }

    public boolean isOptimized() {
        return this.optimized;
    }

    public boolean isUpdateAll() {
        return this.updateAll;
    }

    public void setOptimized(boolean optimized) {
        this.optimized = optimized;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateAll(boolean updateAll) {
        this.updateAll = updateAll;
    }

    public int getStatus() {
        return status;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setCpSrc(String cpSrc) {
        this.cpSrc = cpSrc;
    }

    public String getCpSrc() {
        return cpSrc;
    }

    public void setRange(int range) {

    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    public String getFreeText() {
        return freeText;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getFree() {
        return free;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookType() {
        return bookType;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    /** Set on a catalog built from a pirated site's chapter. */
    public boolean fromPiratedSite;

    public void setFromPiratedSite(boolean fromPiratedSite) {
        this.fromPiratedSite = fromPiratedSite;
    }
}
