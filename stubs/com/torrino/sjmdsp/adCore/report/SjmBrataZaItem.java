// Stand-in for the sjm DSP SDK's report entry: an ad item, an event and its source.
package com.torrino.sjmdsp.adCore.report;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

public class SjmBrataZaItem {
    public final SjmDspAdItemData item;
    public final String event;
    public final String source;

    public SjmBrataZaItem(SjmDspAdItemData item, String event, String source) {
        this.item = item;
        this.event = event;
        this.source = source;
    }
}
