/*
 * Parcelable creator that rebuilds BonusData objects from a Parcel.
 */
package app.dorrinor;

import android.os.Parcel;
import android.os.Parcelable;

import app.reading.data.model.bonus.BonusData;

public final class ItemParcelCreator implements Parcelable.Creator {
    /**
     * 默认构造
     */
    public ItemParcelCreator() {

    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Nine strings are read in a fixed order: id, name, action, badge, icon, image, title,
        // desc, url. The writer must use the same order, or values land in the wrong fields.
        BonusData content = new BonusData();
        content.setId(parcel.readString());
        content.setName(parcel.readString());
        content.setAction(parcel.readString());
        content.setBadge(parcel.readString());
        content.setIcon(parcel.readString());
        content.setImage(parcel.readString());
        content.setTitle(parcel.readString());
        content.setDesc(parcel.readString());
        content.setUrl(parcel.readString());
        return content;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a typed BonusData array of the requested size, with every slot null.
        return new BonusData[size];
    }
}
