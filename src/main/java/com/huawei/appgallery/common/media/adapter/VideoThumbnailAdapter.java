/*
 * Binds a grid of video thumbnails, each showing the file size and duration, where a tap toggles
 * the cell's pick in selectedMap. The cap is one pick, and only files under VIDEO_MAX_SIZE can be
 * picked; other taps change nothing and show no message. Each bind resets the recycled cell,
 * restores the checked look for a picked id, attaches a new click listener for the current item
 * and starts a 288-pixel thumbnail load. Every tap reports the pick count to the listener.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.LocalImageLoader;
import com.huawei.appgallery.quicknotekit.ResourceIds12;

import java.text.DecimalFormat;

public class VideoThumbnailAdapter extends BaseThumbnailAdapter {
    private static final long CONSTANT_G = 1073741824;
    private static final long CONSTANT_K = 1024;
    private static final long CONSTANT_M = 1048576;
    /**
     * This is 36 × 1048576 bytes, that is 36 MB. The pick check is strict, so a file of exactly
     * this size is refused.
     */
    private static final long VIDEO_MAX_SIZE = 37748736;
    private static final long VIDEO_MAX_SIZE_PARM = 36;

    /**
     * Caches one cell's views; the checked and unchecked marks are separate images, and only one
     * is shown at a time.
     */
    private static class VideoViewHolder {
        private ImageView checkedCheckbox;
        private ImageView childImage;
        private ImageView overImage;
        private ImageView uncheckedCheckbox;
        private TextView videoTime;

        private VideoViewHolder() {
        }
    }

    public VideoThumbnailAdapter(Context context) {
        super(context);
        this.mediaType = "video";
        // Videos allow a single pick.
        this.selectMaxSize = 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(LayoutIds.media_video_grid_child_item, null);
            holder = createViewHolder(convertView);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        // Clears state left by the cell's previous item before this item's pick state is applied.
        initViewHolder(holder);
        final OriginalMediaBean mediaBean = this.originalBeanList.get(position);
        final int mediaId = mediaBean.getId();
        holder.videoTime.setText(getVideoTipInfo(mediaBean));
        // The condition reduces to selectedMap containing mediaId.
        if (!(this.selectedMap.isEmpty() || !this.selectedMap.containsKey(Integer.valueOf(mediaId)))) {
            holder.overImage.setVisibility(View.VISIBLE);
            holder.uncheckedCheckbox.setVisibility(View.INVISIBLE);
            holder.checkedCheckbox.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view is the cell root, which createViewHolder tagged with its
                // holder.
                VideoViewHolder holder = (VideoViewHolder) view.getTag();
                if (VideoThumbnailAdapter.this.selectedMap.containsKey(Integer.valueOf(mediaId))) {
                    holder.overImage.setVisibility(View.INVISIBLE);
                    holder.checkedCheckbox.setVisibility(View.INVISIBLE);
                    holder.uncheckedCheckbox.setVisibility(View.VISIBLE);
                    // Removes the pick and shifts later order numbers down; the grid refreshes
                    // only if a gap was closed. With the cap of one, the removed index is 1 and
                    // nothing remains, so 1 <= 0 fails and only this cell's own views change.
                    int index = VideoThumbnailAdapter.this.selectedMap.remove(Integer.valueOf(mediaId)).index;
                    if (index <= VideoThumbnailAdapter.this.selectedMap.size()) {
                        for (Integer id : VideoThumbnailAdapter.this.selectedMap.keySet()) {
                            SelectedMediaInfo selectedMediaInfo = VideoThumbnailAdapter.this.selectedMap.get(id);
                            int i = selectedMediaInfo.index;
                            if (i > index) {
                                selectedMediaInfo.index = i - 1;
                            }
                        }
                        VideoThumbnailAdapter.this.notifyDataSetChanged();
                    }
                } else if (VideoThumbnailAdapter.this.selectedMap.size() < VideoThumbnailAdapter.this.selectMaxSize && mediaBean.getSize() < VideoThumbnailAdapter.VIDEO_MAX_SIZE) {
                    holder.overImage.setVisibility(View.VISIBLE);
                    holder.uncheckedCheckbox.setVisibility(View.INVISIBLE);
                    SelectedMediaInfo mediaInfo = new SelectedMediaInfo();
                    mediaInfo.originalMediaBean = mediaBean;
                    mediaInfo.index = VideoThumbnailAdapter.this.selectedMap.size() + 1;
                    mediaInfo.mediaType = VideoThumbnailAdapter.this.mediaType;
                    VideoThumbnailAdapter.this.selectedMap.put(Integer.valueOf(mediaId), mediaInfo);
                    holder.checkedCheckbox.setVisibility(View.VISIBLE);
                }
                if (VideoThumbnailAdapter.this.iLoadImageListener != null) {
                    VideoThumbnailAdapter.this.iLoadImageListener.setStatus(VideoThumbnailAdapter.this.selectedMap.size());
                }
            }
        });
        loadImage(mediaId, holder);
        return convertView;
    }

    private String getVideoTipInfo(OriginalMediaBean mediaBean) {
        // A null bean yields an empty string.
        if (mediaBean == null) {
            return "";
        }
        // Size text, two spaces, then the duration formatted by TimeFormatUtil2.
        return getVideoSize(mediaBean.getSize()) + "  " + TimeFormatUtil2.formatDuration(mediaBean.getDuration());
    }

    private VideoViewHolder createViewHolder(View componentView) {
        VideoViewHolder holder = new VideoViewHolder();
        holder.childImage = (ImageView) componentView.findViewById(ResourceIds12.child_image);
        holder.overImage = (ImageView) componentView.findViewById(ResourceIds12.over_image);
        holder.uncheckedCheckbox = (ImageView) componentView.findViewById(ResourceIds12.unchecked_checkbox);
        holder.videoTime = (TextView) componentView.findViewById(ResourceIds12.video_time);
        holder.checkedCheckbox = (ImageView) componentView.findViewById(ResourceIds12.checked_checkbox);
        componentView.setTag(holder);
        return holder;
    }

    /**
     * Resets a recycled cell to the unpicked look, with the size and duration text shown.
     */
    private void initViewHolder(VideoViewHolder holder) {
        holder.overImage.setVisibility(View.INVISIBLE);
        holder.checkedCheckbox.setVisibility(View.INVISIBLE);
        holder.uncheckedCheckbox.setVisibility(View.VISIBLE);
        holder.videoTime.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the same 288 by 288 thumbnail request as for images, but sets no rotation.
     */
    private void loadImage(int mediaId, VideoViewHolder holder) {
        LocalImageLoader.ImageInfo info = new LocalImageLoader.ImageInfo();
        info.setOrigId(mediaId);
        info.setThumbnail(true);
        info.setWidth(288);
        info.setHeight(288);
        info.setMediaType(this.mediaType);
        LocalImageLoader.getInstance().loadImage(this.context, holder.childImage, info);
    }

    /**
     * Scales bytes by the largest unit whose threshold the size reaches and formats the result
     * with up to two decimals, dropping trailing zeros and using no grouping. For example, 500
     * gives "500B", 2048 gives "2K" and 1572864 gives "1.5M". The value is held as a float, so
     * very large sizes lose precision.
     */
    private String getVideoSize(long size) {
        float f;
        String unit;
        DecimalFormat df = new DecimalFormat("###.##");
        if (size < 1024) {
            f = size;
            unit = "B";
        } else if (size < 1048576) {
            f = size / 1024.0f;
            unit = "K";
        } else if (size < 1073741824) {
            f = (float) size / 1.048576E06f;
            unit = "M";
        } else {
            f = (float) size / 1.0737418E09f;
            unit = "G";
        }
        return df.format((double) f) + unit;
    }
}
