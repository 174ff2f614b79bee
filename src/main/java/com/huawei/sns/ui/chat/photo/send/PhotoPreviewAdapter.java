/*
 * Shows one preview item per image id in a RecyclerView. Each bound item loads its image through
 * PhotoDisplay and reports taps by position to the supplied listener. It shows or hides checkMask
 * depending on whether its id is in the checked set, and gets a highlight frame when its position
 * equals the selected one. updateCheckedIds redraws every item, while setSelectedPosition only
 * stores the value, so the frame moves on the next bind.
 */
package com.huawei.sns.ui.chat.photo.send;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.ui.chat.photo.view.PhotoGridImageView;
import com.huawei.sns.ui.photo.PhotoDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览的数据的设定
 */
public class PhotoPreviewAdapter extends RecyclerView.Adapter<PhotoPreviewAdapter.PreviewViewHolder> {

    /**
     * Never null after construction, because a null argument is replaced by an empty list; this is
     * why getItemCount can call size directly.
     */
    private List<Integer> imageIds;

    /**
     * Ids whose items hide the mask; updateCheckedIds replaces the whole set.
     */
    private List<Integer> checkedIds = new ArrayList<Integer>();

    private OnItemClickListener itemClickListener;

    /**
     * Adapter position drawn with the highlight frame. It defaults to 0, so the first item is
     * highlighted until another position is set.
     */
    private int selectedPosition;

    public PhotoPreviewAdapter(List<Integer> imageIds, OnItemClickListener itemClickListener) {
        this.imageIds = imageIds == null ? new ArrayList<Integer>() : imageIds;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(SnsLayoutRes.sns_photo_priview_original_item, parent, false);

        return new PreviewViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final PreviewViewHolder holder, final int position) {
        if (imageIds == null || position >= imageIds.size()) {
            return;
        }

        final int imageId = imageIds.get(position);
        PhotoDisplay.displayOriginal(holder.imageView, imageId);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position captured when the item was bound, not the holder's
                    // current adapter position.
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // The mask is GONE for ids present in checkedIds and VISIBLE for all others; contains
        // compares the Integer values with equals.
        holder.checkMask.setVisibility(checkedIds.contains(imageId) ? View.GONE : View.VISIBLE);
        int selectedIndex = selectedPosition;

        if (selectedIndex == position) {
            holder.layout.setBackgroundResource(DrawableResources7.sns_chat_select_image_shape);
        } else {
            holder.layout.setBackground(null);
        }

    }

    /**
     * 设置是否选中
     *
     * @param selectedIds 选中或未选中的图片
     */
    public void updateCheckedIds(List<Integer> selectedIds) {
        checkedIds.clear();
        checkedIds.addAll(selectedIds);
        // Rebinds every item so each mask reflects the new set. selectedIds must not be null,
        // since addAll reads it.
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter. The frame moves only once items are rebound, for example after
     * updateCheckedIds.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return imageIds.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class PreviewViewHolder extends RecyclerView.ViewHolder {
        private final PhotoGridImageView imageView;

        private final View checkMask;

        private final RelativeLayout layout;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            imageView = (PhotoGridImageView) itemView.findViewById(ResourceIds27.photo_image_view);
            layout = (RelativeLayout) itemView.findViewById(ResourceIds27.layout_priview);
            checkMask = itemView.findViewById(ResourceIds27.white_album);
        }
    }

}
