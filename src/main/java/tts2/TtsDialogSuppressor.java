/*
 * Sets or clears the shared TtsDialogs.suppressed flag, which every TtsDialogs method checks
 * before showing anything.
 */
package tts2;

/**
 * 用于TTS对话框中“dismissCallback”回调，触发控制禁用对话框显示
 */
public class TtsDialogSuppressor {

    public TtsDialogSuppressor(){
    }

    public void enableTtsDialogs() {
        TtsDialogs.suppressed = false;
    }

    public void disableTtsDialogs() {
        TtsDialogs.suppressed = true;
    }
}
