package com.huawei.sns.ui.conversation;

import android.view.View;

/**
 * Receives an action on a search item, with its view and a string.
 */
public interface OnSearchItemListener {
    void onItemAction(View view, String str);
}
