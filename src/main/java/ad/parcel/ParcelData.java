/*
 * Parcelable holder for a name, time, URL, path, rating, type and level. writeToParcel flattens
 * these in a fixed order, and NovelProgressCreator rebuilds instances from a parcel.
 */
package ad.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import progress.NovelProgressCreator;

public class ParcelData implements Parcelable {
    public String name;
    public long time;
    public String url;
    public String path;
    public float rating;
    public int type;
    public int level;

    public ParcelData() {

    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    /**
     * The creator must read the fields back in exactly the order writeToParcel writes them, or the
     * values shift into the wrong fields.
     */
    public static final Creator<ParcelData> CREATOR = new NovelProgressCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order name, time, url, path, rating, type, level; any change here needs the
     * same change in the creator.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeFloat(rating);
        dest.writeInt(type);
        dest.writeInt(level);
    }
}
