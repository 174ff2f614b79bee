/*
 * Shows a grid of virtual background choices and reports which one the user taps. Items are copied
 * into the adapter's own list, and `updateItems` replaces that list and rebinds every row.
 * `onBindViewHolder` picks a layout from each item's type and selection state. Image rows load
 * their picture through Glide, and a listener hides the row's spinner when the load ends. Every
 * tap is handed to the subclass through `onItemClick` with the position captured at bind time.
 */
package com.huawei.appgallery.liveservice.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.huawei.appgallery.liveservice.bean.VirtualBackgroundItem;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.bumptech.glide.request.target.Target;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class VirtualBackgroundAdapter extends RecyclerView.Adapter<VirtualBackgroundAdapter.VirtualViewHolder>{

    /**
     * Owned copy of the caller's items; the constructor and `updateItems` copy elements in and
     * never keep the caller's list.
     */
    private List<VirtualBackgroundItem> items = new ArrayList<>();

    /**
     * Hides a row's progress bar once Glide finishes, whether the load succeeds or fails.
     */
    private static class DrawableLoadListener implements RequestListener<Drawable> {

        /**
         * Weak, so a pending Glide request does not keep a recycled row's view alive; if the view
         * is gone, hiding is skipped.
         */
        private WeakReference<HwProgressBar> progressBarRef;

        public DrawableLoadListener(HwProgressBar progressbar) {
            this.progressBarRef = new WeakReference(progressbar);
        }

        private void hideProgress() {
            if (progressBarRef != null) {
                HwProgressBar progressBar = progressBarRef.get();
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Returning false lets Glide go on and put the drawable into the target.
         */
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            hideProgress();
            return false;
        }

        /**
         * Returning false lets Glide show the error drawable set on the request.
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            hideProgress();
            return false;
        }
    }

    public static class VirtualViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView textView;
        HwProgressBar progressBar;
        VirtualViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(ViewIdConstants.live_view_item_virtual_iv);
            textView=itemView.findViewById(ViewIdConstants.live_view_item_virtual_tv);
            progressBar=itemView.findViewById(ViewIdConstants.live_view_item_virtual_progress);
        }
    }

    /**
     * The passed list must not be null, since `addAll` reads it.
     */
    public VirtualBackgroundAdapter(List<VirtualBackgroundItem> items){
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 :items.size();
    }

    @Override
    public VirtualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(ResLayout.live_view_item_virtual,parent,false);
        return new VirtualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VirtualViewHolder holder,final int position) {
        VirtualBackgroundItem item=items.get(position);
        // Image rows show the picture and a spinner until loading ends; when the row is selected,
        // the text view is shown empty with the selection background and takes the click.
        if(item.getType()==VirtualBackgroundItem.TYPE_IMG){
            holder.imageView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            if(item.isSelect()){
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(null);
                holder.textView.setBackgroundResource(DrawableIds.live_virtual_select_bg);
                holder.textView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        onItemClick(position);
                    }
                });
            }else {
                holder.textView.setVisibility(View.GONE);
                holder.imageView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        onItemClick(position);
                    }
                });
            }
            // Loads the item's URL with center crop and no fade; a failed load shows
            // `live_virtual_default`, and the listener hides the spinner in both cases.
            Glide
            .with(holder.imageView.getContext()).load(item.getImgUrl())
            .error(DrawableIds.live_virtual_default)
            .centerCrop()
            .dontAnimate()
            .addListener(new DrawableLoadListener(holder.progressBar))
            .into(holder.imageView);

        }else {
            holder.progressBar.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setBackgroundResource(item.isSelect()? DrawableIds.live_virtual_select_bg :DrawableIds.live_virtual_text_bg);
            holder.textView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    onItemClick(position);
                }
            });
            // Only `TYPE_NONE` gets the "no" string; every other non-image type, including
            // `TYPE_BLUR`, gets the blurring string.
            holder.textView.setText(holder.textView.getResources().getString(
                    item.getType() ==VirtualBackgroundItem.TYPE_NONE
                            ? ResString.liveservice_virtual_no : ResString.liveservice_virtual_blurring));
        }
    }

    /**
     * Clears and refills the owned list, then rebinds all rows so that each click listener picks
     * up its new position.
     */
    public void updateItems(List<VirtualBackgroundItem> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Receives the adapter position of the tapped item, as captured when its row was last bound.
     */
    protected abstract void onItemClick(int position);
}
