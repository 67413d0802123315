/*
 * Rebuilds a BookListBundle from a Parcel by reading title, subtitle, summary, tags and imageUrls
 * in that order. The writing side must write the same fields in the same order, or values land in
 * the wrong fields.
 */
package novel.shelfgroup;

import android.os.Parcel;
import android.os.Parcelable;

import app.novel.bean.BookListBundle;

public final class GroupParcelCreator implements
        Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        BookListBundle bundle = new BookListBundle();

        bundle.title = in.readString();
        bundle.subtitle = in.readString();
        bundle.summary = in.readString();
        bundle.tags = in
                .createStringArrayList();
        bundle.imageUrls = in
                .createStringArrayList();
        return bundle;
    }

    @Override
    public Object[] newArray(int size) {
        return new BookListBundle[size];
    }
}
