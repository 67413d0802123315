/*
 * Carries one bonus item's nine text fields, set one by one through the setters and written into a
 * Parcel as strings.
 */
package app.reading.data.model.bonus;

import android.os.Parcel;
import android.os.Parcelable;

import app.dorrinor.ItemParcelCreator;

/**
 * One bonus item (id, name, action, badge, icon, image, title, description, link), written and
 * read in that order.
 */
public class BonusData implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild the item, so whatever it reads must take the
     * nine strings in the order writeToParcel puts them.
     */
    public static final Parcelable.Creator CREATOR = new ItemParcelCreator();

    public String id;
    public String name;
    public String action;
    public String badge;
    public String icon;
    public String image;
    public String title;
    public String desc;
    public String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the format: a new field has to go at the end, here and on the reading
        // side alike, or every later field is read into the wrong member.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(action);
        dest.writeString(badge);
        dest.writeString(icon);
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(url);
    }
}
