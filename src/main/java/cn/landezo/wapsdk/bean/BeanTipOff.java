/*
 * Mutable holder for one report about a web page: an id, a type, the page URL and two image
 * references, all kept as public Strings. It can be built complete, or built empty and filled
 * through the setters or the fields, and no value is checked.
 */
package cn.landezo.wapsdk.bean;

/**
 * 举报Bean
 */
public class BeanTipOff {
    /**
     * 文章ID
     */
    public String putId;
    /**
     * Web类型
     */
    public String type;
    /**
     * 文章地址
     */
    public String url;
    /**
     * 截图地址
     */
    public String photo;
    /**
     * 地址截图
     */
    public String snapshot;

    /**
     * All five parameters are Strings, so the argument order must match: id, type, url, photo,
     * snapshot.
     */
    public BeanTipOff(String putId, String type, String url, String photo, String snapshot) {
        this.putId = putId;
        this.type = type;
        this.url = url;
        this.photo = photo;
        this.snapshot = snapshot;
    }

    /**
     * The explicit null assignments match the Java defaults, so the object starts fully empty.
     */
    public BeanTipOff() {
        this.putId = null;
        this.type = null;
        this.url = null;
        this.photo = null;
        this.snapshot = null;
    }


    public String getPhoto() {
        return photo;
    }

    public String getPutId() {
        return putId;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPutId(String putId) {
        this.putId = putId;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
