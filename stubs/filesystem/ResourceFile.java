// Stands in for the e-book engine's resource file base (outside code): a file named by a path
// inside the app's resources; subclasses say how it is read.
package filesystem;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public abstract class ResourceFile extends ZLFile {
    public final String myName;

    protected ResourceFile(String name) {
        myName = name;
    }
}
