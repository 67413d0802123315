/*
 * Presents a full-width, 400dp-high popup that lists fixed quick phrases. The constructor builds
 * the list, logs a page-view event and wires two exits: the close icon only dismisses, while
 * tapping a row dismisses and then, if the public listener field is set, reports the chosen text
 * and hands it on. The listener is read at click time, so it may be assigned after construction.
 */
package com.meltara.speech.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;

import java.util.Arrays;
import java.util.Collections;

import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;
import app.ad.action.DensityUtils;
import com.meltara.speech.ui.BaseRecyclerAdapter;

public class PhrasesPopup extends PopupWindow {

    public PhrasesAdapter adapter;
    public PhraseSelectListener listener;

    public PhrasesPopup(Activity activity) {

        View view = LayoutInflater.from(activity).inflate(R.layout.xlx_voice_popup_live_video_common_words,null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // dpToPx turns 400 density-independent pixels into device pixels, so the height scales
        // with screen density.
        setHeight(DensityUtils.dpToPx(400.0F));
        setContentView(view);
        ReportClient.reportEvent("phrases_page_view");

        RecyclerView recyclerView = view.findViewById(R.id.xlx_voice_rv_common_words);

        view.findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("phrases_quit_click");
                dismiss();
            }
        });

        recyclerView.setAdapter(adapter = new PhrasesAdapter());

        adapter.setData(Arrays.asList("主播你敢说，中国人不骗中国人吗？",
                "有没有用过的老铁说下情况？",
                "主播真棒！",
                "主播能演示下吗？"));

        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
                // Dismissing comes first and happens even without a listener; in that case the tap
                // is neither reported nor delivered.
                dismiss();
                if (listener != null){
                    ReportClient.reportEventWithParams("phrases_send_click", Collections.singletonMap("content",adapter.data.get(position).toString()));
                    listener.onPhraseSelected(adapter.data.get(position).toString());
                }
            }
        });

    }

    public class PhrasesAdapter extends BaseRecyclerAdapter{

        public PhrasesAdapter() {
            super(R.layout.xlx_voice_layout_live_video_common_words);
            // Registers the send view inside each row as a child click id with the base adapter.
            addChildClickIds(new int[]{R.id.xlx_voice_tv_send});
        }

        @Override
        public void convert(ViewHolder helper, Object item) {
            // Items are cast to String, so setData must be given only strings, as the four phrases
            // above are.
            String obj = (String)item;
            helper.setText2(R.id.xlx_voice_tv_word,obj);
        }
    }

    public interface PhraseSelectListener{
        void onPhraseSelected(String phrase);
    }


}
