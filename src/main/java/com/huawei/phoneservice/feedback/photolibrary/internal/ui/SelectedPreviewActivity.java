/*
 * Previews the items that are already selected. After the base setup, it fills the pager with the
 * list stored under "state_selection" in the launch bundle and opens the page given by the
 * "position" extra, which defaults to 0. It finishes when the bundle is missing or when the base
 * onCreate returned early and left the pager null.
 */
package com.huawei.phoneservice.feedback.photolibrary.internal.ui;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.phoneservice.faq.base.util.FaqCommonUtils;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

import java.util.ArrayList;

/**
 * Preview selected Items.
 */
public class SelectedPreviewActivity extends BasePreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("extra_default_bundle");
        if (bundle == null || pagerAdapter == null || viewPager == null) {
            finish();
            return;
        }
        ArrayList<MediaItem> selected = bundle.getParcelableArrayList("state_selection");
        // A null or empty list leaves the pager empty. setCurrentItem with false jumps to the page
        // without animation.
        if (!FaqCommonUtils.isEmpty(selected)) {
            pagerAdapter.addAll(selected);
            pagerAdapter.notifyDataSetChanged();
        }
        int position = intent.getIntExtra("position", 0);
        viewPager.setCurrentItem(position, false);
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
