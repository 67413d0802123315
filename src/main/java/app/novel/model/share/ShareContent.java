/*
 * Holds five share fields: window picture, title, content, image URL and link URL. They are filled
 * either from a JSON object or through the static setters, and are flattened into a Parcel in that
 * field order so ShareContentCreator can read them back.
 */
package app.novel.model.share;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ShareContentCreator;

import org.json.JSONObject;

public class ShareContent implements Parcelable {
    public static final Creator<ShareContent> CREATOR = new ShareContentCreator();
    public String windowPic;
    public String title;
    public String content;
    public String imageUrl;
    public String linkUrl;

    /**
     * Each static setter stores the value on the given instance and returns that same value, so an
     * assignment can be used inside an expression.
     */
    public static String setWindowPic(final ShareContent content,
                                      final String value) {
        content.windowPic = value;
        return value;
    }

    public static String setTitle(final ShareContent content, final String value) {
        content.title = value;
        return value;
    }

    public static String setContent(final ShareContent content,
                                    final String value) {
        content.content = value;
        return value;
    }

    public static String setImageUrl(final ShareContent content,
                                     final String value) {
        content.imageUrl = value;
        return value;
    }

    public static String setLinkUrl(final ShareContent content,
                                    final String value) {
        content.linkUrl = value;
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in field order, and the creator must read them back in exactly this
        // order.
        dest.writeString(this.windowPic);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imageUrl);
        dest.writeString(this.linkUrl);
    }

    /**
     * A missing key yields optString's default rather than null, so every field is non-null after
     * parsing. The keys are not uniform: window_pic is snake case, while imageUrl and linkUrl are
     * camel case.
     */
    public static ShareContent fromJson(final JSONObject jsonObject) {
        ShareContent content = new ShareContent();
        content.windowPic = jsonObject.optString("window_pic");
        content.title = jsonObject.optString("title");
        content.content = jsonObject.optString("content");
        content.imageUrl = jsonObject.optString("imageUrl");
        content.linkUrl = jsonObject.optString("linkUrl");
        return content;
    }
}
