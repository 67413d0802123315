/*
 * The constructor takes a topic id, click info and an ad item but stores none of them, so
 * instances hold no state.
 */
package novel.thread.model;

import ad.model2.AdItem;
import app.reader.download.buy.AdClickInfo;

public class RequestConfig {

    public RequestConfig(String topicId, AdClickInfo clickInfo, AdItem adItem) {
    }
}
