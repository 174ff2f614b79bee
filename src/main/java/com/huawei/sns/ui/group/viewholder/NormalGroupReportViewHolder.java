/*
 * Shows a report text row: bindView attaches a debounced click listener to the report view, and
 * bindCard does nothing with card data. An accepted click sends an empty HandlerRegistry message
 * 343 with first argument 4.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.widget.CustomFontTextView;

/**
 * ViewHolder of group of normal report
 *
 */
public class NormalGroupReportViewHolder extends FunctionViewHolder {
    /**
     * Construction of normal group report
     *
     * @param context Context
     * @param view    Parent view
     */
    public NormalGroupReportViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        CustomFontTextView reportTextView = view.findViewById(ResourceIds.group_report);
        reportTextView.setOnClickListener(new ReportClickListener());
    }

    @Override
    public void bindCard(FunctionBaseCardBean data) {}

    private static class ReportClickListener implements View.OnClickListener {
        private long lastClickTime;
        @Override
        public void onClick(View view) {
            // Math.abs makes the gap check two-sided: a click within 500 ms on either side of the
            // last accepted time is dropped. A clock moved back by less than 500 ms therefore also
            // blocks the click.
            if (Math.abs(System.currentTimeMillis() - lastClickTime) < 500) {
                HwsnsLogger.info("NormalGroupReportViewHolder", "click too fast.");
                return;
            }
            // Only accepted clicks update the time, so rapid tapping is measured from the last
            // click that went through.
            lastClickTime = System.currentTimeMillis();
            final int uiWhatGrpDlgReqCmdReport = 343;
            HandlerRegistry.sendEmptyMessage(4, uiWhatGrpDlgReqCmdReport);
        }
    }
}
