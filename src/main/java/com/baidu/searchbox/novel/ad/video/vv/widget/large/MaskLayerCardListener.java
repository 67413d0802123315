/*
 * Abstract card-view listener that also carries a mask-layer listener reference for its
 * subclasses.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

public abstract class MaskLayerCardListener implements VelroRaVvCardViewLarge.CardViewListener {
    public MaskLayerListener listener;
}
