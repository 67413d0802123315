package readercore;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import ttsengine.TtsEngine;

/**
 * Follows the install of the voice models: marks the install running, and when it ends runs the
 * caller's task if it succeeded.
 */
public class TtsLibInstallListener implements TtsEngine.InstallListener {
    public final NovelCoreReaderManagerCallbackImpl owner;
    public final Runnable onInstalled;
    public final boolean legal;

    public TtsLibInstallListener(NovelCoreReaderManagerCallbackImpl owner, Runnable onInstalled, boolean legal) {
        this.owner = owner;
        this.onInstalled = onInstalled;
        this.legal = legal;
    }

    @Override
    public void onInstallStart() {
        NovelCoreReaderManagerCallbackImpl.sTtsLibInstalling = true;
    }

    @Override
    public void onInstallFinish(boolean success) {
        // Cleared before the task runs, so a later timeout check has nothing to report and the
        // task may start a new install.
        NovelCoreReaderManagerCallbackImpl.sTtsLibInstalling = false;
        // A failed install, or no task given, runs nothing.
        if (success && onInstalled != null) {
            onInstalled.run();
        }
    }
}
