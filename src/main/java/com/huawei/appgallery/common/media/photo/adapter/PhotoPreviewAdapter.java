/*
 * Fills a RecyclerView strip of photo thumbnails by id. Each bind loads the thumbnail through
 * PhotoLoader and sends a tap to OnItemClickListener with the bound position. It also shows or
 * hides the white_album view by whether the id is in selectedIds, and draws the selection shape
 * behind the item at selectedPosition. setSelectedIds copies the ids and redraws every item, while
 * setSelectedPosition only stores the value.
 */
package com.huawei.appgallery.common.media.photo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.common.media.photo.util.PhotoLoader;
import com.huawei.appgallery.quicknotekit.Drawable2;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.sns.ui.chat.photo.view.PhotoGridImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *  图片预览适配器
 *
 */
public class PhotoPreviewAdapter extends RecyclerView.Adapter<PhotoPreviewAdapter.PreviewViewHolder> {
    /**
     * Never null after construction, since a null argument becomes an empty list; the caller's
     * list is held by reference, not copied.
     */
    private List<Integer> items;
    /**
     * The adapter's own copy: setSelectedIds clears and refills it, so later changes to the
     * caller's list do not show here.
     */
    private List<Integer> selectedIds = new ArrayList();
    /**
     * Starts at 0, so the first item is highlighted until another position is set.
     */
    private int selectedPosition;

    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
        this.notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; the highlight moves when items are next bound.
        this.selectedPosition = selectedPosition;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PhotoPreviewAdapter(List<Integer> items, @Nullable OnItemClickListener listener) {
        this.items = items == null ? new ArrayList<Integer>() : items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        if(items != null && position < items.size()) {
            int id = items.get(position);
            PhotoLoader.loadThumbnail(holder.imageView, id);
            // The listener captures the position at bind time and is replaced on every bind.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            // Example: with selectedIds [5], item id 5 hides the white_album view and id 6 shows
            // it. Both branches are needed for recycled holders.
            if (selectedIds.contains(id)) {
                holder.checkView.setVisibility(View.GONE);
            } else {
                holder.checkView.setVisibility(View.VISIBLE);
            }
            if (selectedPosition == position) {
                holder.layout.setBackgroundResource(Drawable2.media_chat_select_image_shape);
            } else {
                holder.layout.setBackground(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewTape) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResources.media_photo_priview_original_item, viewGroup, false);
        return new PreviewViewHolder(view);
    }

    /**
     * ViewHolder类
     *
     */
    class PreviewViewHolder extends RecyclerView.ViewHolder{
        private final PhotoGridImageView imageView;
        private final RelativeLayout layout;
        private final View checkView;
        /**
         * Looks up the three child views once per holder, so later binds do not search the view
         * tree again.
         */
        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds12.photo_image_view);
            layout = itemView.findViewById(ResourceIds12.layout_priview);
            checkView = itemView.findViewById(ResourceIds12.white_album);
        }
    }
}
