/*
 * Runs on the executor with one loaded page, passing it to the view and deciding whether it
 * becomes the shared cached list.
 */
package novel.tts;

import java.util.List;

public class PlaylistUpdateTask implements Runnable {
    public final List songs;
    public final PlaylistLoadListener listener;

    public PlaylistUpdateTask(PlaylistLoadListener listener, List songs) {
        this.listener = listener;
        this.songs = songs;
    }

    @Override
    public void run() {
        if (VoicePlaylist.getView(listener.playlist) != null) {
            VoicePlaylist.getView(listener.playlist).onFinish();
            // The view gets the page even when it is null or empty.
            VoicePlaylist.getView(listener.playlist).onList(songs);
        }
        // Only a non-empty page replaces the cache; an empty or null page instead replays the old
        // cache if it has four or more items.
        if (songs != null && songs.size() > 0) {
            VoicePlaylist.currentList = songs;
        } else {
            VoicePlaylist.refreshPlaylist(listener.playlist);
        }
    }
}
