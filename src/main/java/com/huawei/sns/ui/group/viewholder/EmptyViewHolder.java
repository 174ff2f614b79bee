/*
 * A view holder that binds nothing: bindView and bindCard are both empty, so the item layout shows
 * exactly as it was inflated.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;

import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

public class EmptyViewHolder extends FunctionViewHolder {
    public EmptyViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void bindCard(FunctionBaseCardBean card) {
    }
}
