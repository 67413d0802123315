/*
 * Sends show statistics for video ads over two channels: a typed ad event through sendAdEvent and
 * a stat through sendAdStat819. Both methods ignore a null ad, derive a layout value from the
 * reader's flip mode and take the strategy from ReaderReportUtils. reportShow reports a show on
 * the detail page. reportNaVideoShow reports a show on the video page, and its flag decides the
 * stat style and the last two event arguments.
 */
package app.reader.ad;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.model.AdItem;
import telrevo.TelreVoHelper;
import app.config4.ClickThrottle;
import app.novel.catalog.NovelUtils;
import app.velrora.ReaderReportUtils;
import sdk.novel.reader.ad.stat.model.AdEventType;
import app.reading.progress.ReaderManager;
import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;
import app.rewardvideo.NovelStatUtils;

public abstract class VideoAdStats {
    static {
        new AtomicBoolean(false);
    }

    public static void reportShow(AdItem result) {
        if (result == null) {
            return;
        }
        // flipMode 2 sends "0" as the layout value; any other mode sends "1".
        boolean isVerticalMode = ReaderManager.getInstance(TelreVoHelper.getAppContext()).flipMode == 2;
        NovelUtils.sendAdEvent(
                AdEventType.SHOW,
                AdPageType.NOVELDETAIL,
                AdClickArea.VIDEO,
                NovelUtils.getCurrentAdId(),
                isVerticalMode ? "0" : "1",
                String.valueOf(ReaderReportUtils.resolveStrategy(false)),
                null,
                "0"
        );
        // The title goes into the stat both as-is and mapped through mapLegacyAdStyle to give the
        // style.
        String title = result.title;
        NovelStatUtils.sendAdStat819(
                "novel",
                "show",
                "afd",
                "720",
                "",
                title,
                ClickThrottle.mapLegacyAdStyle(title)
        );
    }

    public static void reportNaVideoShow(AdItem result, boolean isFullscreen) {
        if (result != null) {
            boolean isVerticalMode = ReaderManager.getInstance(TelreVoHelper.getAppContext()).flipMode == 2;
            String encodeMode;
            String style;
            // With the flag true, the stat style comes from mapLegacyAdStyle of the title and the
            // event gets style "1" with encode mode "0". With it false, the stat style is "force"
            // and the event gets an empty style with encode mode "1".
            if (isFullscreen) {
                String title = result.title;
                NovelStatUtils.sendAdStat819(
                        "novel",
                        "show",
                        "afd",
                        "720",
                        "",
                        title,
                        ClickThrottle.mapLegacyAdStyle(title)
                );
                encodeMode = "0";
                style = "1";
            } else {
                NovelStatUtils.sendAdStat819(
                        "novel",
                        "show",
                        "afd",
                        "720",
                        "",
                        result.title,
                        "force"
                );
                style = "";
                encodeMode = "1";
            }
            // The strategy is resolved with true here and with false in reportShow, and the page
            // type is NAVIDEO instead of NOVELDETAIL.
            NovelUtils.sendAdEvent(
                    AdEventType.SHOW,
                    AdPageType.NAVIDEO,
                    AdClickArea.VIDEO,
                    NovelUtils.getCurrentAdId(),
                    isVerticalMode ? "0" : "1",
                    String.valueOf(ReaderReportUtils.resolveStrategy(true)),
                    style,
                    encodeMode
            );
        }
    }
}
