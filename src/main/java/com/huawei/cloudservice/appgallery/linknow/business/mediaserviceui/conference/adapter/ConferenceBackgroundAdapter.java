/*
 * Lists conference background choices. Each key is either one of two sentinel keys, for no
 * background or for blur, or an image source that Glide loads. The row whose key equals
 * selectedKey is marked selected and padded, and a tap passes the row's key to the
 * OnBackgroundClickListener, which must be set before any row is tapped. setSelectedKey only
 * stores the new key, so rows show it the next time they are bound.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ConferenceBackgroundAdapter extends RecyclerView.Adapter<ConferenceBackgroundAdapter.BackgroundViewHolder> {

    /**
     * A private copy filled in the constructor, so later changes to the caller's list do not
     * change the rows; the constructor's list must not be null, since addAll needs one.
     */
    private List<String> backgrounds = new ArrayList<>();

    /**
     * May be null; TextUtils.equals then matches no non-null key, so no row shows as selected.
     */
    private String selectedKey;

    private OnBackgroundClickListener listener;

    private Context context;

    public ConferenceBackgroundAdapter(Context context, List<String> backgrounds, String selectedKey) {
        this.selectedKey = selectedKey;
        this.context = context;
        this.backgrounds.clear();
        this.backgrounds.addAll(backgrounds);
    }

    /**
     * 设置选中监听器
     *
     * @param listener 监听器
     */
    public void setOnBackgroundClickListener(OnBackgroundClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        // 位置对应的背景key
        String key = backgrounds.get(position);
        // 判断当前item是否为选中的背景
        boolean isSelect = TextUtils.equals(selectedKey, key);
        // Both sentinel keys share the blur thumbnail and differ only in label text. Every branch
        // sets label visibility because a recycled holder keeps the state of its previous row.
        if ("KEY_BG_RESET".equals(key)) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(DrawableResources3.conf_bg_blur_bg);
            holder.labelView.setText(ConfStringResources.conf_bg_none);
        } else if ("KEY_BG_BLUR".equals(key)) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(DrawableResources3.conf_bg_blur_bg);
            holder.labelView.setText(ConfStringResources.conf_bg_blur);
        } else {
            holder.labelView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            // Any other key is passed to Glide unchanged, so it must be something Glide can load,
            // such as a URL or file path.
            Glide.with(context).load(key).into(holder.imageView);
        }
        holder.labelView.setSelected(isSelect);
        holder.imageView.setSelected(isSelect);
        // Selected rows get a ScreenUtils.dpToPx(context, 2) inset on both views. The else branch
        // resets the inset to zero so a recycled holder does not keep an old one.
        if (isSelect) {
            int margin = ScreenUtils.dpToPx(context, 2);
            holder.imageView.setPadding(margin, margin, margin, margin);
            holder.labelView.setPadding(margin, margin, margin, margin);
        } else {
            holder.imageView.setPadding(0, 0, 0, 0);
            holder.labelView.setPadding(0, 0, 0, 0);
        }
        // 点击item监听
        holder.itemView.setOnClickListener((view) -> {
            // Looks the key up again by the position captured at bind time.
            listener.onBackgroundClick(backgrounds.get(position));
        });
    }

    /**
     * 设置选中项
     *
     * @param selectBackgroundKey 选中key
     */
    public void setSelectedKey(String selectBackgroundKey) {
        this.selectedKey = selectBackgroundKey;
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    /**
     * 选中监听器
     *
     */
    public interface OnBackgroundClickListener {
        /**
         * 选中监听回调
         *
         * @param key 当前点击背景key
         */
        void onBackgroundClick(String key);
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.uconf_bg_replace_item,
                parent, false);
        return new BackgroundViewHolder(view);
    }

    /**
     * 自定义viewHolder
     *
     */
    static class BackgroundViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        private TextView labelView;

        BackgroundViewHolder(View view) {
            super(view);
            imageView = view.findViewById(QuickNoteViewIds2.iv_pic);
            labelView = view.findViewById(QuickNoteViewIds2.content);
        }
    }
}
