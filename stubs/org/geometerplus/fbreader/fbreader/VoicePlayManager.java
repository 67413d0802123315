// Stands in for the e-book engine's read-aloud manager (outside code): the play state of a
// book's read-aloud (start, pause, resume, stop) and when the playing began.
package org.geometerplus.fbreader.fbreader;

import android.content.Context;

public class VoicePlayManager {
    /** Play states. */
    public enum c_2 {
        PLAYING, BLOCK, PAUSE, STOP
    }

    /** Where the read-aloud was started from. */
    public enum b_2 {
        NORMAL_READER
    }

    /** When the current playing began, in milliseconds; 0 while nothing plays. */
    public static volatile long I;

    public final Context context;
    private c_2 state = c_2.STOP;
    private b_2 source = b_2.NORMAL_READER;
    private long bookGid;

    public VoicePlayManager(Context context) {
        this.context = context;
    }

    public synchronized c_2 g0() {
        return state;
    }

    public synchronized void w(c_2 newState) {
        if (newState == c_2.PLAYING && state != c_2.PLAYING) {
            I = System.currentTimeMillis();
        }
        state = newState;
    }

    /** Sets where the next read-aloud starts from. */
    public synchronized void v(b_2 from) {
        source = from;
    }

    /** Starts reading the book aloud. */
    public synchronized void t(long gid, int chapterIndex, int from, int offset) {
        bookGid = gid;
        w(c_2.PLAYING);
    }

    public synchronized void pausePlay() {
        if (state == c_2.PLAYING) {
            state = c_2.PAUSE;
        }
    }

    public synchronized void resumePlay() {
        if (state == c_2.PAUSE) {
            w(c_2.PLAYING);
        }
    }

    /** Stops the read-aloud. */
    public synchronized void J() {
        state = c_2.STOP;
        I = 0;
    }

    /** Stops the read-aloud (from the scroll reader). */
    public void j() {
        J();
    }

    /** Clears the playing book after a stop. */
    public synchronized void r() {
        bookGid = 0;
        I = 0;
    }
}
