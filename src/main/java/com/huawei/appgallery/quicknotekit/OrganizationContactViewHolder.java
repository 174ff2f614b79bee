/*
 * Binds one department row in an organization contact list and turns a tap into a
 * department-navigation operation. bind stores the department id and selection state, which the
 * click listener set up in the constructor reads later. Tapping an unselected row pushes a
 * ShowDepartmentOp for that id to the front of the operation queue and runs it; tapping the
 * selected row does nothing. Selection also hides the arrow and switches the name's text colour.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.educenter.organization.impl.contact.viewmodel.Department;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.ShowDepartmentOp;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

class OrganizationContactViewHolder extends RecyclerView.ViewHolder {
    private final HwTextView nameView;
    private final ImageView arrowView;

    private boolean isSelected = false;

    private String contactId;

    public OrganizationContactViewHolder(
            View itemView,
            final OperationQueue operationHandler, final ContactViewOperator viewRoot) {
        super(itemView);
        nameView = itemView.findViewById(R.id.organization_contact_item_navigator_name);
        arrowView = itemView.findViewById(R.id.organization_contact_item_ic_next);

        // The listener reads contactId and isSelected at tap time, so a recycled holder always
        // acts on the department most recently bound. A tap before any bind would pass a null id.
        itemView.setOnClickListener(view -> {
            if (!isSelected) {
                operationHandler.addFirst(new ShowDepartmentOp(viewRoot, contactId));
                operationHandler.runFirst();
            }
        });
    }

    void bind(Department department, boolean isSelected) {
        contactId = department.getId();
        nameView.setText(department.getName());

        this.isSelected = isSelected;

        // 已选中时隐藏箭头并使用标题颜色
        if (isSelected) {
            arrowView.setVisibility(View.GONE);
            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.emui_appbar_title));
        } else {
            arrowView.setVisibility(View.VISIBLE);
            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.crossuikit_text_color_accent));
        }
    }
}
