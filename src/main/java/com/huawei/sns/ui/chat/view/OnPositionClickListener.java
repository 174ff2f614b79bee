/*
 * Callback that passes the index of a clicked item to its listener.
 */
package com.huawei.sns.ui.chat.view;

public interface OnPositionClickListener {
    void onPositionClick(int position);
}
