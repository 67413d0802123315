/*
 * Receives download-button state changes for a VelroRaJiliVideoView. It acts only while that view
 * holds ad data. It branches on the state's ordinal, reading the ad's package name and the NAVIDEO
 * page value for ordinals 1 to 9.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import novel.novel.download.core.model.novel.state.DownloadState;
import novel.sdk.ad.base.stat.type.AdPageType;
import novel.sdk.ad.ubc.event.type.MaterialType;
import novel.sdk.ad.ubc.event.type.StatActionType;

/**
 * Implements the view's StateChangeHandler, which extends the download button's
 * StateChangeListener, so bindDownloadBtn can register an instance on the button.
 */
public class AlsStateChangeListener implements VelroRaJiliVideoView.StateChangeHandler {

    /**
     * The view whose ad data is read on each state change; it is fixed in the constructor.
     */
    public final VelroRaJiliVideoView owner;

    public AlsStateChangeListener(VelroRaJiliVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(DownloadState state, int percent) {
        // Nothing happens until the view holds ad data, since every branch below reads it.
        if (VelroRaJiliVideoView.getAdData(owner) != null) {
            // Branches on the enum's position, not its constants. Ordinals 1 to 8 break out to the
            // reads after the switch, 9 does its reads and returns inside its case, and any other
            // ordinal, including 0, returns at once.
            switch (state.ordinal()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: {
                    StatActionType clickType = StatActionType.CLICK;
                    break;
                }
                case 8: {
                    StatActionType clickType = StatActionType.CLICK;
                    break;
                }
                case 9: {
                    MaterialType imageType = MaterialType.IMAGE;
                    String packageName = VelroRaJiliVideoView.getAdData(owner).packageName;
                    String pageName = AdPageType.NAVIDEO.value;
                    return;
                }
                default:
                    return;
            }
            String packageName = VelroRaJiliVideoView.getAdData(owner).packageName;
            String pageName = AdPageType.NAVIDEO.value;
        }
    }
}
