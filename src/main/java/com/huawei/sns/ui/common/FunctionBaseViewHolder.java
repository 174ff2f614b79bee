package com.huawei.sns.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Function list card holder whose subclasses find their views in initView and fill them in
 * bindData; the base holder's bindView and bindCard hand over to these two.
 */
public abstract class FunctionBaseViewHolder extends FunctionViewHolder {
    protected ImageView headImageView;
    protected TextView titleTextView;
    protected ImageView redTipImageView;

    public FunctionBaseViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public abstract void initView(View view);

    public abstract void bindData(FunctionBaseCardBean content);

    @Override
    public void bindView(View itemView) {
        initView(itemView);
    }

    @Override
    public void bindCard(FunctionBaseCardBean card) {
        bindData(card);
    }
}
