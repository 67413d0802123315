package app.reader.action;

import app.novel.reader.ReaderHelper;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderStateUpdater implements Runnable {
    public final FBReader reader;

    public ReaderStateUpdater(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // There is no null check on f1 here, so it must return a controller when this runs.
        FBReader.f1(this.reader).notchScreen = ReaderHelper.isNotchScreen(this.reader.n());
    }
}
