/*
 * Carries a book list's title, subtitle, summary, tag list and image URL list across a Parcel.
 * GroupParcelCreator supplies CREATOR to read them back.
 */
package app.novel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import novel.shelfgroup.GroupParcelCreator;

public class BookListBundle implements Parcelable {

    public static final Creator<BookListBundle> CREATOR = new
            GroupParcelCreator();
    public List<String> imageUrls;
    public String subtitle;
    public String summary;
    public List<String> tags;
    public String title;

    /**
     * Both lists start empty, so a new bundle parcels empty lists rather than nulls.
     */
    public BookListBundle() {
        this.tags = new ArrayList();
        this.imageUrls = new ArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null lists are replaced with empty ones before writing. The write order title, subtitle,
        // summary, tags, imageUrls has to match the order in which CREATOR reads.
        if (this.tags == null) {
            this.tags = new ArrayList();
        }
        if (this.imageUrls == null) {
            this.imageUrls = new ArrayList();
        }
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.summary);
        dest.writeStringList(this.tags);
        dest.writeStringList(this.imageUrls);
    }

}
