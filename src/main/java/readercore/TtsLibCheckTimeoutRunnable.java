/*
 * Timeout check for the voice library install: if the shared installing flag is still set when the
 * task runs, it clears the flag and reports the install as timed out.
 */
package readercore;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import ttsstat.TtsStatReporter;

/**
 * Five seconds after an install started: an install still running is taken as stuck, cleared and
 * reported.
 */
public class TtsLibCheckTimeoutRunnable implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl owner;

    public TtsLibCheckTimeoutRunnable(NovelCoreReaderManagerCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // An install that has finished has already cleared the flag, so nothing is reported.
        if (!NovelCoreReaderManagerCallbackImpl.sTtsLibInstalling) {
            return;
        }
        // The flag is cleared before the report, so it is reset even when building the JSON fails.
        NovelCoreReaderManagerCallbackImpl.sTtsLibInstalling = false;
        try {
            JSONObject extra = new JSONObject().put("errorinfo", "install timeout");
            TtsStatReporter.getInstance().report("tts", "-5", "2", "check tts lib timeout", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
