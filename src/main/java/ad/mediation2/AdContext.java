/*
 * Extends AdSource with an event listener and a chapter configuration.
 */
package ad.mediation2;

import chapter.ChapterConfig;
import ad.listener.AdEventListener;

public interface AdContext extends AdSource {

    AdEventListener getListener();
    ChapterConfig getConfig();

}
