/*
 * Feeds the TTS player's recommendation panel and handles its clicks. loadPlaylist shows the
 * cached list at once and then requests page pageIndex for the current book; onChangeBatch
 * advances the page and requests again. Results come back through PlaylistLoadListener and
 * PlaylistUpdateTask, which cache non-empty pages in the static currentList. Failures and empty
 * pages fall back to PlaylistAutoLoadTask. Clicking an item opens the novel detail page and closes
 * the player.
 */
package novel.tts;

import android.content.Intent;

import app.reader.bean.AdInfo;
import app.rewardvideo.NovelStatUtils;
import telrevo.TelreVoHelper;
import callbacks.ResultListener;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.reader.tts.widget.VoicePlayerAdView;
import novel.remote.RecommendRequest;
import novel.util2.ApiTask;
import novel.util2.NovelUtils;
import novel.voice.ReaderState;
import text.StringUtils;
import tts.ReaderFlowStat;
import tts.TtsClickTracker;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoicePlaylist implements VoicePlayerAdView.AdPresenter {
    /**
     * Built once when the class loads, from NovelUtils's base novel URL.
     */
    public static final String detailUrl = NovelUtils.getBoxNovelUrl() + "/detail?action=novel&type=detail";
    public ResultListener listener;
    /**
     * Static, so it is shared by every instance and outlives any one of them; loadPlaylist shows
     * it before a new request returns.
     */
    public static List currentList;
    /**
     * Page number sent with each request; it starts at 1, and a failed load-more rolls it back
     * through decrementRetry.
     */
    public int pageIndex = 1;

    public VoicePlaylist(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChangeBatch() {
        TtsClickTracker.getInstance().clickSwitchVoice();
        ++pageIndex;
        requestPlaylist(true);
    }

    @Override
    public void onItemClick(int position) {
        // Clicks outside the cached list are ignored, since the item is looked up in currentList
        // by position.
        if (currentList == null
                || position >= currentList.size() || position < 0) {
            return;
        }
        TtsClickTracker.getInstance().clickRecommend();
        // Cached items are cast to AdInfo; the title is sent as gid and the subtitle is used as
        // the page title.
        AdInfo adInfo = (AdInfo) currentList.get(position);
        if (adInfo != null) {
            Intent intent = new Intent(
                    TelreVoHelper.getAppContext(), DiscoveryNovelDetailActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("gid", adInfo.title);
                obj.put("fromaction", NovelHomeActivity.pageSource);
                obj.put("frombox", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The POST body is "data=" followed by the JSON object, e.g.
            // data={"gid":...,"fromaction":...,"frombox":true}.
            String postData = StringUtils.builderOf("data=").append(obj.toString()).toString();
            String title = adInfo.subtitle;
            intent.putExtra("key_request_url", detailUrl);
            intent.putExtra("key_request_method", "post");
            intent.putExtra("key_request_postdata", postData);
            intent.putExtra("key_novel_title", title);
            intent.putExtra("key_need_params", true);
            JSONObject toolBarObj = new JSONObject();
            JSONArray array = new JSONArray();
            array.put("3");
            try {
                toolBarObj.put("toolids", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("toolbaricons", toolBarObj.toString());
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TelreVoHelper.getAppContext().startActivity(intent);
        }
        // The player is closed and the reader-destroyed stat is reported even when the item is
        // null and nothing was opened.
        ReaderState.getInstance().closePlayer();
        ReaderFlowStat.getInstance().onReaderDestroyed();
    }

    public final void requestPlaylist(final boolean isLoadMore) {
        // Without a current book no request is sent, so the view keeps whatever it already shows.
        if (ReaderState.getInstance().currentBook == null) {
            return;
        }
        String bookId = ReaderState.getInstance().currentBook.positionId;
        ApiTask request = new RecommendRequest(bookId, pageIndex);
        // isLoadMore tells the listener whether a failure should undo the page increment.
        request.callback = new PlaylistLoadListener(this, isLoadMore);
        request.execute();
    }

    public static int decrementRetry(VoicePlaylist playlist) {
        // Post-decrement: with pageIndex 3 it returns 3 and leaves 2.
        return playlist.pageIndex--;
    }

    public static void refreshPlaylist(VoicePlaylist playlist) {
        playlist.postRefresh();
    }

    public final void postRefresh() {
        NovelStatUtils.postToExecutor(new PlaylistAutoLoadTask(this));
    }

    public static ResultListener getView(VoicePlaylist playlist) {
        return playlist.listener;
    }

    public void loadPlaylist() {
        // The cache is shown first so the panel is filled while the request runs; the request
        // still follows and may replace it.
        if (currentList != null && currentList.size() > 0) {
            ResultListener view = listener;
            if (view != null) {
                view.onFinish();
                view.onList(currentList);
            }
        }
        requestPlaylist(false);
    }
}
