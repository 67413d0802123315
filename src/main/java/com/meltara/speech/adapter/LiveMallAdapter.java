/*
 * Lists live-mall goods in a single row layout, filling the icon, name, price, explanation tip,
 * button text and up to two tag labels from each LiveVideoGood. The explanation and price
 * visibility come from the good's flags. Each row gets its own click object that passes the bound
 * good to the optional GoodsClickListener, with no debounce.
 */
package com.meltara.speech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.GoodsClickListener;
import app.ad.action.ImageLoaderHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.List;

public class LiveMallAdapter extends RecyclerView.Adapter {

    public List<LiveVideoGood> goods;
    /**
     * Set in onCreateViewHolder and reused by every bind for image loading.
     */
    public Context context;
    public GoodsClickListener clickListener;

    public LiveMallAdapter(List<LiveVideoGood> videoGoods) {
        goods = videoGoods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_mall_item, parent, false);
        return new MallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns MallViewHolder.
        MallViewHolder viewHolder = (MallViewHolder) holder;
        LiveVideoGood good = goods.get(position);
        ImageLoaderHelper.getImageLoader().loadImage(context, good.getLogo(), viewHolder.icon);
        viewHolder.adName.setText(good.getAdName());
        // The price text is shown without a currency sign here; the separate priceUnit view
        // carries the unit and is toggled together with it below.
        viewHolder.price.setText(good.getShowPrice());
        viewHolder.explanation.setText(good.getInExplanationTip());
        viewHolder.buy.setText(good.getButton());
        // Both tags are cleared first so a recycled row never keeps a previous good's tags when
        // this good has fewer.
        viewHolder.tag1.setText("");
        viewHolder.tag2.setText("");
        // Index 1 goes to tag1 and every other index writes tag2. So one tag lands in tag2, two
        // tags fill both, and with three or more tags tag2 ends up holding the last one. Tag
        // entries are cast to CharSequence.
        for (int index = 0; index < good.getTags().size(); index++) {
            TextView tag = viewHolder.tag2;
            if (index == 1) {
                tag = viewHolder.tag1;
            }
            tag.setText((CharSequence) good.getTags().get(index));
        }

        // Only the exact value 1 shows the explanation tip; any other value hides it while keeping
        // its space.
        if (good.getInExplanation() == 1) {
            viewHolder.explanation.setVisibility(View.VISIBLE);
        } else {
            viewHolder.explanation.setVisibility(View.INVISIBLE);
        }

        if (good.isIsShowPrice()) {
            viewHolder.priceUnit.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
        } else {
            viewHolder.priceUnit.setVisibility(View.INVISIBLE);
            viewHolder.price.setVisibility(View.INVISIBLE);
        }
        // The listener holds the good object bound now, not a position, so the click reports that
        // good even if the list shifts before a rebind.
        viewHolder.itemView.setOnClickListener(new LiveGoodClickListener(good));

    }

    public class MallViewHolder extends RecyclerView.ViewHolder {

        public XzVoiceRoundImageView icon;
        public TextView explanation;
        public TextView adName;
        public TextView tag1;
        public TextView tag2;
        public TextView priceUnit;
        public TextView price;
        public TextView buy;

        public MallViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.xlx_voice_detail_ad_icon);
            explanation = itemView.findViewById(R.id.xlx_voice_tv_explanation);
            adName = itemView.findViewById(R.id.xlx_voice_tv_ad_name);
            tag1 = itemView.findViewById(R.id.xlx_voice_tv_ad_tag_1);
            tag2 = itemView.findViewById(R.id.xlx_voice_tv_ad_tag_2);
            priceUnit = itemView.findViewById(R.id.xlx_voice_tv_ad_price_unit);
            price = itemView.findViewById(R.id.xlx_voice_tv_ad_price);
            buy = itemView.findViewById(R.id.xlx_voice_tv_go_buy);
        }
    }

    /**
     * An inner (non-static) class, so it reads the adapter's current clickListener at click time
     * rather than the one set when the row was bound.
     */
    class LiveGoodClickListener implements View.OnClickListener {
        LiveVideoGood liveVideoGood;

        public LiveGoodClickListener(LiveVideoGood liveVideoGood) {
            this.liveVideoGood = liveVideoGood;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onGoodsClick(liveVideoGood);
            }
        }
    }
}
