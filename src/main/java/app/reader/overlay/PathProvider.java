/*
 * Gives the reader its root path: the app's external files directory for a fixed subfolder name.
 * If that lookup throws, it falls back to an empty string. The result goes to the optional
 * callback before it is returned.
 */
package app.reader.overlay;

import telrevo.TelreVoHelper;
import org.geometerplus.fbreader.Paths;
import paths.PathCallback;

public class PathProvider implements Paths.RootPathProvider {

    public final PathCallback callback;

    public PathProvider(ClickFilter configRef, PathCallback configRefCopy) {
        this.callback = configRefCopy;
    }

    @Override
    public String getPath() {
        String path;
        try {
            path = TelreVoHelper.getAppContext().getExternalFilesDir("com.example.novelreader").getPath();
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        }
        if (callback != null) {
            callback.onPathResolved(path);
        }
        return path;
    }
}
