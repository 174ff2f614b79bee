package com.huawei.phoneservice.feedback.photolibrary.internal.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.phoneservice.feedback.photolibrary.internal.ui.PreviewItemFragment;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a preview, one media item a page; the listener, when there is one, hears which page
 * is shown.
 */
public class PreviewPagerAdapter extends FragmentPagerAdapter {
    private final List<MediaItem> items = new ArrayList<>();

    private final OnPrimaryItemSetListener listener;

    public PreviewPagerAdapter(FragmentManager manager, OnPrimaryItemSetListener listener) {
        super(manager);
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewItemFragment.newInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (listener != null) {
            listener.onPrimaryItemSet(position);
        }
    }

    public void addAll(List<MediaItem> mediaItems) {
        items.addAll(mediaItems);
    }

    public interface OnPrimaryItemSetListener {
        void onPrimaryItemSet(int position);
    }
}
