/*
 * A serializable holder for one ad's data: type, click url, image urls, title, subtitle, source,
 * extra and style, all as public fields with no behavior.
 */
package app.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Describe 广告实体
 **/
public class AdInfo implements Serializable {
    /**
     * 广告类型
     */
    public int type;
    /**
     * 点击广告跳转url
     */
    public String actionUrl;
    /**
     * 广告主图url
     */
    public List<String> imageUrls;
    /**
     * 广告标题
     */
    public String title;
    /**
     * 广告辅助文案
     */
    public String subtitle;
    /**
     * 广告来源
     */
    public String source;

    public String extra;

    public int style;

}
