/*
 * Supplies ViewPager pages, one image per media bean. Each page is a new ImageView filled by
 * LocalImageLoader and used directly as the page key.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.quicknotekit.LocalImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends PagerAdapter {
    private List<OriginalMediaBean> mediaList;

    public MediaPagerAdapter(List<OriginalMediaBean> mediaList) {
        // Copies the given list's elements into a private list, so later changes to the caller's
        // list do not change the page count.
        this.mediaList = new ArrayList<>();
        this.mediaList.addAll(mediaList);
    }

    @Override
    public int getCount() {
        if (this.mediaList != null) {
            return this.mediaList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are keyed by their own ImageView, so an identity comparison is enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container == null) {
            return null;
        }
        Context context = container.getContext();
        ImageView img = new ImageView(context);
        LocalImageLoader.ImageInfo info = new LocalImageLoader.ImageInfo();
        // Loads by id only, without the thumbnail flag or the 288-pixel size used by the grid
        // adapters.
        info.setOrigId(this.mediaList.get(position).getId());
        LocalImageLoader.getInstance().loadImage(context, img, info);
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the ImageView that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
