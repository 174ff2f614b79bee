/*
 * Shows one face image per grid cell, where each item is a code string and its picture comes from
 * the FaceManager singleton. getView reuses recycled cells through a ViewHolder kept in the view
 * tag. When a code has no drawable, it reloads the face list and falls back to an index into the
 * medium drawable array.
 */
package com.huawei.sns.ui.face;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;

/**
 * Face grid adapter.
 */
public class FaceGridAdapter extends BaseAdapter {
    private static final String TAG = "FaceGridAdapter";
    private Context mContext;
    private ArrayList<String> faceImages = new ArrayList<>();

    /**
     * Copies the given codes into the adapter's own list, so later changes to the caller's list do
     * not change the grid; a null or empty list leaves the grid empty.
     */
    public FaceGridAdapter(Context context, ArrayList<String> faceImages) {
        mContext = context;

        if (!CollectionUtils.isCollectionEmpty(faceImages)) {
            this.faceImages.addAll(faceImages);
        }
    }

    @Override
    public int getCount() {
        return faceImages.size();
    }

    @Override
    public String getItem(int position) {
        return faceImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(SnsLayoutRes.sns_chat_facegrid_item, parent,
                    false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(ResourceIds27.faceImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imageText = getItem(position);
        BitmapDrawable drawable = FaceManager.getInstance().getFaceDrawable(imageText);
        if (drawable == null) {
            // Fallback by index. Positions below 52 use the same index, and later positions skip
            // one entry, matching the index getFacePage drops. For example, position 52 with 60
            // drawables takes drawables[53]. The last position takes drawables[position] when no
            // next entry exists. Any Throwable here is logged and the cell gets no image.
            try {
                FaceManager.getInstance().reload();
                BitmapDrawable[] drawables = FaceManager.getInstance().loadDrawables();
                if (position < drawables.length) {
                    if (position < 52) {
                        drawable = drawables[position];
                    } else if ((position + 1) < drawables.length) {
                        drawable = drawables[position + 1];
                    } else {
                        drawable = drawables[position];
                    }
                }
            } catch (Throwable e) {
                HwsnsLogger.warn(TAG, "getView Exception");
            }
        }
        if (drawable != null) {
            holder.imageView.setImageDrawable(drawable);
        } else {
            holder.imageView.setImageDrawable(null);
        }

        // Tags the image view with its code so the cell can be traced back to its item.
        holder.imageView.setTag(imageText);
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView = null;
    }
}
