/*
 * Holds a banner's id and status, returned by getName and getCount respectively.
 */
package ad.model;

public class BannerInfo {
    public String id;
    public int status;

    public int getCount() {
        return status;
    }

    public String getName() {
        return id;
    }
}
