package com.huawei.phoneservice.feedback.photolibrary.internal.ui;

import android.database.Cursor;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.AlbumLoaderController;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.Album;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Previews the media of an album page by page, opened on the item tapped in the grid
 * ("extra_album", "extra_item").
 */
public class AlbumPreviewActivity extends BasePreviewActivity implements AlbumLoaderController.AlbumCallbacks {
    private final AlbumLoaderController albumLoader = new AlbumLoaderController();

    private boolean pagesLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base closes the page early, before the pager exists, when the picker is disabled.
        if (pagerAdapter == null || viewPager == null) {
            return;
        }
        Album album = getIntent().getParcelableExtra("extra_album");
        if (album == null) {
            finish();
            return;
        }
        albumLoader.attach(this, this);
        albumLoader.loadAlbum(album);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        albumLoader.destroyLoader();
    }

    @Override
    public void onCursorLoaded(Cursor data) {
        // The pages are filled once; a later reload of the album keeps the pages shown.
        if (pagesLoaded || data == null) {
            return;
        }
        pagesLoaded = true;
        List<MediaItem> items = new ArrayList<>();
        while (data.moveToNext()) {
            if (!MediaItem.isCapture(data)) {
                items.add(MediaItem.valueOf(data));
            }
        }
        pagerAdapter.addAll(items);
        pagerAdapter.notifyDataSetChanged();
        MediaItem tapped = getIntent().getParcelableExtra("extra_item");
        int position = items.indexOf(tapped);
        viewPager.setCurrentItem(Math.max(position, 0), false);
        previousPosition = Math.max(position, 0);
    }

    @Override
    public void onLoaderReset() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
