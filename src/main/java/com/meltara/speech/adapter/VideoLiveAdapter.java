/*
 * Pages through live-video ads, creating one full-page ad view per VideoLiveBean. The view class
 * is chosen from the ad's livePageShowModel. Every page is built with the activity's shared
 * videoPlayer and pollingTimer, so all pages use the same player and timer. Binding passes the
 * bean's ad detail and over-page result into the page's setData.
 */
package com.meltara.speech.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.live.AdPageBase;
import com.meltara.speech.live.DownloadLivePage;
import com.meltara.speech.live.DownloadLivePageV2;
import com.meltara.speech.live.DownloadLivePageV3;
import com.meltara.speech.live.LiveVideoView;
import com.meltara.speech.page.LiveVideoActivityBase;
import com.meltara.speech.voicereadsdk.bean.VideoLiveBean;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.List;

public class VideoLiveAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the shared player and timer read in onCreateViewHolder, so those fields must be set
     * before the first holder is created.
     */
    public LiveVideoActivityBase config;
    public List<VideoLiveBean> beans;

    @Override
    public int getItemCount() {
        return beans.size();
    }
    @Override
    public int getItemViewType(int position) {
        try {
            // Any failure reading the show model, such as a null bean or detail, is caught and
            // falls back to type 1.
            return beans.get(position).getSingleAdDetailResult().livePageShowModel;
        } catch (Throwable e) {
        }
        return 1;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 builds the V2 page, type 3 the V3 page, and every other value, including the
        // fallback 1, builds the base DownloadLivePage.
        AdPageBase adPageBase;
        if (viewType == 2) {
            adPageBase = new DownloadLivePageV2(config, config.videoPlayer, config.pollingTimer);
        } else if (viewType == 3) {
            adPageBase = new DownloadLivePageV3(config, config.videoPlayer, config.pollingTimer);
        } else {
            adPageBase = new DownloadLivePage(config, config.videoPlayer, config.pollingTimer);
        }
        // The page object itself is the row's item view; the holder casts it to LiveVideoView, so
        // each page class chosen above must be one.
        return new VideoLiveViewHolder(adPageBase);
    }

    public VideoLiveAdapter(LiveVideoActivityBase config, List<VideoLiveBean> beans) {
        this.config = config;
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoLiveViewHolder viewHolder = (VideoLiveViewHolder) holder;
        VideoLiveBean videoLiveBean = beans.get(position);
        OverPageResult overPageResult = videoLiveBean.getOverPageResult();
        SingleAdDetailResult singleAdDetailResult = videoLiveBean.getSingleAdDetailResult();
        // setData runs on every bind, so a recycled page is refilled with the new bean's results.
        // Either result may be whatever the bean holds, including null.
        viewHolder.view.setData(singleAdDetailResult, overPageResult);
    }

    public class VideoLiveViewHolder extends RecyclerView.ViewHolder {

        public final LiveVideoView view;

        public VideoLiveViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast throws ClassCastException if a non-LiveVideoView item view is passed in.
            view = (LiveVideoView) itemView;
        }
    }
}
