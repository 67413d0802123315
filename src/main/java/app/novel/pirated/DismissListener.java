/*
 * Finishes the pirated-site dialog activity whenever the dialog it listens to is dismissed,
 * whatever caused the dismissal.
 */
package app.novel.pirated;

import android.content.DialogInterface;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final  NovelPiratedDialogActivity activity;

    public DismissListener(NovelPiratedDialogActivity act) {
        this.activity = act;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
