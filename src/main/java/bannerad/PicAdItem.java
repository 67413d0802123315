/*
 * Banner entry for banner_pic, holding the image link and click command taken from info.
 */
package bannerad;

public class PicAdItem extends AdItem
{
    public String picUrl;

    public String androidCmd;

}
