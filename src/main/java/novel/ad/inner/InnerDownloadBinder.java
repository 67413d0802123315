/*
 * Binds an ad item's app details into a download card layout and colors them for the current
 * theme. When the ad allows download, bind colors the text and star views, shows the app info
 * block, hides the button sub-title, lets the AdItem fill each view, and hides the rating for long
 * titles; otherwise it hides the block. Each view bound with download enabled is remembered, so
 * applyTheme can later recolor the same child views.
 */
package novel.ad.inner;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import novel.ad.inner.model.AdInfo;
import download.AdItem;
import novel.util.NovelUtil;

public class InnerDownloadBinder {
    /**
     * Supplies the ad data and the isDownloadEnabled check; if it is null, bind only hides the app
     * info block.
     */
    public AdItem adModel;
    /**
     * App info container found by the most recent bind call; each bind overwrites it.
     */
    public RelativeLayout appInfoLayout;
    /**
     * Root views that bind handled with download enabled, walked by applyTheme; binding the same
     * view twice adds it twice.
     */
    public List<View> views = new ArrayList();

    public InnerDownloadBinder(AdItem adModel) {
        this.adModel = adModel;
    }

    /**
     * A null view returns at once, leaving appInfoLayout and views unchanged.
     */
    public void bind(View view) {
        if (view == null) {
            return;
        }
        // Looked up before the download check so the disabled path can hide it; if the layout
        // lacks this id it is null, and both visibility changes are skipped.
        this.appInfoLayout = (RelativeLayout) view.findViewById(R.id.inner_download_rl_app_info);
        AdItem adItem = this.adModel;
        // A null model or disabled download skips this block and falls through to hiding the app
        // info.
        if (adItem != null && adItem.isDownloadEnabled()) {
            TextView btnSubTitle = (TextView) view.findViewById(R.id.inner_download_btn_sub_title);
            // Recorded before theming so applyTheme can later recolor this view.
            this.views.add(view);
            TextView appName = (TextView) view.findViewById(R.id.inner_download_tv_app_name);
            NovelRatingStarView ratingStarView = (NovelRatingStarView) view.findViewById(R.id.inner_download_nrs_grade_star);
            TextView ratingTextView = (TextView) view.findViewById(R.id.inner_download_tv_grade_info);
            TextView version = (TextView) view.findViewById(R.id.inner_download_tv_version);
            TextView developer = (TextView) view.findViewById(R.id.inner_download_tv_developer_name);
            TextView privacy = (TextView) view.findViewById(R.id.inner_download_tv_privacy);
            TextView permission = (TextView) view.findViewById(R.id.inner_download_tv_permission);
            // Any lookup can be null when the layout lacks that id, so each view is checked before
            // it is colored; the app name takes NC50 and the other text views take NC51.
            if (appName != null) {
                appName.setTextColor(NovelUtil.getThemeColor(R.color.NC50));
            }
            if (ratingStarView != null) {
                // Both star drawables come from the theme, so the rating matches the current
                // colors.
                Drawable starColor = NovelUtil.getDrawableForTheme(R.drawable.novel_ic_ad_inner_download_star_color);
                Drawable starGray = NovelUtil.getDrawableForTheme(R.drawable.novel_ic_ad_inner_download_star_gray);
                ratingStarView.setStarColorDrawable(starColor);
                ratingStarView.setStarGrayDrawable(starGray);
            }
            if (ratingTextView != null) {
                ratingTextView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
            }
            if (version != null) {
                version.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
            }
            if (developer != null) {
                developer.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
            }
            if (privacy != null) {
                privacy.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
            }
            if (permission != null) {
                permission.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
            }
            RelativeLayout relativeLayout = this.appInfoLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
            if (btnSubTitle != null) {
                // The sub-title is hidden whenever the app info is shown.
                btnSubTitle.setVisibility(View.GONE);
            }
            // The AdItem fills each view with its content; views are passed exactly as found,
            // including any null ones.
            this.adModel.bindTitleView(appName);
            this.adModel.bindRatingViews(ratingStarView, ratingTextView);
            this.adModel.bindVersionView(version);
            this.adModel.bindDeveloperView(developer);
            this.adModel.bindPrivacyView(privacy);
            this.adModel.bindPermissionView(permission);
            // Long titles leave no room for the rating.
            AdInfo adInfo = this.adModel.info;
            // A title longer than six characters hides both the stars and the rating text: a
            // 7-character title hides them, while a 6-character one keeps them. A null info or an
            // empty title leaves them visible.
            if (adInfo != null && !TextUtils.isEmpty(adInfo.title) && adInfo.title.length() > 6) {
                if (ratingStarView != null) {
                    ratingStarView.setVisibility(View.GONE);
                }
                if (ratingTextView != null) {
                    ratingTextView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            return;
        }
        // Reached only when the model is null or download is disabled, because every enabled path
        // returns above.
        RelativeLayout relativeLayout2 = this.appInfoLayout;
        if (relativeLayout2 != null) {
            relativeLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the same colors and star drawables as bind to each recorded view, without touching
     * visibility or content; views bound while download was disabled are not in the list and stay
     * as they are.
     */
    public void applyTheme() {
        for (View view : this.views) {
            TextView appName = (TextView) view.findViewById(R.id.inner_download_tv_app_name);
            NovelRatingStarView ratingStarView = (NovelRatingStarView) view.findViewById(R.id.inner_download_nrs_grade_star);
            TextView ratingTextView = (TextView) view.findViewById(R.id.inner_download_tv_grade_info);
            TextView version = (TextView) view.findViewById(R.id.inner_download_tv_version);
            TextView developer = (TextView) view.findViewById(R.id.inner_download_tv_developer_name);
            TextView privacy = (TextView) view.findViewById(R.id.inner_download_tv_privacy);
            TextView permission = (TextView) view.findViewById(R.id.inner_download_tv_permission);
            if (appName != null) {
                appName.setTextColor(NovelUtil.getThemeColor(R.color.NC50));
            }
            if (ratingStarView != null) {
                Drawable starColor = NovelUtil.getDrawableForTheme(R.drawable.novel_ic_ad_inner_download_star_color);
                Drawable starGray = NovelUtil.getDrawableForTheme(R.drawable.novel_ic_ad_inner_download_star_gray);
                ratingStarView.setStarColorDrawable(starColor);
                ratingStarView.setStarGrayDrawable(starGray);
            }
            if (ratingTextView != null) {
                ratingTextView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
            }
            if (version != null) {
                version.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
            }
            if (developer != null) {
                developer.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
            }
            if (privacy != null) {
                privacy.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
            }
            if (permission != null) {
                permission.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
            }
        }
    }
}
