/*
 * Generic single-layout RecyclerView adapter. It inflates layoutRes for each row, passes each
 * bound item to the subclass's convert method, and connects click listeners on chosen child views
 * to one item listener through AdapterClickListener. ViewHolder caches child lookups by ID for the
 * convert calls.
 */
package com.meltara.speech.ui;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseRecyclerAdapter<D> extends RecyclerView.Adapter {
    @LayoutRes
    public int layoutRes;

    public List<D> data;

    public OnItemClickListener itemClickListener;

    /**
     * Child view IDs that receive click listeners. The set drops duplicates and keeps the order in
     * which IDs were added.
     */
    public LinkedHashSet<Integer> childClickIds = new LinkedHashSet<>();

    public BaseRecyclerAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
        data = new ArrayList<>();
    }

    public BaseRecyclerAdapter(int layoutRes, List<D> data) {
        this.layoutRes = layoutRes;
        this.data = data == null ? new ArrayList<D>() : data;
    }

    public void setData(List<D> data) {
        if (data == null) {
            // A null list clears the current list in place. A non-null list becomes the adapter's
            // list itself, not a copy.
            this.data.clear();
        } else {
            this.data = data;
        }

        notifyDataSetChanged();
    }

    public void addChildClickIds(int... ids) {
        for (int id : ids) {
            childClickIds.add(id);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract void convert(ViewHolder holder, D data);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        convert((ViewHolder) holder, data.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewHolder vh = new ViewHolder(inflater.inflate(layoutRes, parent, false));

        // Listeners are attached only when a holder is created, and only if itemClickListener is
        // already set. Holders created before setItemClickListener therefore get no child clicks,
        // and IDs missing from the row layout are skipped.
        if (itemClickListener != null) {
            for (Integer id : childClickIds) {
                View childView = vh.itemView.findViewById(id);
                if (childView != null) {
                    childView.setOnClickListener(new AdapterClickListener(this, vh));
                }
            }
        }

        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SparseArray<View> views = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Looks the view up once and caches it by ID. A missing view caches null, so it is looked
         * up again on the next call. The cast is unchecked, so a wrong target type fails at the
         * caller's assignment.
         */
        public <V extends View> V findView(@IdRes int id) {
            View view = views.get(id);

            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }

            return (V) view;
        }

        public ViewHolder setText2(@IdRes int id, CharSequence text) {
            TextView textView = findView(id);
            textView.setText(text);
            return this;
        }

        public ViewHolder setVisible(@IdRes int id, boolean isVisible) {
            View view = findView(id);
            // Hidden views use GONE, so they take no space in the row.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            return this;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }
}
