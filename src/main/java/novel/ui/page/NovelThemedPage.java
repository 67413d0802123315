/*
 * A browser page that reloads any pending content, turns immersive mode on and applies the theme
 * colour GC9 each time its window focus changes.
 */
package novel.ui.page;

import com.example.novelaarmerge.R;

import app.ui.reader.BaseBrowserActivity;

import novel.util.NovelUtil;

public class NovelThemedPage extends BaseBrowserActivity {

    @Override
    public void onWindowFocusChanged(boolean v) {
        if (isPendingReload) {
            reloadContent();
        }
        setImmersive(true);

        // Runs on every focus change, so a colour set by applySystemBarColor is replaced by GC9
        // the next time focus changes.
        loadPage(NovelUtil.getThemeColor(R.color.GC9));
    }

    /** Tints the status bar; reset goes back to the page colour. */
    public void applySystemBarColor(int color) {
        loadPage(color);
    }

    public void resetSystemBarColor() {
        loadPage(NovelUtil.getThemeColor(R.color.GC9));
    }

}
