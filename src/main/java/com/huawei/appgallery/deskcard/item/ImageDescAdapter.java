/*
 * Binds a list of image-with-description beans into rows. Each row has a rounded left image, a
 * title and a subtitle, an optional footer with its icon and an optional right-hand footer with
 * its icon. Both footers set visibility in both directions, because a recycled row keeps whatever
 * visibility its last item left. A tap reports the learning id and title to analytics, then hands
 * the bean to CardEventDispatcher with the stored context.
 */
package com.huawei.appgallery.deskcard.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.huawei.appgallery.deskcard.bean.HImageWithDescItemBean;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.BiReportDispatcher;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Uses the raw adapter type, so onBindViewHolder must check and cast the holder itself.
 */
public class ImageDescAdapter extends RecyclerView.Adapter {

    /**
     * A null list gives a count of zero, so binding, which only runs for positions below the
     * count, never reads it.
     */
    private List<HImageWithDescItemBean> items;
    /**
     * Supplies the package name passed with every image load and the context given to the
     * dispatcher on tap.
     */
    private Context context;

    public ImageDescAdapter(List<HImageWithDescItemBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(LayoutIds.mydesk_item_image_desc, parent, false);
        return new ImageDescViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left untouched; this adapter only creates
        // ImageDescViewHolder.
        if (holder instanceof ImageDescViewHolder) {
            ImageDescViewHolder viewHolder = (ImageDescViewHolder) holder;
            // The corner radius is read from the application's resources as whole pixels. It is
            // applied as a Glide RoundedCorners transformation to the left image only; the footer
            // icons load without it.
            int radius = ApplicationWrapper.getInstance().getContext().getResources()
                                           .getDimensionPixelSize(DimenIds.mydesk_dp_4);
            ImageLoader.displayWithOptions(viewHolder.liftIcon, items.get(position).imageUrl,
                    "image_default_icon", context.getPackageName(),
                    ImageLoader.PicType.PIC_TYPE_UNKNOWN, new RoundedCorners(radius));
            viewHolder.titleText.setText(items.get(position).title);
            viewHolder.subtitleText.setText(items.get(position).subTitle);
            // An empty or null footer hides both the footnote text and the play icon. A footer
            // shows them again, since a recycled holder may have hidden them.
            if (!TextUtils.isEmpty(items.get(position).footer)) {
                viewHolder.footnoteText.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                viewHolder.footnoteText.setText(items.get(position).footer);
                // The footer icon is loaded only when footer text exists, so an icon URL with no
                // footer text is never shown.
                ImageLoader.displayWithOptions(viewHolder.playIcon,
                        items.get(position).footerIcon, "image_default_icon",
                        context.getPackageName(), ImageLoader.PicType.PIC_TYPE_UNKNOWN);
            } else {
                viewHolder.footnoteText.setVisibility(View.GONE);
                viewHolder.playIcon.setVisibility(View.GONE);
            }

            // The right-hand footer is bound after the left one and follows its own rules, so
            // either footer can appear without the other.
            bindFooterRight(position, viewHolder);

            // Each bind sets a fresh listener that replaces the recycled row's old one. The
            // listener captures the bind-time position and reads items at that index when tapped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    // The id sent with the event is produced by BiReportDispatcher from the whole
                    // bean rather than taken from a single field.
                    map.put("action_learning_id", BiReportDispatcher.getInstance()
                                                                    .dispatchReport(
                                                                            items.get(position)));
                    map.put("action_learning_name", items.get(position).title);
                    AnalyticsUtils.reportEventWithParams("661100401", map);
                    // Dispatch runs after the analytics event, and its result is not used here.
                    CardEventDispatcher.getInstance()
                                       .dispatch(context, items.get(position));
                }
            });
        }
    }

    /**
     * An empty footerRight hides both its text and icon. Text with an empty icon shows the text
     * and hides only the icon. When both are set, both are shown and the icon is loaded.
     */
    private void bindFooterRight(int position, ImageDescViewHolder holder) {
        if (TextUtils.isEmpty(items.get(position).footerRight)) {
            holder.communityIcon.setVisibility(View.GONE);
            holder.footerRightText.setVisibility(View.GONE);
        } else {
            holder.footerRightText.setVisibility(View.VISIBLE);
            holder.footerRightText.setText(items.get(position).footerRight);
            if (TextUtils.isEmpty(items.get(position).footerRightIcon)) {
                holder.communityIcon.setVisibility(View.GONE);
            } else {
                holder.communityIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayWithOptions(holder.communityIcon,
                        items.get(position).footerRightIcon, "image_default_icon",
                        context.getPackageName(), ImageLoader.PicType.PIC_TYPE_UNKNOWN);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null counts as an empty list.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; every view is
     * looked up once when the row is created.
     */
    private class ImageDescViewHolder extends RecyclerView.ViewHolder {
        ImageView liftIcon;
        TextView titleText;
        TextView subtitleText;
        TextView footnoteText;
        ImageView communityIcon;
        ImageView playIcon;
        TextView footerRightText;

        public ImageDescViewHolder(@NonNull View itemView) {
            super(itemView);
            liftIcon = itemView.findViewById(ResourceIds.iv_image_desc_item_lift);
            titleText = itemView.findViewById(ResourceIds.tv_image_desc_item_title);
            subtitleText = itemView.findViewById(ResourceIds.tv_image_desc_item_subtitle);
            footnoteText = itemView.findViewById(ResourceIds.tv_image_desc_item_footnote);
            communityIcon = itemView.findViewById(ResourceIds.im_community_icon);
            playIcon = itemView.findViewById(ResourceIds.im_play_icon);
            footerRightText = itemView.findViewById(
                    ResourceIds.tv_image_desc_item_footerRight);
        }
    }
}
