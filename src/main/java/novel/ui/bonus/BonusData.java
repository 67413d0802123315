/*
 * Carries the bonus popup's two image urls and two flags across a Parcel: the strings go first,
 * then the flags as ints.
 */
package novel.ui.bonus;

import android.os.Parcel;
import android.os.Parcelable;

import app.dorrinor.AdoptRewardCreator;

/**
 * Data of the new-user bonus popup: its images and whether the user was hit or adopted.
 */
public class BonusData implements Parcelable {

    /**
     * Android rebuilds instances through the static CREATOR field.
     */
    public static final Parcelable.Creator CREATOR = new AdoptRewardCreator();

    public String imageUrl;

    public String hitImageUrl;

    public boolean isHit;

    public boolean isAdopt;

    public BonusData() {
    }

    /**
     * Reads in the order writeToParcel writes. Changing one without the other shifts every later
     * field.
     */
    public BonusData(Parcel parcel) {
        imageUrl = parcel.readString();
        hitImageUrl = parcel.readString();
        // Any nonzero int reads as true.
        isHit = parcel.readInt() != 0;
        isAdopt = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(hitImageUrl);
        dest.writeInt(isHit ? 1 : 0);
        dest.writeInt(isAdopt ? 1 : 0);
    }
}
