package download;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;

import novel.ad.inner.model.AdInfo;

/**
 * Shows a download ad's app details in the views handed to it: name, score, version, description,
 * developer, and links to the privacy and permission pages. Downloading is on only when the ad
 * carries its app details.
 */
public class AdItem {
    public AdInfo info;

    public AdItem(AdInfo info) {
        this.info = info;
    }

    public boolean isDownloadEnabled() {
        // With null info every bind leaves its view blank, its score at 0, and its links hidden.
        return info != null;
    }

    public void bindTitleView(TextView view) {
        setText(view, info != null ? info.title : null);
    }

    public void bindRatingViews(NovelRatingStarView starView, TextView textView) {
        // With no info the score is 0, shown as "0.0".
        float score = info != null ? info.score : 0f;
        if (starView != null) {
            starView.setRate(score);
        }
        setText(textView, String.valueOf(score));
    }

    public void bindVersionView(TextView view) {
        setText(view, info != null ? info.version : null);
    }

    public void bindDescView(TextView view) {
        setText(view, info != null ? info.description : null);
    }

    public void bindDeveloperView(TextView view) {
        setText(view, info != null ? info.developer : null);
    }

    public void bindPrivacyView(TextView view) {
        bindLink(view, info != null ? info.privacyUrl : null);
    }

    public void bindPermissionView(TextView view) {
        bindLink(view, info != null ? info.permissionUrl : null);
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            // Null text shows as empty, so a reused view doesn't keep the previous ad's text.
            view.setText(text == null ? "" : text);
        }
    }

    /** A link view shows only when there is a page; a click opens it in the browser. */
    private static void bindLink(TextView view, final String url) {
        if (view == null) {
            return;
        }
        // A null or empty url hides the view and sets no click.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        // Made visible again because a reused view may have been hidden for an earlier ad.
        view.setVisibility(View.VISIBLE);
        // FLAG_ACTIVITY_NEW_TASK lets the view's context start the browser even when it is not an
        // activity.
        view.setOnClickListener(v -> v.getContext().startActivity(
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
