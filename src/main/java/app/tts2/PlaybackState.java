package app.tts2;

import app.voice.VoiceMessages;
import app.voicedata.ChapterEntry;

/**
 * The reader's read-aloud progress as the engine reports it: the chapter, the spoken progress,
 * the word being read and page turning.
 */
public class PlaybackState {

    /**
     * Created with the class, so getInstance needs no lock.
     */
    private static final PlaybackState INSTANCE = new PlaybackState();

    public ChapterEntry currentChapter;
    /** The progress maximum last sent, -1 for none. */
    public int speechIndex = -1;
    public int progress = -1;
    public int wordIndex = -1;
    public boolean syncing;
    public boolean turnPageEnabled = true;
    public long turnPageDisabledTime;

    public static PlaybackState getInstance() {
        return INSTANCE;
    }

    /** A changed progress is sent on to the player. */
    public void syncSpeechProgress(String content) {
        try {
            // Only a change is forwarded: "40" after 40 sends nothing, and "41" sends "41".
            // Non-numeric content keeps the old progress.
            int step = Integer.parseInt(content);
            if (step != progress) {
                progress = step;
                VoiceMessages.getInstance().progressChangedMessage(String.valueOf(step));
            }
        } catch (NumberFormatException e) {
        }
    }

    public void syncWordIndex(String content) {
        try {
            // Non-numeric content keeps the last word index.
            wordIndex = Integer.parseInt(content);
        } catch (NumberFormatException e) {
        }
    }
}
