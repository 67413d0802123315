/*
 * Plain holder for five text slots and a tag's text, image and colors, with night variants.
 */
package ad.model;

public class AdMeta {
	public String first;
	public String second;
	public String third;
	public String fourth;
	public String fifth;
	public String tagText;
	public String tagImage;
	public String tagFontColor;
	public String tagFontColorNight;
	public String tagImageNight;
}
