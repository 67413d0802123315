/*
 * Holds the fields every parsed banner or ad entry shares: category, subtype, timing values from
 * the response, operate info and an extra parameter.
 */
package bannerad;

public abstract class AdItem
{
    public String adCategory;
    public String adSubType;

    public long bannerTime = Integer.MAX_VALUE;
    public long adTime = Integer.MAX_VALUE;
    public long appendAdTime;
    public boolean downloadBeyond;

    public OperateInfo operateInfo;
    public String extraParam;

}
