/*
 * Adapter for the list of media groups. Each row shows the group's name, its item count and three
 * thumbnails, and tapping a row sends the group's name to the RoomControlView listener. The group
 * list is read once from MediaDataManager in the constructor. Row views are recycled through a
 * ViewHolder kept as each row's tag.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.common.media.bean.MediaSelectMeta;
import com.huawei.appgallery.quicknotekit.LocalImageLoader;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.ResourceLayouts;
import com.huawei.appgallery.quicknotekit.ResourcePlurals;
import com.huawei.appgallery.quicknotekit.ResourceStrings;
import com.huawei.appgallery.quicknotekit.RoomControlView;
import com.huawei.appgallery.quicknotekit.MediaDataManager;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

    private Context context;
    private String mediaType;
    private LayoutInflater inflater = null;
    private RoomControlView iLoadImageListener;

    private List<MediaSelectMeta> imageGroupList;

    @Override
    public int getCount() {
        // A null group list counts as zero rows, which is why getView reads the list without a
        // null check of its own.
        if (imageGroupList == null) {
            return 0;
        } else {
            return imageGroupList.size();
         }
    }

    @Override
    public Object getItem(int position) {
        if (imageGroupList == null) {
            return null;
        } else {
            return imageGroupList.get(position);
         }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A row is inflated only when no recycled view is given; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(ResourceLayouts.media_group_item, null);

            holder.groupImage = convertView.findViewById(ResourceIds12.group_image);
            holder.groupImageSecond = convertView.findViewById(ResourceIds12.group_image_second);
            holder.groupImageThird = convertView.findViewById(ResourceIds12.group_image_third);
            holder.groupName = convertView.findViewById(ResourceIds12.group_name_textview);
            holder.groupImgCount = convertView.findViewById(ResourceIds12.group_img_count);

            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
         }

        MediaSelectMeta meta = imageGroupList.get(position);

        String groupName = meta.getName();

        // The all_medias key is shown as a localized label, but the click handler below still
        // passes the raw key, which is the all-group name that BaseThumbnailAdapter checks for.
        if ("all_medias".equals(groupName)) {
            groupName = context.getString(ResourceStrings.media_all_selected_pic);
         }

        holder.groupName.setText(groupName);

        // 总共几张
        int picNumShow = ResourcePlurals.media_pics_num_tips;
        // meta.getPosition() serves both as the quantity that picks the plural form and as the
        // number formatted into it; for example, 12 picks the form used for 12 and prints 12.
        holder.groupImgCount.setText(context.getResources()
                .getQuantityString(picNumShow, meta.getPosition(), meta.getPosition()));

        // A new listener is attached on every bind, so a recycled row reports the group it now
        // shows. setILoadImageListener must have been called before any row is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iLoadImageListener.setTitle(meta.getName());
             }
        });

        //载入图片
        LocalImageLoader.ImageInfo imageInfo = new LocalImageLoader.ImageInfo();
        // Builds a 288x288 thumbnail request that uses meta.getRank() as the id, meta.getIndex()
        // as the rotation and this adapter's media type.
        imageInfo.setOrigId(meta.getRank());
        imageInfo.setThumbnail(true); //设置为缩略图
        imageInfo.setMediaType(mediaType);
        imageInfo.setWidth(288);
        imageInfo.setHeight(288);
        imageInfo.setRotation(meta.getIndex());

        LocalImageLoader.getInstance().loadImage(context, holder.groupImage, imageInfo);
        LocalImageLoader.getInstance().loadImage(context, holder.groupImageSecond, imageInfo);
        LocalImageLoader.getInstance().loadImage(context, holder.groupImageThird, imageInfo);

        return convertView;
    }

    /**
     * mediaType is fixed at construction and goes into every thumbnail request made by getView.
     */
    public GroupAdapter(Context context, String mediaType) {
        this.context = context;
        this.mediaType = mediaType;
        inflater = LayoutInflater.from(context);
        imageGroupList = MediaDataManager.getInstance().getMediaGroups();
    }

    public void setILoadImageListener(RoomControlView iLoadImageListener) {
        this.iLoadImageListener = iLoadImageListener;
    }

    /**
     * Caches the five row views looked up in getView, so a recycled row skips the findViewById
     * calls.
     */
    private static class ViewHolder {
        private ImageView groupImage;
        private ImageView groupImageSecond;
        private ImageView groupImageThird;
        private TextView groupName;
        private TextView groupImgCount;
    }
}
