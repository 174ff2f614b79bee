/*
 * Single-method callback that hands an implementer an anchor view and a list of MoreFunctionItems
 * for a more menu.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.constant.MoreFunctionItems;

import java.util.List;

public interface MoreMenuCallback {
    void showMoreMenu(View view, List<MoreFunctionItems> list);
}
