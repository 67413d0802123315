/*
 * An abstract CountdownDialog that passes the context and theme through and adds a public keepOpen
 * flag.
 */
package app.dialog2;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class ThemedDialog extends CountdownDialog{
    public boolean keepOpen;

    public ThemedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
