package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.novel.model.share.ShareContent;

/**
 * Reads a ShareContent back from a parcel, in the order writeToParcel wrote it.
 */
public class ShareContentCreator implements Parcelable.Creator<ShareContent> {
    @Override
    public ShareContent createFromParcel(Parcel in) {
        ShareContent content = new ShareContent();
        content.windowPic = in.readString();
        content.title = in.readString();
        content.content = in.readString();
        content.imageUrl = in.readString();
        content.linkUrl = in.readString();
        return content;
    }

    @Override
    public ShareContent[] newArray(int size) {
        return new ShareContent[size];
    }
}
