/*
 * Toast click handler that closes the popup and shows any pending toast, then routes the stored
 * url. Web links go to NovelUtil.openNovelObnoVik. A non-web url whose status text is the
 * added-to-bookshelf message opens the bookshelf tab, and any other url goes to the default
 * browser. A click stat event is then sent when a stat key is set.
 */
package app.novel.task;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import telrevo.TelreVoHelper;
import toast.PopupHelper;
import toast.ToastClickCallback;
import toast.ToastHelper;

import app.rewardvideo.NovelStatUtils;
import novel.util.NovelUtil;

import java.util.Map;

public final class NovelJumpAction implements ToastClickCallback {

    public final String url;
    public final String statusText;
    public final String statKey;
    public final String statPage;
    public final String statSource;
    public final String statExt;
    public final String statValue;
    public final Map params;


    public NovelJumpAction(final String url,
                           final String statusText,
                           final String statKey,
                           final String statPage,
                           final String statSource,
                           final String statExt,
                           final String statValue,
                           final Map params) {
        this.url = url;
        this.statusText = statusText;
        this.statKey = statKey;
        this.statPage = statPage;
        this.statSource = statSource;
        this.statExt = statExt;
        this.statValue = statValue;
        this.params = params;
    }

    @Override
    public void onClick() {
        PopupHelper.dismiss();
        ToastHelper.showPendingToast();

        // An empty url skips both routing and the stat event, although the popup has already been
        // dismissed.
        if (TextUtils.isEmpty(url)) {
            return;
        }


        if (url.startsWith("http://") || url.startsWith("https://")) {
            NovelUtil.openNovelObnoVik(url);
        } else {
            // The text must match exactly, so any other status text sends the url to the browser.
            if (TextUtils.equals(statusText, "已成功加入书架")) {
                NovelHomeActivity.launch(TelreVoHelper.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            } else {
                NovelUtil.openInDefaultBrowser(url);
            }
        }

        if (!TextUtils.isEmpty(statKey)) {
            NovelStatUtils.sendStatEvent(statKey, "click", statPage, statSource, statExt, statValue, params);
        }
    }
}
