package app.reader.chapter;

import android.view.View;

/**
 * The catalog's retry button: hands the click to the reload listener the catalog was given.
 */
public class ReloadClickListener implements View.OnClickListener {
    public final ChapterMenuFragment fragment;

    public ReloadClickListener(ChapterMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = ChapterMenuFragment.getReloadListener(fragment);
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
