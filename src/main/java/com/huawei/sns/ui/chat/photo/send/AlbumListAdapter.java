/*
 * Supplies one list row per album, showing a thumbnail of the album's first image, its name and a
 * pluralized photo count. The list is held by reference and swapped through setAlbumList, which
 * redraws the rows. Rows are recycled by keeping a ViewHolder in each view's tag.
 */
package com.huawei.sns.ui.chat.photo.send;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.sns.model.chat.Album;
import com.huawei.sns.ui.photo.PhotoDisplay;

import java.util.List;

/**
 * Custom to display {@link Album} information adapter, display the name of the album,
 * the number of pictures and the first picture
 */
public class AlbumListAdapter extends BaseAdapter {
    private Context context;

    private List<Album> albumList;

    /**
     *
     * @param albumList Album data source
     * @param context Context
     */
    public AlbumListAdapter(List<Album> albumList, Context context) {
        this.albumList = albumList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return albumList == null ? 0 : albumList.size();
    }

    @Override
    public Album getItem(int position) {
        if (albumList == null) {
            return null;
        }
        // Out-of-range positions return null instead of throwing, e.g. with 3 albums only
        // positions 0 to 2 return an album.
        return (position >= 0 && position <= albumList.size() - 1) ? albumList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no data, the recycled view is returned as it came, even if it is null.
        if (albumList == null || albumList.size() == 0) {
            return convertView;
        } else {
            // A new row is inflated and its child views cached in a ViewHolder tag, so recycled
            // rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = (RelativeLayout) LayoutInflater.from(context).inflate(
                        SnsLayoutRes.sns_album_list_item, parent, false);
                holder = new ViewHolder();
                holder.albumImage = (ImageView) convertView.findViewById(ResourceIds27.album_first_image);
                holder.albumName = (TextView) convertView.findViewById(ResourceIds27.sns_album_name);
                holder.photoCount = (TextView) convertView.findViewById(ResourceIds27.sns_photo_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            int imageId = albumList.get(position).getFirstImageId();
            PhotoDisplay.displayThumbnail(holder.albumImage, imageId);
            holder.albumName.setText(albumList.get(position).getName());
            // The count is passed twice, once to pick the plural form and once as the format
            // argument, so 1 selects the singular string.
            holder.photoCount
                    .setText(
                            context.getResources().getQuantityString(SnsStringResIds.sns_photo_nums,
                                    albumList.get(position).getPhotoCount(),
                                    albumList.get(position).getPhotoCount()));

        }
        return convertView;
    }

    /**
     *
     * @param newAlbumList Album List
     */
    public void setAlbumList(List<Album> newAlbumList) {
        albumList = newAlbumList;
        notifyDataSetChanged();
    }

    /**
     *
     * @param which int
     */
    public void setCurrentSelectIndex(int which) {
        // Triggers a redraw of every row.
        notifyDataSetChanged();
    }

    /**
     *
     *           根据 getView 参数 convertView 得到具体的 View 内容的对象 ViewHolder
     */

    static class ViewHolder {
        ImageView albumImage;
        TextView albumName;
        TextView photoCount;
    }

    /**
     * Shared across getView calls and reassigned on each one, so it only refers to the row being
     * bound at that moment.
     */
    private ViewHolder holder;
}
