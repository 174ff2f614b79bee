package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;

import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

/**
 * ViewHolder that binds no views and no data
 *
 */
public class EmptyGroupViewHolder extends FunctionViewHolder {
    /**
     * Initialize empty card holder
     *
     * @param context Context
     * @param view    Parent view
     */
    public EmptyGroupViewHolder(Context context, View view) {
        super(context, view);
    }

    /**
     * Both hooks stay empty, so the row shows its inflated layout with no lookups and no data.
     */
    @Override
    public void bindView(View view) {}

    @Override
    public void bindCard(FunctionBaseCardBean data) {}
}
