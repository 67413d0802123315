/*
 * Replays the shared cached playlist to this playlist's view, ending its loading state first.
 */
package novel.tts;

public class PlaylistAutoLoadTask implements Runnable {

    public final VoicePlaylist playlist;

    public PlaylistAutoLoadTask(VoicePlaylist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void run() {
        // Only a cache of four or more items is replayed; a smaller cache or a missing view leaves
        // the view untouched.
        if (VoicePlaylist.currentList != null
                && VoicePlaylist.currentList.size() >= 4
                && VoicePlaylist.getView(playlist) != null) {
            VoicePlaylist.getView(playlist).onFinish();
            VoicePlaylist.getView(playlist).onList(VoicePlaylist.currentList);
        }
    }
}
