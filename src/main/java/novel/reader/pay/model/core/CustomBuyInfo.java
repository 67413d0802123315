package novel.reader.pay.model.core;

/**
 * The price of a typed chapter count in the multi-buy panel, with its coupon and tag.
 */
public class CustomBuyInfo {
    public int chapterCount;
    public int payBeans;
    public int rechargeBeans;
    /** 1 when the balance covers the price. */
    public int canAfford;
    public String buttonText;
    public Object discount;
    /**
     * Null until set; nothing here creates the tag.
     */
    public Tag tagInfo;

    /** The tag drawn beside the count, with day and night colours and icons. */
    public static class Tag {
        public String title;
        public String dayColor;
        public String nightColor;
        public String dayIcon;
        public String nightIcon;
    }
}
