/*
 * Banner entry for banner_pic_text, holding the image link, click command and text taken from
 * info.
 */
package bannerad;

public class PicTextAdItem extends AdItem
{
    /**
     * 图文广告的图链
     */
    public String picUrl;
    /**
     * 图文广告点击接口
     */
    public String androidCmd;
    /**
     * 图文广告的文字提示
     */
    public String text;

}
