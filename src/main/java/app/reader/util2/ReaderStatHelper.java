package app.reader.util2;

import app.reading.progress.ReadProgress;

import util.ReaderHelper;

/** Reports a click on a reader setting; local txt books report under "novel_native". */
public final class ReaderStatHelper {
    private ReaderStatHelper() {
    }

    public static void reportSettingClick(ReadProgress book, String value) {
        // Type 4 is a local txt book; a null book reports as "novel".
        boolean localTxt = book != null && book.type == 4;
        ReaderHelper.reportNovelStat(localTxt ? "novel_native" : "novel", "click", "reader_setting", value, "");
    }
}
