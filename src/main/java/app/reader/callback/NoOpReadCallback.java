/*
 * Text callback passed to the last-page save; it keeps its ReadDataCallback owner and ignores the
 * text it receives.
 */
package app.reader.callback;

import app.reader2.TextCallback;

public class NoOpReadCallback implements TextCallback {
    public final ReadDataCallback owner;

    public NoOpReadCallback(ReadDataCallback readDataCallback) {
        this.owner = readDataCallback;
    }

    @Override
    public void onText(String text) {
    }
}
