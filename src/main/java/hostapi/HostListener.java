/*
 * Host callback that receives data, optionally with event parameters, reports readiness and takes
 * display flags.
 */
package hostapi;

import app.event.EventParams;

public interface HostListener {

    void handleData(Object data);

    void handleDataWith(Object data, EventParams ep);

    boolean isReady();

    void setFlags(boolean nightMode, boolean persist);
}
