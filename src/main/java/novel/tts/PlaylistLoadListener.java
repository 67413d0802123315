/*
 * Receives the outcome of a recommendation request started by VoicePlaylist. Success posts the
 * list to the executor in a PlaylistUpdateTask, and failure falls back to replaying the cache
 * through PlaylistAutoLoadTask.
 */
package novel.tts;

import java.util.List;

import novel.util2.ApiCallback;

import app.rewardvideo.NovelStatUtils;

public class PlaylistLoadListener implements ApiCallback {
    public final boolean autoLoad;
    public final VoicePlaylist playlist;

    public PlaylistLoadListener(VoicePlaylist playlist, boolean autoLoad) {
        this.playlist = playlist;
        this.autoLoad = autoLoad;
    }

    @Override
    public void onFailure() {
        VoicePlaylist.refreshPlaylist(playlist);
        if (autoLoad) {
            // A failed load-more undoes the increment from onChangeBatch, so the next batch asks
            // for the same page again.
            VoicePlaylist.decrementRetry(playlist);
        }
    }

    @Override
    public void onSuccess(Object object) {
        List songs = (List) object;
        NovelStatUtils.postToExecutor(new PlaylistUpdateTask(this, songs));
    }
}
