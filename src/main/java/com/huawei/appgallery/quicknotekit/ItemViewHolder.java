/*
 * A list item holder that passes its view, item type, operation queue and view operator to its
 * parent, and binds no data.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public class ItemViewHolder extends PositionedItemViewHolder {
    public ItemViewHolder(View itemView, int itemType, OperationQueue operationQueue, ContactViewOperator viewOperator) {
        super(itemView, itemType, operationQueue, viewOperator);
    }

    @Override
    public void bindData(Object data, int position) {
    }
}
