// Stand-in for the KS ad SDK's content page fragment: a placeholder page naming its position; its
// item enters and its video starts when the page resumes, both pause and the item leaves when it
// pauses.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ContentPageFragment extends Fragment implements KsContentPage {
    private final ContentItem item = new ContentItem();
    private PageListener pageListener;
    private VideoListener videoListener;

    public ContentPageFragment() {
    }

    ContentPageFragment(long posId) {
        item.id = posId + "-1";
    }

    @Override
    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("Content " + item.id);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageListener != null) {
            pageListener.onPageEnter(item);
        }
        if (videoListener != null) {
            videoListener.onVideoPlayStart(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoListener != null) {
            videoListener.onVideoPlayPaused(item);
        }
        if (pageListener != null) {
            pageListener.onPagePause(item);
            pageListener.onPageLeave(item);
        }
    }
}
