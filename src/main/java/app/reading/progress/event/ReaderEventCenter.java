package app.reading.progress.event;

import callbacks.event.EventCallback;

/**
 * Holds the listener that the reader's statistic events go to; the host sets it at start-up and
 * every part of the reader reads it from the one instance.
 */
public class ReaderEventCenter {
    public static final ReaderEventCenter sInstance = new ReaderEventCenter();

    /**
     * Null until the host sets it, so check it before calling. volatile lets a listener set on one
     * thread be seen on the others.
     */
    public volatile EventCallback eventCallback;
}
