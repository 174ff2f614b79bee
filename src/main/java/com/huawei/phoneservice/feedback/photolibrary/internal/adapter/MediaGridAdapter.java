/*
 * Binds the rows of one album's media cursor to grid cells built in code, each a thumbnail with a
 * check box over its top end. Picks and drops go through the SelectedItemCollection passed in,
 * which the adapter shares with its creator. The page supplies the cursor through swapCursor and
 * hears of selection changes, thumbnail taps and capture taps through the three listeners.
 */
package com.huawei.phoneservice.feedback.photolibrary.internal.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.PhotoUtils;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.photolibrary.internal.SelectedItemCollection;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.Album;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.IncapableCause;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.PhotoSelectionConfig;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

/**
 * The grid of one album's media over its cursor: a square thumbnail a cell with a check box that
 * picks or drops the item; a row with _id -1 is the capture cell. A tap on a thumbnail asks for
 * its preview.
 */
public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.CellHolder> {
    private final Album album;

    /**
     * The adapter reads each check state from this collection and changes it in toggle.
     */
    private final SelectedItemCollection selectedItems;

    /**
     * Cell height in pixels; the cell fills the column's width.
     */
    private final int cellSize;

    /**
     * Null until the first swapCursor; getItemCount then reports 0, so no cell is bound against
     * it.
     */
    private Cursor cursor;

    private CheckStateListener checkStateListener;

    private OnMediaClickListener onMediaClickListener;

    private OnCaptureListener onCaptureListener;

    public MediaGridAdapter(Album album, SelectedItemCollection selectedItems, int cellSize) {
        this.album = album;
        this.selectedItems = selectedItems;
        this.cellSize = cellSize;
    }

    /**
     * Swapping in the same cursor skips a full rebind; the old cursor is not closed here.
     */
    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    public void setCheckStateListener(CheckStateListener listener) {
        checkStateListener = listener;
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        onMediaClickListener = listener;
    }

    public void setOnCaptureListener(OnCaptureListener listener) {
        onCaptureListener = listener;
    }

    @Override
    public int getItemCount() {
        // A closed cursor counts as empty, so no cell is read from it.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(parent.getContext(), cellSize);
    }

    @Override
    public void onBindViewHolder(final CellHolder holder, int position) {
        // If the cursor cannot reach the position, the cell keeps whatever it showed before.
        if (!cursor.moveToPosition(position)) {
            return;
        }
        PhotoSelectionConfig config = PhotoSelectionConfig.getInstance();
        // The capture cell has no item to pick, so its check box is hidden and the camera icon is
        // shown centred and unscaled.
        if (MediaItem.isCapture(cursor)) {
            holder.checkBox.setVisibility(View.GONE);
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            holder.thumbnail.setImageResource(android.R.drawable.ic_menu_camera);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCaptureListener != null) {
                        onCaptureListener.onCapture();
                    }
                }
            });
            return;
        }
        final MediaItem item = MediaItem.valueOf(cursor);
        // Reset from CENTER, because a recycled holder may last have shown the capture cell.
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail is asked for at cellSize times thumbnailScale, truncated by the cast:
        // cellSize 300 and scale 0.5 ask for 150.
        config.imageEngine.loadThumbnailResource(holder.itemView.getContext(),
                (int) (cellSize * config.thumbnailScale), 0, holder.thumbnail, item.getContentUri());
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMediaClickListener != null) {
                    // The position is read at tap time, not bind time, so it follows rows that
                    // moved since binding.
                    onMediaClickListener.onMediaClick(album, item, holder.getAdapterPosition());
                }
            }
        });
        // Made visible again for the same reason as the scale type above.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(selectedItems.isSelected(item));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(v.getContext(), item);
                // The box is set from the selection rather than left as the tap flipped it, so a
                // refused pick snaps back to unchecked.
                holder.checkBox.setChecked(selectedItems.isSelected(item));
            }
        });
    }

    /**
     * Drops a picked item; picks another one only while the maximum is not reached and the item
     * passes the config's type and filter checks, else tells the user why not.
     */
    private void toggle(Context context, MediaItem item) {
        if (selectedItems.isSelected(item)) {
            selectedItems.remove(item);
        } else {
            // The maximum is checked before the item checks: with 9 picked and maxSelectable 9,
            // any further pick shows the maximum message.
            int maxSelectable = PhotoSelectionConfig.getInstance().maxSelectable;
            if (selectedItems.count() >= maxSelectable) {
                Toast.makeText(context, context.getString(R.string.feedback_sdk_select_max, maxSelectable),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // A non-null cause refuses the pick; its message is shown and the selection stays as
            // it was.
            IncapableCause cause = PhotoUtils.getIncapableCause(context, item);
            if (cause != null) {
                Toast.makeText(context, cause.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            selectedItems.add(item);
        }
        // Both refusals return before this, so the listener hears only of real changes.
        if (checkStateListener != null) {
            checkStateListener.onSelectionUpdated();
        }
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        final CheckBox checkBox;

        CellHolder(Context context, int cellSize) {
            // The cell is as wide as its column and cellSize tall, with the thumbnail filling it.
            super(new FrameLayout(context));
            FrameLayout cell = (FrameLayout) itemView;
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            thumbnail = new ImageView(context);
            cell.addView(thumbnail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            checkBox = new CheckBox(context);
            cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    public interface CheckStateListener {
        void onSelectionUpdated();
    }

    public interface OnMediaClickListener {
        void onMediaClick(Album album, MediaItem item, int adapterPosition);
    }

    public interface OnCaptureListener {
        void onCapture();
    }
}
