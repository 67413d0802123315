/*
 * Banner entry for the banner_baidu type, filled from the material's pic and androidcmd values.
 */
package bannerad;

public class BaiduAdItem extends AdItem
{
    public String picUrl;
    public String androidCmd;

}
