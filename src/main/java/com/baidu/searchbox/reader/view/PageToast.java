package com.baidu.searchbox.reader.view;

import android.widget.Toast;

/**
 * The toast shown over the reader's page, which goes away when the menu opens.
 */
public class PageToast {
    public static Toast current;

    /** Cancels the page's toast, if one shows. */
    public static void a() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
