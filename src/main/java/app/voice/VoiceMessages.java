/*
 * Sends voice-related NOVEL_MSG_* requests to the reader through ReaderHelper.queryReaderString,
 * one method per message id, each passing an optional string payload. Methods declared to return
 * String hand back the reader's reply; the void ones drop it. Boolean arguments travel as "true"
 * or "false", and selectedMultiRolesMessage bundles its two values into JSON text.
 * VoiceMessageHandler uses maxProgressChangedMessage when it syncs a chapter.
 */
package app.voice;

import app.novel.reader.ReaderHelper;

import org.json.JSONObject;

/**
 * 构造并发送语音相关的 NOVEL_MSG 消息
 */
public class VoiceMessages {
    /**
     * Lazily created shared instance; reset sets it back to null.
     */
    public static VoiceMessages instance;

    /**
     * Double-checked under the class lock so racing first calls share one instance.
     */
    public static VoiceMessages getInstance() {
        if (instance == null) {
            synchronized (VoiceMessages.class) {
                if (instance == null) {
                    instance = new VoiceMessages();
                }
            }
        }
        return instance;
    }

    public String selectedMultiRolesMessage(String quality, String choose) {
        JSONObject jsonObject = new JSONObject();
        // org.json's put removes the key when the value is null, so a null quality or choose is
        // simply absent from the payload; a put failure is printed and the partial object is still
        // sent.
        try {
            jsonObject.put("quality", quality);
            jsonObject.put("choose", choose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ReaderHelper.queryReaderString("NOVEL_MSG_SELECTED_MULTI_ROLES", jsonObject.toString());
    }

    public void showChargeMenuMessage() {
        // A null payload means the message id alone carries the request; the reply is discarded.
        ReaderHelper.queryReaderString("NOVEL_MSG_SHOW_CHARGE_MENU", null);
    }

    public String maxProgressChangedMessage(String maxProgress) {
        // Receives the maximum as text; VoiceMessageHandler passes the chapter duration divided by
        // five, for example "60".
        return ReaderHelper.queryReaderString("NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED", maxProgress);
    }

    public String progressChangedMessage(String progress) {
        return ReaderHelper.queryReaderString("NOVEL_MSG_TYPE_PROGRESS_CHANGED", progress);
    }

    public String isSupportTtsMultiRolesMessage(String isSupport) {
        return ReaderHelper.queryReaderString("NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES", isSupport);
    }

    public String isInBackMessage() {
        return ReaderHelper.queryReaderString("NOVEL_MSG_IS_IN_BACK", null);
    }

    public String dismissHoverMessage() {
        return ReaderHelper.queryReaderString("NOVEL_MSG_DISSMIS_HOVER", null);
    }

    public String voiceSettingsChangeMessage(String msg) {
        return ReaderHelper.queryReaderString("NOVEL_MSG_VOICE_SETTINGS_CHANGE", msg);
    }

    public String dismissTingFloatMenuMessage() {
        return ReaderHelper.queryReaderString("NOVEL_MSG_DISMISS_TING_FLOAT_MENU", null);
    }

    public String exitVoiceMessage() {
        return ReaderHelper.queryReaderString("NOVEL_MSG_EXIT_VOICE", null);
    }

    public String isVoicePlayingMessage() {
        return ReaderHelper.queryReaderString("NOVEL_MSG_IS_VOICE_PLAYING", null);
    }

    public String isNextEnabledMessage(boolean enable) {
        // String.valueOf turns the flag into "true" or "false" as the payload.
        return ReaderHelper.queryReaderString("NOVEL_MSG_TYPE_IS_NEXT_ENABLE", String.valueOf(enable));
    }

    public String isPreviousEnabledMessage(boolean enable) {
        return ReaderHelper.queryReaderString("NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE", String.valueOf(enable));
    }

    public String loadChapterFailMessage() {
        return ReaderHelper.queryReaderString("NOVEL_MSG_LOAD_CHAPTER_FAIL", null);
    }

    public String isPlayingMessage() {
        return ReaderHelper.queryReaderString("NOVEL_MSG_TYPE_IS_PLAYING", null);
    }

    public String clickMultiRolesMessage(String isMultiRoles) {
        return ReaderHelper.queryReaderString("NOVEL_MSG_CLICK_MULTI_ROLES", isMultiRoles);
    }

    public String startVoiceToTtsMessage(String paramString) {
        return ReaderHelper.queryReaderString("NOVEL_MSG_TYPE_START_VOICE_TO_TTS", paramString);
    }

    public String startVoiceToToastMessage(String paramString) {
        return ReaderHelper.queryReaderString("NOVEL_MSG_TYPE_START_VOICE_TO_TOAST", paramString);
    }

    public void startToOpenPlayerMessage() {
        ReaderHelper.queryReaderString("NOVEL_MSG_START_TO_OPEN_PLAYER", null);
    }

    public void updateToneTextMessage(String text) {
        ReaderHelper.queryReaderString("NOVEL_MSG_UPDATE_TONE_TEXT", text);
    }

    /**
     * Clears the shared static, so later getInstance calls build a new object.
     */
    public void reset() {
        this.instance = null;
    }
}
