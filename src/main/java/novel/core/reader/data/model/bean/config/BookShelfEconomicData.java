package novel.core.reader.data.model.bean.config;

import java.io.Serializable;

/**
 * The shelf's pay popup from "shelfget": whether the user is vip, whether the shown count is
 * cleared, and the popup texts, the covers of up to three books, the book count and the vip link.
 */
public class BookShelfEconomicData implements Serializable {
    public boolean enabled;
    public boolean vip;
    public boolean cleanY;
    public String title;
    public String desc;
    public String buttonText;
    /**
     * Covers of up to three books; with fewer books the later image fields stay null.
     */
    public String image1;
    public String image2;
    public String image3;
    /**
     * Kept apart from the covers, so it can be more than three.
     */
    public int bookCount;
    public String vipUrl;
}
