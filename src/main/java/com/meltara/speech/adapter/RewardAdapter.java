/*
 * Binds each string of items to a plain, unstyled TextView by position; reused rows only have
 * their text replaced.
 */
package com.meltara.speech.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The rewards of a mall ad, one line each.
 */
public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<String> items;

    public RewardAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is read from the list passed to the constructor on every call, so it follows
        // that list's current size.
        return items.size();
    }
}
