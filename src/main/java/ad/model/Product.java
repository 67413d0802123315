/*
 * Holds one purchasable product as plain string fields: id, description, price, availability,
 * default and selected markers, tag text, colors, icons and images, present text, title and
 * payment type.
 */
package ad.model;

public class Product {
    public String id;
    public String desc;
    public String price;
    public String available;
    public String isInitDefault;
    public String tagText;
    public String tagFontColor;
    public String tagBackground;
    public String tagImage;
    public String tagExtra;
    public String present;
    public String title;
    public String selected;
    public String tagDayColor;
    public String tagNightColor;
    public String tagDayIcon;
    public String tagNightIcon;
    public String payType;

    /**
     * Prints the id, description, price, availability, default marker, tag text, tag font color,
     * tag image and present. The tag background, extra, day and night colors and icons, as well as
     * the title, selection and pay type, are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Product{");
        sb.append("id='").append(this.id).append('\'');
        sb.append(", desc='").append(this.desc).append('\'');
        sb.append(", price='").append(this.price).append('\'');
        sb.append(", available='").append(this.available).append('\'');
        sb.append(", isInitDefault='").append(this.isInitDefault).append('\'');
        sb.append(", tagText='").append(this.tagText).append('\'');
        sb.append(", tagFontColor='").append(this.tagFontColor).append('\'');
        sb.append(", tagImage='").append(this.tagImage).append('\'');
        sb.append(", present='").append(this.present).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
