/*
 * Sizes an empty-state view once, after its first real layout, to 70% of a short side of its
 * parent that depends on orientation. The constructor registers the holder as a global layout
 * listener. onGlobalLayout waits until the view has a nonzero size, unregisters itself, then fixes
 * one layout dimension and leaves the other as wrap content.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 空白列表视图，按屏幕方向调整空白视图的尺寸
 */
public final class LandEmptyViewHolder extends StreamItemViewHolder implements ViewTreeObserver.OnGlobalLayoutListener {

    private final BaseViewDataBinding holder;

    public LandEmptyViewHolder(BaseViewDataBinding holder, int position) {
        super(holder.getRoot());
        this.position = position;
        this.holder = holder;
        holder.emptyView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setVisible(boolean visible) {
        holder.setIsAdmin(visible);
        holder.executePendingBindings();
    }

    private int getPortraitShortSide(ViewGroup viewGroup) {
        AppLogger.info("LandEmptyViewHolder", "getPortraitShortSide");
        // In portrait this takes the smaller of the parent's width and half its height. For
        // example, 1080 by 2000 gives min(1080, 1000) = 1000, and then 700 after scaling.
        float shortSide =
                (viewGroup.getMeasuredWidth() < viewGroup.getMeasuredHeight() / 2.0f)
                        ? viewGroup.getMeasuredWidth()
                        : viewGroup.getMeasuredHeight() / 2.0f;
        float scale = 0.7f;
        return (int) (shortSide * scale);
    }

    private int getLandShortSide(ViewGroup viewGroup) {
        AppLogger.info("LandEmptyViewHolder", "getLandShortSide");
        float shortSide =
                (viewGroup.getMeasuredWidth() < holder.getRoot().getMeasuredHeight())
                        ? viewGroup.getMeasuredWidth()
                        : viewGroup.getMeasuredHeight();
        float scaleRatio = 0.7f;
        return (int) (shortSide * scaleRatio);
    }

    @Override
    public void onGlobalLayout() {
        if (Math.min(holder.emptyView.getMeasuredWidth(), holder.emptyView.getMeasuredHeight()) <= 0) {
            // 尚未完成测量
            return;
        }

        // Removed before resizing so that the setLayoutParams call below, which triggers another
        // layout pass, does not run this sizing again.
        holder.emptyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        ViewGroup parent = (ViewGroup) holder.emptyView.getParent();
        int shortSide;
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (holder.getRoot().getResources().getConfiguration().orientation == 2) {
            shortSide = getLandShortSide(parent);
        } else {
            shortSide = getPortraitShortSide(parent);
        }

        ViewGroup.LayoutParams params = holder.emptyView.getLayoutParams();
        // The longer measured side decides which dimension is fixed: a wide view gets the computed
        // width, and a tall or square one gets the computed height.
        if (holder.emptyView.getMeasuredWidth() > holder.emptyView.getMeasuredHeight()) {
            params.width = shortSide;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = shortSide;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        holder.emptyView.setLayoutParams(params);
    }
}
