/*
 * A card view holder for the state with no members. bindView finds the no-data layout and sets its
 * text to the no-members string, and bindCard attaches a layout listener to that layout through
 * GlobalLayoutHelper. bindView must run before bindCard, because bindCard uses the layout field
 * that bindView sets.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.util.GlobalLayoutHelper;

public class NoMembersCard extends FunctionViewHolder {
    private LinearLayout noDataLayout;

    public NoMembersCard(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public void bindView(View bindView) {
        noDataLayout = bindView.findViewById(ViewIds.no_data_layout);
        TextView noDataText = noDataLayout.findViewById(ViewIds.no_data_text);
        noDataText.setText(StringIds.sns_no_members);
    }

    @Override
    public void bindCard(FunctionBaseCardBean cardBean) {
        // noDataLayout is still null if bindView has not run.
        new GlobalLayoutHelper().setupLayoutListener(context,noDataLayout);
    }

}
