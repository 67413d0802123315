/*
 * Final class whose constructor accepts an Activity and keeps no fields.
 */
package app.novel.catalog;

import android.app.Activity;

public final class ActivityHolder {

    public ActivityHolder(Activity activity) {
    }
}
