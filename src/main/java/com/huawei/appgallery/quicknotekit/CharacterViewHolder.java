/*
 * Binds one character into a list row's text view, using the shared positioned view-holder base
 * for the rest of the row's setup.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class CharacterViewHolder extends PositionedItemViewHolder {
    private final HwTextView charView;

    public CharacterViewHolder(View view, int i, OperationQueue operationQueue, ContactViewOperator contactViewOperator) {
        super(view, i, operationQueue, contactViewOperator);
        this.charView = (HwTextView) view.findViewById(ViewIds2.organization_contact_item_char);
    }

    @Override
    public void bindData(Object obj, int i) {
        // Any item that is not a Character is ignored, and the view keeps its previous text.
        if (obj instanceof Character) {
            this.charView.setText(String.valueOf(obj));
        }
    }
}
