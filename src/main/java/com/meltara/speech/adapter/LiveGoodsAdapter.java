/*
 * Lays out a list of live-video goods in one of three row layouts, chosen from the list size and
 * the row position. Each style fills the logo, name, button text and an optional "¥" price from a
 * LiveVideoGood. Row clicks are passed to an optional GoodsClickListener. One lastClickTime is
 * shared by all rows and drops any click that comes within 800 ms of the last accepted one.
 */
package com.meltara.speech.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import listener.GoodsClickListener;
import app.ad.action.DebouncedClickListener;
import app.ad.action.ImageLoaderHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.List;

public class LiveGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and not copied, so the caller must call the usual notify methods after
     * changing it, or counts and positions go out of step.
     */
    public List<LiveVideoGood> goods;
    /**
     * Captured in onCreateViewHolder and later used by onBindViewHolder for image loading, which
     * works because RecyclerView always creates a holder before binding it.
     */
    public Context context;
    /**
     * Optional; when null, clicks are still debounced but nothing is reported.
     */
    public GoodsClickListener clickListener;

    //上个点击的时间
    public long lastClickTime;

    public LiveGoodsAdapter(List<LiveVideoGood> videoGoods) {
        goods = videoGoods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A list of two or fewer goods puts style 1 first; a longer list puts style 2 first; every
        // other row is style 3. For example, 2 goods give types 1,3 and 5 goods give 2,3,3,3,3.
        if (goods.size() <= 2) {
            return position == 0 ? 1 : 3;
        } else {
            return position == 0 ? 2 : 3;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The same inflater context is used for all three styles; only the layout resource differs
        // by view type.
        context = parent.getContext();
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_video_goods_item_style1, parent, false);
            return new GoodsStyle1ViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_video_goods_item_style2, parent, false);
            return new GoodsStyle2ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_video_goods_item_style3, parent, false);
            return new GoodsStyle3ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The type is recomputed from the current list size, and the instanceof checks below skip
        // filling when a recycled holder does not match that type, leaving it with its old
        // content.
        int viewStyle = getItemViewType(position);
        if (viewStyle == 1) {
            if (holder instanceof GoodsStyle1ViewHolder) {
                GoodsStyle1ViewHolder viewHolder = (GoodsStyle1ViewHolder) holder;
                LiveVideoGood good = goods.get(position);
                ImageLoaderHelper.getImageLoader().loadImage(context, good.getLogo(), viewHolder.image);
                viewHolder.fullBuy.setText(good.getButton());
                viewHolder.buy.setText(good.getButton());
                viewHolder.name.setText(good.getAdName());
                // Style 1 shows either the price row (price and its group) or a full-width buy
                // button, never both. INVISIBLE rather than GONE keeps the layout space fixed.
                if (good.isIsShowPrice()) {
                    viewHolder.price.setVisibility(View.VISIBLE);
                    // getShowPrice is concatenated after the yuan sign as-is, so any formatting
                    // must already be in the value.
                    viewHolder.price.setText("¥" + good.getShowPrice());
                    viewHolder.priceGroup.setVisibility(View.VISIBLE);
                    viewHolder.fullBuy.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.price.setVisibility(View.INVISIBLE);
                    viewHolder.priceGroup.setVisibility(View.INVISIBLE);
                    viewHolder.fullBuy.setVisibility(View.VISIBLE);
                }
            }
        } else if (viewStyle == 2) {
            if (holder instanceof GoodsStyle2ViewHolder) {
                GoodsStyle2ViewHolder viewHolder = (GoodsStyle2ViewHolder) holder;
                LiveVideoGood good = goods.get(position);
                ImageLoaderHelper.getImageLoader().loadImage(context, good.getLogo(), viewHolder.image);
                viewHolder.name.setText(good.getAdName());
                viewHolder.buy.setText(good.getButton());
                if (good.isIsShowPrice()) {
                    viewHolder.price.setVisibility(View.VISIBLE);
                    viewHolder.price.setText("¥" + good.getShowPrice());
                } else {
                    viewHolder.price.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (holder instanceof GoodsStyle3ViewHolder) {

                GoodsStyle3ViewHolder viewHolder = (GoodsStyle3ViewHolder) holder;
                LiveVideoGood good = goods.get(position);
                ImageLoaderHelper.getImageLoader().loadImage(context, good.getLogo(), viewHolder.image);
                viewHolder.name.setText(good.getAdName());
                if (good.isIsShowPrice()) {
                    viewHolder.price.setVisibility(View.VISIBLE);
                    viewHolder.price.setText("¥" + good.getShowPrice());
                } else {
                    viewHolder.price.setVisibility(View.INVISIBLE);
                }
            }
        }

        // A new listener is attached on every bind. It looks the good up by the position captured
        // here, not by the holder's current position.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                LiveVideoGood good = goods.get(position);
                // elapsedRealtime is monotonic, so wall-clock changes do not affect the gate. For
                // example, if a click is accepted at 1000 ms, a click on any row at 1500 ms is
                // dropped (500 ≤ 800), and one at 1900 ms passes.
                boolean isCanClick = SystemClock.elapsedRealtime() - lastClickTime > 800L;
                if (isCanClick) {
                    // The time is updated only for accepted clicks, so a burst of rapid clicks
                    // cannot keep extending the block.
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (clickListener != null) {
                        clickListener.onGoodsClick(good);
                    }
                }
            }
        });

    }

    /**
     * Style 1 has two buy labels that both get the button text; the price flag decides which one
     * is visible.
     */
    public static class GoodsStyle1ViewHolder extends RecyclerView.ViewHolder {
        public XzVoiceRoundImageView image;
        public TextView name;
        public TextView price;
        public TextView buy;
        public TextView fullBuy;
        public Group priceGroup;

        public GoodsStyle1ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            name = itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            price = itemView.findViewById(R.id.xlx_voice_tv_goods_price);
            buy = itemView.findViewById(R.id.xlx_voice_tv_goods_buy);
            fullBuy = itemView.findViewById(R.id.xlx_voice_tv_goods_full_buy);
            priceGroup = itemView.findViewById(R.id.xlx_voice_group_price_statue);
        }
    }

    /**
     * Style 2 has one buy label and hides only the price text when there is no price.
     */
    public static class GoodsStyle2ViewHolder extends RecyclerView.ViewHolder {

        public XzVoiceRoundImageView image;
        public TextView name;
        public TextView price;
        public TextView buy;

        public GoodsStyle2ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            name = itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            price = itemView.findViewById(R.id.xlx_voice_tv_goods_price);
            buy = itemView.findViewById(R.id.xlx_voice_tv_goods_buy);
        }
    }

    /**
     * Style 3 has no buy label, only the image, the name and the optional price.
     */
    public static class GoodsStyle3ViewHolder extends RecyclerView.ViewHolder {
        public XzVoiceRoundImageView image;
        public TextView name;
        public TextView price;

        public GoodsStyle3ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            name = itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            price = itemView.findViewById(R.id.xlx_voice_tv_goods_price);
        }
    }
}
