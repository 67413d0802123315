/*
 * Parcelable creator that rebuilds ShareLink objects from a Parcel and allocates ShareLink arrays
 * of the requested size.
 */
package app.action;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareLinkCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ShareLink(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ShareLink[size];
    }
}
