// Stands in for the host's "link not supported" dialog: an activity that shows a message dialog
// and closes when it is dismissed.
package com.baidu.searchbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public class SchemeNotSupportDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage("This link is not supported.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
