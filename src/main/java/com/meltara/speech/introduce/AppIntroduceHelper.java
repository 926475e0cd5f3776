/*
 * Binds a list to one horizontal row of pictures. bind sets a left-to-right LinearLayoutManager
 * and an adapter that makes each item an ImageView in code, then loads the item's imgUrl into it
 * when the item is bound.
 */
package com.meltara.speech.introduce;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;

import java.util.List;

/**
 * Shows an app's introduction pictures side by side in a list, each itemWidth wide with
 * itemMargin after it.
 */
public class AppIntroduceHelper {

    public void bind(RecyclerView list, final List<AdAppIntroduceInfoList> items, final int itemWidth, final int itemMargin) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell is itemWidth pixels wide and fills the list's height; the right margin
                // spaces neighbouring cells, and the last cell keeps it too.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                params.rightMargin = itemMargin;
                image.setLayoutParams(params);
                // ViewHolder is abstract, so an empty anonymous subclass wraps the image.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                ImageLoaders.getImageLoader().loadImage(image.getContext(), items.get(position).imgUrl, image);
            }

            @Override
            public int getItemCount() {
                // This reads the size of the passed list each time, so changes to that list show
                // only after the adapter is notified.
                return items.size();
            }
        });
    }
}
