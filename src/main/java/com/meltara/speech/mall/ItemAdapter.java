/*
 * Lists the objects in data with one inflated layout per item; each bind hands that position's
 * object to the subclass's convert, which fills views through ViewHolder.setText.
 */
package com.meltara.speech.mall;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout; subclasses fill each item's views in convert.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    public final int layoutRes;
    /**
     * Read on each bind and count; after changing it, notify the adapter so the list redraws.
     */
    public final List<Object> data = new ArrayList<>();

    public ItemAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public abstract void convert(ViewHolder helper, Object item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the view itself, hence attachToRoot false; parent only gives
        // layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Finds the view on each call, casts it to TextView, and returns the holder for chaining.
         */
        public ViewHolder setText(int viewId, CharSequence text) {
            ((TextView) itemView.findViewById(viewId)).setText(text);
            return this;
        }
    }
}
