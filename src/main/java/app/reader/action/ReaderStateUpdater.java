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
        // There is no null check on the controller here, so one must exist when this runs.
        ReaderHelper.getReaderCore().notchScreen = ReaderHelper.isNotchScreen(this.reader.getActivity());
    }
}
