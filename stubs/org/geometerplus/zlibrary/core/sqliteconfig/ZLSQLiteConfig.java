// Stands in for the e-book engine's option store (outside code): the reader keeps its settings in
// one preferences file ("reader_options", see gc.Preferences), which init() opens at start.
package org.geometerplus.zlibrary.core.sqliteconfig;

import android.content.Context;

public final class ZLSQLiteConfig {
    private ZLSQLiteConfig() {
    }

    public static void init(Context context) {
        context.getSharedPreferences("reader_options", Context.MODE_PRIVATE);
    }
}
