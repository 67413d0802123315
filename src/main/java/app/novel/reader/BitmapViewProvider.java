/*
 * Declares one method that returns a View; implementations decide which view to hand out.
 */
package app.novel.reader;

import android.view.View;

public interface BitmapViewProvider {
    View getBitmapView();
}
