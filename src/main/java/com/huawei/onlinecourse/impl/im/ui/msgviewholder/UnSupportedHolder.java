/*
 * Placeholder holder for message types with no view of their own. It hides its item view at
 * construction and leaves layout creation, mode change and data binding empty, so the row takes up
 * no space in the list.
 */
package com.huawei.onlinecourse.impl.im.ui.msgviewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

/**
 * 不支持的信息类型
 *
 */
public class UnSupportedHolder extends HwMsgViewHolder {

    public UnSupportedHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setVisibility(View.GONE);
    }

    @Override
    protected void createChildLayout(ViewGroup parentLayout) {
    }

    @Override
    protected void onUiModeChanage(HwMsgViewHolder oldDDMagViewHolder) {
    }

    @Override
    public void setData(ImMsgWrapper extra) {

    }
}
