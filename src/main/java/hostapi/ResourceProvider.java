/*
 * An accessor for Android Resources, reached through the shared HostRegistry instance.
 */
package hostapi;

import android.content.res.Resources;

public class ResourceProvider {

    public Resources getResources() {
        return null;
    }

}
