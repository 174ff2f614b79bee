/*
 * Shows blur choices in a RecyclerView. The first two rows show fixed text from string resources,
 * and every later row is an image that Glide loads from the string at that position. The adapter
 * holds the string list and the selected value. setItems and setSelectedItem replace them and
 * rebind all rows, and each bind shows a check on any row whose string equals the selection. Taps
 * go to the OnItemClickListener with the row position and its string.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.bumptech.glide.request.target.Target;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

import java.util.List;

public class BlurredAdapter extends RecyclerView.Adapter<BlurredAdapter.ItemViewHolder> {
    private Context context;

    private List<String> items;

    /**
     * Compared null-safely with each row's string during bind; setSelectedItem replaces it and
     * rebinds every row.
     */
    private String selectedItem = "";

    private OnItemClickListener itemClickListener;

    public BlurredAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // Rows 0 and 1 are text-only, but their entries in items are still read for the check and
        // the click callback, so items must hold entries at those positions too.
        if (position == 0) {
            holder.imageView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(context.getResources().getString(StringRes2.course_blurred_none));
        } else if (position == 1) {
            holder.imageView.setVisibility(View.GONE);
            holder.nameView.setText(context.getResources().getString(StringRes2.course_blurred_background));
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
            // Glide loads this row's string into the image view, center-cropped and without a
            // crossfade. On failure it shows the default drawable, and ProgressHideListener hides
            // the row's progress bar in either case.
            Glide.with(context)
                    .load(items.get(position))
                    .error(DrawableRes.course_virtual_default)
                    .centerCrop()
                    .dontAnimate()
                    .listener(new ProgressHideListener(holder.progressBar))
                    .into(holder.imageView);
        }

        // Every row whose string equals selectedItem shows the check and the others hide it. For
        // example, if selectedItem equals items.get(3), only the fourth row is checked.
        if (StringUtils2.equalsNullSafe(items.get(position), selectedItem)) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        // The lambda captures the bind-time position. The listener is invoked without a null
        // check, so setOnItemClickListener must be called before the user can tap a row.
        holder.itemView.setOnClickListener(v -> {
            if (items == null || items.size() == 0) {
                return;
            }
            itemClickListener.onItemClick(position, items.get(position));
        });
    }

    public void setSelectedItem(String collectValue) {
        this.selectedItem = collectValue;
        notifyDataSetChanged();
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setItems call, yields zero rows.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(CourseLayoutRes.course_blurred_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        TextView nameView;

        ImageView checkView;

        HwProgressBar progressBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds8.image_id);
            nameView = itemView.findViewById(ViewIds8.blurred_name);
            checkView = itemView.findViewById(ViewIds8.check_blurred);
            progressBar = itemView.findViewById(ViewIds8.course_view_item_virtual_progress);
        }

    }

    /**
     * Hides a row's progress bar once Glide finishes the request, whether it succeeded or failed.
     */
    private static class ProgressHideListener implements RequestListener<Drawable> {
        HwProgressBar progressBar;

        public ProgressHideListener(HwProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target,
                boolean isFirstResource) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Returning false lets Glide continue its own failure handling, so the error drawable
            // is still applied to the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                DataSource dataSource, boolean isFirstResource) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Returning false lets Glide set the loaded drawable on the image view itself.
            return false;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, String data);
    }
}
