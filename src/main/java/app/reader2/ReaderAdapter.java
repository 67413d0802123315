/*
 * Lifecycle and layout callbacks for a reader component: attach, start, pause, resume, stop and
 * close, each with a Context, plus updates for views, progress and margins.
 */
package app.reader2;

import android.content.Context;
import android.view.View;

public interface ReaderAdapter {

    void onAttach(Context context);

    void onAdResume(Context context);

    void onPause(Context context);

    void onStart(Context context);

    void onViewUpdated(String message, View view, boolean visible);

    void onClose(Context context);

    void onStop(Context context);

    void onProgressChanged(int progress);

    void onMarginsChanged(int leftMargin, int topMargin, int rightMargin, int bottomMargin);

}
