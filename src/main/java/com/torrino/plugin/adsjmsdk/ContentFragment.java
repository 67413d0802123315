/*
 * Fragment that inflates the content list layout and, when loadContent is called, builds a content
 * ad and shows it inside that layout through the fragment's own child fragment manager.
 */
package com.torrino.plugin.adsjmsdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ContentFragment extends Fragment {
    public ContentFragment() {
        // Required empty public constructor
    }

    /**
     * Call only while the fragment is attached: getActivity() returns null before attachment, and
     * getChildFragmentManager() throws an IllegalStateException then.
     */
    public void loadContent(String adid, ad.listener.ContentAdListener listener) {
        final sjmsdk.ContentAd contentAd = new sjmsdk.ContentAd(getActivity(), listener
                , adid);
        contentAd.showContentIn(R.id.main_frame_layout,getChildFragmentManager());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout params, and the container argument
        // goes unused.
        View view = inflater.inflate(R.layout.activity_content_list, null);
        return view;
    }
}
