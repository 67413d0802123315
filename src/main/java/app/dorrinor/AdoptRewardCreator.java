/*
 * Parcelable creator that rebuilds BonusData from a Parcel and allocates BonusData arrays of the
 * requested size for unparceling.
 */
package app.dorrinor;

import android.os.Parcel;
import android.os.Parcelable;

import novel.ui.bonus.BonusData;

public final class AdoptRewardCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new BonusData(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new BonusData[size];
    }
}
