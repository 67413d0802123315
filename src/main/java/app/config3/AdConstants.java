/*
 * Static setup that fixes DEFAULT_CODE at zero and installs an empty ReaderCallback3 as
 * ReaderHelper.danmuController.
 */
package app.config3;

import app.novel.reader.ReaderCallback3;
import app.novel.reader.ReaderHelper;

public abstract class AdConstants {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
        ReaderHelper.danmuController = new ReaderCallback3() {};
    }
}
