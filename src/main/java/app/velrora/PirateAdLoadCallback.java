/*
 * Error path of the pirated ad request. The result is cast to an Exception and its message is
 * logged. The fail action then runs, and two failure clicks and the flow's duration are reported
 * through the encode reporting calls.
 */
package app.velrora;

import app.novel.catalog.NovelUtils;
import app.novel.ui2.Logger;
import text.StringUtils;
import trace.flow.FlowWrapper;

public class PirateAdLoadCallback implements AdResultListener {
    public final AdFailListener failAction;
    public final FlowWrapper adRecord;

    public PirateAdLoadCallback(VelroRaRepository repository, AdFailListener failAction, FlowWrapper adRecord) {
        this.failAction = failAction;
        this.adRecord = adRecord;
    }

    @Override
    public void accept(Object object) {
        Exception e = (Exception) object;
        Logger.warn("VelroRaRepository", StringUtils.builder("load pirated ad:").append(e.getMessage()).toString());
        failAction.handleFailure();
        NovelUtils.reportEncodeReaderClick("adfail");
        NovelUtils.reportEncodeReaderClick("adcontenterror");
        NovelUtils.reportEncodeDuration(adRecord);
    }
}
