/*
 * Fills an ad page's text views with the advertised app's name, version and developer from the
 * AdInfo. The privacy and permission views become links that open their pages in the browser.
 */
package adappinfo;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import novel.ad.inner.model.AdInfo;

/**
 * The advertised app's details for an ad page: name, version, developer, and the privacy and
 * permission pages, which open in the browser when tapped. Null views are skipped.
 */
public class AdAppInfo {
    public final AdInfo info;
    public final String packageName;

    public AdAppInfo(AdInfo info, String packageName) {
        this.info = info;
        this.packageName = packageName;
    }

    /**
     * Each bind method reads info without a check, so callers must see true here first.
     */
    public boolean hasAppInfo() {
        return info != null;
    }

    public void bindTitle(TextView view) {
        setText(view, info.title);
    }

    public void bindVersion(TextView view) {
        setText(view, info.version);
    }

    public void bindDeveloperName(TextView view) {
        setText(view, info.developer);
    }

    public void bindPrivacy(TextView view) {
        bindLink(view, info.privacyUrl);
    }

    public void bindPermission(TextView view) {
        bindLink(view, info.permissionUrl);
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private static void bindLink(final TextView view, final String url) {
        // With no view or an empty url, no click listener is set, and the view keeps whatever
        // listener it already had.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a view's context may happen outside an Activity, and
            // without a new task that start can fail.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        });
    }
}
