/*
 * Abstract panel for choosing a live-stream virtual background: off, blur, or one of several image
 * URLs. loadItems shows the panel, builds the item list and preselects the saved choice. Tapping
 * an item only marks it selected; the confirm button applies it to the session's live operator and
 * saves it. Confirm and close both hide the panel, and subclasses use setControlsVisible to hide
 * or restore their own controls around it. While its window is visible, the panel is blurred
 * through HwBlurEngine.
 */
package com.huawei.appgallery.liveservice.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.liveservice.adapter.VirtualBackgroundAdapter;
import com.huawei.appgallery.liveservice.bean.VirtualBackgroundItem;
import com.huawei.appgallery.liveservice.util.LiveReportUtil;
import com.huawei.appgallery.quicknotekit.LiveServiceColorResources;
import com.huawei.appgallery.quicknotekit.LiveCastController;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.uikit.hweffect.engine.HwBlurEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class VirtualBackgroundView extends FrameLayout {

    private VirtualBackgroundAdapter adapter;
    /**
     * Passed to the adapter at creation; loadItems refills it in place and then passes it to the
     * adapter again.
     */
    private List<VirtualBackgroundItem> items = new ArrayList<>();
    /**
     * The item the confirm button applies; after loadItems it is always set, falling back to the
     * first entry.
     */
    private VirtualBackgroundItem selectedItem;

    public VirtualBackgroundView(@NonNull Context context) {
        this(context, null);
    }

    public VirtualBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(LiveServiceColorResources.liveservice_virtual_bg);
        // Views are inflated in the constructor so that the adapter exists before loadItems runs.
        initViews();
    }

    private void initViews() {
        inflate(getContext(), ResLayout.live_view_virtual_background, this);
        RecyclerView rvBackgrounds = findViewById(ViewIdConstants.view_virtual_rv);
        rvBackgrounds.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new VirtualBackgroundAdapter(items) {
            @Override
            protected void onItemClick(int position) {
                // A click only moves the selection highlight; nothing is applied until the confirm
                // button is tapped.
                selectItem(position);
            }
        };
        rvBackgrounds.setAdapter(adapter);
        // 点击返回退出
        findViewById(ViewIdConstants.view_virtual_close_iv).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setControlsVisible(false);
                // Closing drops any unconfirmed selection, and the applied background and saved
                // config stay as they were.
                setVisibility(GONE);
            }
        });
        // 选择背景图
        findViewById(ViewIdConstants.view_virtual_select_iv).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LiveCastController liveCastController = LiveCastSessionManager.getInstance().getLiveCast();
                if (liveCastController != null && liveCastController.getLiveOperator() != null) {
                    // Type 0 turns both blur and replacement off, type 1 turns blur on, and any
                    // other type replaces the background with the item's image URL.
                    int type = selectedItem.getType();
                    if (type == 0) {
                        liveCastController.getLiveOperator().setBackgroundBlur(false, new com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig());
                        liveCastController.getLiveOperator().setBackgroundReplace(false, null);
                        LiveCastSessionManager.getInstance().setLiveCastConfig(selectedItem);
                    } else if (type == 1) {
                        liveCastController.getLiveOperator().setBackgroundBlur(true, new com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig());
                        LiveCastSessionManager.getInstance().setLiveCastConfig(selectedItem);
                    } else {
                        liveCastController.getLiveOperator().setBackgroundReplace(true, selectedItem.getImgUrl());
                        // An image background is saved only while a network is connected, whereas
                        // off and blur are always saved.
                        if (NetworkUtil2.isNetworkConnected(v.getContext())) {
                            LiveCastSessionManager.getInstance().setLiveCastConfig(selectedItem);
                        }
                    }
                    // Reported for every type once an operator exists; without an operator nothing
                    // is applied or reported, but the panel still closes.
                    LiveReportUtil.reportBackgroundType(type);
                }
                setControlsVisible(false);
                setVisibility(GONE);
            }
        });
    }

    private void selectItem(int position) {
        // Leaves the item at position as the only one selected and clears every other flag; an
        // out-of-range position clears all flags and keeps the previous selectedItem.
        for (int i = 0; i < items.size(); i++) {
            VirtualBackgroundItem item = items.get(i);
            if (i == position) {
                selectedItem = item;
                selectedItem.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void loadItems(List<String> bgUrls) {
        setVisibility(VISIBLE);
        // The subclass hides its controls while the panel is visible.
        setControlsVisible(true);
        if (items.size() > 0) {
            items.clear();
        }
        // The first two entries are fixed: the off entry keyed by URL "0" with the item's default
        // type, then blur with type 1 and URL "1". Image entries with type 2 follow in the given
        // order.
        VirtualBackgroundItem close = new VirtualBackgroundItem();
        close.setImgUrl("0");
        items.add(close);
        VirtualBackgroundItem blur = new VirtualBackgroundItem();
        blur.setType(1);
        blur.setImgUrl("1");
        items.add(blur);
        // A null list still yields the two fixed entries.
        if (bgUrls != null) {
            for (String url : bgUrls) {
                VirtualBackgroundItem item = new VirtualBackgroundItem();
                item.setImgUrl(url);
                item.setType(2);
                items.add(item);
            }
        }
        VirtualBackgroundItem virtualBackgroundItem = LiveCastSessionManager.getInstance().getLiveCastConfig();
        // The saved choice is matched by URL. If nothing matches, the "off" entry is selected.
        selectedItem = null;
        if (virtualBackgroundItem != null) {
            for (VirtualBackgroundItem item : items) {
                // The fixed entries match through their "0" and "1" URLs, and a saved image
                // matches only if the same URL is in bgUrls; the first equal URL wins.
                if (TextUtils.equals(item.getImgUrl(), virtualBackgroundItem.getImgUrl())) {
                    selectedItem = item;
                    item.setSelect(true);
                    break;
                }
            }
        }
        if (selectedItem == null) {
            // Without a matching saved choice the "off" entry is selected.
            VirtualBackgroundItem item = items.get(0);
            item.setSelect(true);
            selectedItem = item;
        }
        // The adapter is created in initViews during construction, so here it receives the rebuilt
        // list with its selection flags.
        if (adapter != null) {
            adapter.updateItems(items);
        }
    }

    protected abstract void setControlsVisible(boolean visible);

    @Override
    public void draw(Canvas canvas) {
        // The blur engine draws first, so the view's own content is painted over the blurred
        // layer.
        HwBlurEngine.getInstance().draw(canvas, this);
        super.draw(canvas);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Blur with a fixed overlay color is turned on while the window is visible; otherwise the
        // view is removed from the engine.
        if (visibility == VISIBLE) {
            HwBlurEngine.getInstance().setTargetViewBlurEnable(this, true);
            HwBlurEngine.getInstance().setTargetViewOverlayColor(this, Color.parseColor("#CC101010"));
        } else {
            HwBlurEngine.getInstance().removeBlurTargetView(this);
        }
    }
}
