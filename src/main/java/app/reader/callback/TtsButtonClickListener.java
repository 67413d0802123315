/*
 * Click handler for the speech button. It stops any current speech, starts voice playback in the
 * activity, and records the current text page's chapter as the voice chapter. When a reader
 * messenger exists, it then sends two stat notifications as JSON objects: one for the button click
 * and one for the chosen voice.
 */
package app.reader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import store.LastPageStore;
import host.ReaderHost;
import util.ReaderHelper;
import app.tts2.VoiceController;
import io.SpeechSettings;

import org.json.JSONObject;

public class TtsButtonClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;

    public TtsButtonClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VoiceController.getInstance().stopSpeech();
        LiteReaderActivity.startVoicePlay(this.activity);
        if (LiteReaderActivity.getReaderView(activity) != null) {
            if (LiteReaderActivity.getReaderView(activity) != null) {
                int chapterIndex = LiteReaderActivity.getReaderView(activity).getCurrentTextPageChapterIndex();
                LiteReaderActivity.setVoiceChapterIndex(activity, chapterIndex);
            }
        }
        LastPageStore messenger = ReaderHost.getReaderMessenger();
        if (messenger != null) {
            JSONObject json = new JSONObject();
            try {
                // A failure while filling the object is printed, and the notification is still
                // sent with whatever fields were already set.
                json.put("isLegal", false);
                // Book and chapter ids are added only when book info exists; otherwise only
                // isLegal is sent.
                if (LiteReaderActivity.getBookInfo(activity) != null) {
                    json.put("gid", LiteReaderActivity.getBookInfo(activity).positionId);
                    json.put("cid", LiteReaderActivity.getBookInfo(activity).chapterId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            messenger.handleNotify("NOTIFY_STAT_TTS_BTN_CLICK", json);
            JSONObject yinseJson = new JSONObject();
            try {
                yinseJson.put("isLegal", false);
                if (LiteReaderActivity.getBookInfo(activity) != null) {
                    yinseJson.put("gid", LiteReaderActivity.getBookInfo(activity).positionId);
                    yinseJson.put("cid", LiteReaderActivity.getBookInfo(activity).chapterId);
                }
                // The voice label comes from ReaderHelper, using the current offline speech
                // setting.
                String manLabel = ReaderHelper.getSelectManLabel(false, SpeechSettings.isOffline());
                yinseJson.put("yinseValue", manLabel);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            messenger.handleNotify("NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK", yinseJson);
        }
    }
}
