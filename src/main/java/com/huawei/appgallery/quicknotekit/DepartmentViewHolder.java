/*
 * List row for one department in the organization contact list. bindData fills the name, the
 * select-all indicator, the position-based background and layout, and the divider from a
 * Department. A click queues a ShowDepartmentOp for the bound department, runs it, and sends an
 * analytics event. The click handler reads the item field at click time, so the op targets
 * whichever department the row last bound.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.educenter.organization.impl.contact.viewmodel.Department;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.ShowDepartmentOp;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.LinkedHashMap;

public class DepartmentViewHolder extends PositionedItemViewHolder {

    private final HwTextView nameView;
    private final ImageView indicatorView;
    private final LinearLayout coreView;
    private final ImageView dividerView;

    /**
     * Replaced on every bindData that receives a Department; it keeps its old value when bindData
     * gets other data.
     */
    private Department item;

    public DepartmentViewHolder(
            View view,
            int viewType,
            OperationQueue queue,
            ContactViewOperator operator) {

        super(view, viewType, queue, operator);
        nameView =
                view.findViewById(
                        OrganizationViewIds.organization_contact_item_department_name);
        indicatorView =
                view.findViewById(
                        OrganizationViewIds.organization_contact_item_department_indicator);
        dividerView =
                view.findViewById(
                        OrganizationViewIds.organization_contact_item_department_divider);
        coreView =
                view.findViewById(
                        OrganizationViewIds.organization_contact_item_department_core);
        view.setOnClickListener(
                v -> {
                    // The op is placed at the head of the queue before runFirst is called, and the
                    // analytics report is sent only after runFirst returns.
                    queue.addFirst(new ShowDepartmentOp(operator, item.getId()));
                    queue.runFirst();
                    reportClick();
                });
    }

    private void reportClick() {
        OrganizationLogger.ORGANIZATION.info("DepartmentViewHolder", "biReport");
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("result", "success");
        AnalyticsUtils.reportEventWithParams("662000003", maps);
    }

    @Override
    public void bindData(Object data, int position) {
        // Data that is not a Department is ignored, leaving the views and item from the previous
        // bind in place.
        if (!(data instanceof Department)) {
            return;
        }
        item = (Department) data;
        nameView.setText(item.getName());
        indicatorView.setVisibility(item.isSelectAll() ? View.VISIBLE : View.GONE);
        applyPositionBackground(item.getPosition());
        applyPositionLayout(coreView, item.getPosition());
        // The divider shows for every position except BOTTOM and TOP_BOTTOM; case order does not
        // matter because each branch breaks.
        switch (item.getPosition()) {
            default:
                dividerView.setVisibility(View.VISIBLE);
                break;
            case BOTTOM:
            case TOP_BOTTOM:
                dividerView.setVisibility(View.GONE);
                break;
        }
    }
}
