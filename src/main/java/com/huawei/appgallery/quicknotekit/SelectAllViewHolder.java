/*
 * View holder for a contact list's select-all row. Clicking its checkbox queues and runs a select
 * or deselect operation for the current department, and binding a CheckState sets the box's
 * checked state.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.educenter.organization.impl.contact.viewmodel.CheckState;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.DeselectCurrentDepartmentOp;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.SelectCurrentDepartmentOp;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;

public class SelectAllViewHolder extends PositionedItemViewHolder {

    private final HwCheckBox selectAllCheckBox;

    public SelectAllViewHolder(View view, int i, OperationQueue operationQueue, final ContactViewOperator contactViewOperator) {
        super(view, i, operationQueue, contactViewOperator);
        this.selectAllCheckBox = (HwCheckBox) view.findViewById(ViewIds2.organization_contact_item_select_all);
        this.selectAllCheckBox.setOnClickListener(clickedView -> {
            // A CompoundButton has already toggled when its click listener runs, so isChecked is
            // the new state: checked queues a select and unchecked a deselect.
            operationQueue.addFirst(this.selectAllCheckBox.isChecked() ? new SelectCurrentDepartmentOp(contactViewOperator) : new DeselectCurrentDepartmentOp(contactViewOperator));
            operationQueue.runFirst();
        });
    }

    @Override // com.huawei.appgallery.quicknotekit.PositionedItemViewHolder
    public void bindData(Object obj, int i) {
        if (obj instanceof CheckState) {
            // setChecked does not fire the click listener, so binding never queues an operation.
            // Objects other than CheckState are ignored.
            this.selectAllCheckBox.setChecked(((CheckState) obj).isChecked());
        }
    }
}
