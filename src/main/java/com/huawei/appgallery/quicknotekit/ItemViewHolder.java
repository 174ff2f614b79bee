package com.huawei.appgallery.quicknotekit;

import android.view.View;

public class ItemViewHolder extends PositionedItemViewHolder {
    public ItemViewHolder(View itemView, int itemType, OffsetDimension offset, RectMeasurer measurer) {
        super(itemView, itemType, offset, measurer);
    }

    /**
     * Binding does nothing here, so the item view keeps whatever content it had when it was
     * created.
     */
    @Override
    public void bindData(Object data, int position) {
    }
}
