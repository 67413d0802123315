/*
 * Shows a list of tag strings, one TextView per row in a single tag layout. A null list is treated
 * as empty.
 */
package com.meltara.speech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;

import java.util.List;

public class LiveTagAdapter extends RecyclerView.Adapter {

    public List<String> tags;

    public LiveTagAdapter(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        // The null check makes a null list show zero rows, so onBindViewHolder is never reached
        // with a null list.
        return tags == null ? 0 : tags.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_tag, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TagViewHolder viewHolder = (TagViewHolder) holder;
        // Each string is set as-is; a null entry is passed straight to setText.
        viewHolder.tagText.setText(tags.get(position));
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView tagText;
        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.xlx_voice_tv_tag);
        }
    }
}
