/*
 * Value holder for the reader's bottom animation entry: an icon and a gray icon, day and night
 * text colours, and a jump URL, compared field by field.
 */
package ad.model;

import java.util.Objects;

public final class ReaderBottomAnimData {
    public String icon;
    public String iconGray;
    public String textColor;
    public String textColorNight;
    public String jumpUrl;

    /**
     * Stores each argument as given, nulls included; nothing is validated.
     */
    public ReaderBottomAnimData(String icon, String iconGray, String textColor, String textColorNight, String jumpUrl) {
        this.icon = icon;
        this.iconGray = iconGray;
        this.textColor = textColor;
        this.textColorNight = textColorNight;
        this.jumpUrl = jumpUrl;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getIconGray() {
        return iconGray;
    }

    public final String getJumpUrl() {
        return jumpUrl;
    }

    public final String getTextColor() {
        return textColor;
    }

    public final String getTextColorNight() {
        return textColorNight;
    }

    /**
     * Equal only to another ReaderBottomAnimData whose five fields all match under Objects.equals,
     * so two nulls in the same field count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof ReaderBottomAnimData) {
                ReaderBottomAnimData other = (ReaderBottomAnimData) obj;
                if (Objects.equals(icon, other.icon) &&
                        Objects.equals(iconGray, other.iconGray) &&
                        Objects.equals(textColor, other.textColor) &&
                        Objects.equals(textColorNight, other.textColorNight) &&
                        Objects.equals(jumpUrl, other.jumpUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Folds the five fields in the same order as equals, as result = 31 * result + field hash,
     * with 0 for null, which keeps hashes consistent with equals. For example, with only icon set,
     * the result is icon.hashCode() multiplied by 31 four times.
     */
    @Override
    public int hashCode() {
        int result = (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (iconGray != null ? iconGray.hashCode() : 0);
        result = 31 * result + (textColor != null ? textColor.hashCode() : 0);
        result = 31 * result + (textColorNight != null ? textColorNight.hashCode() : 0);
        result = 31 * result + (jumpUrl != null ? jumpUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReaderBottomAnimData(icon=" + icon + ", iconGray=" + iconGray + ", textColor=" + textColor + ", textColorNight=" + textColorNight + ", jumpUrl=" + jumpUrl + ")";
    }
}
