/*
 * Delayed step that LiteReaderStartTask schedules after hiding menus; it calls playOrResume on
 * that task's manager.
 */
package app.reader.render;

public class VoicePlayTask implements Runnable {
    public final LiteReaderStartTask parent;

    public VoicePlayTask(LiteReaderStartTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        this.parent.manager.playOrResume();
    }
}
