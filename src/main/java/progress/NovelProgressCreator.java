package progress;

import android.os.Parcel;
import android.os.Parcelable;

import ad.parcel.ParcelData;

public final class NovelProgressCreator implements Parcelable.Creator {

    /**
     * Reads must follow the write order exactly: name, time, url, path, rating, type, level. Any
     * mismatch shifts every later field.
     */
    public Object createFromParcel(Parcel parcel) {
        ParcelData data = new ParcelData();
        data.setName(parcel.readString());
        data.setTime(parcel.readLong());
        data.url = parcel.readString();
        data.path = parcel.readString();
        data.setRating(parcel.readFloat());
        data.setType(parcel.readInt());
        data.setLevel(parcel.readInt());
        return data;
    }

    public Object[] newArray(int size) {
        return (new ParcelData[size]);
    }
}
