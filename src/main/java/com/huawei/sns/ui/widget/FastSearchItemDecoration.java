/*
 * Gives the list's last item a 16dp bottom gap on special devices in landscape, and every other
 * item a zero bottom offset.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.UiHelper;

/**
 * FastSearchItemDecoration
 *
 */
public class FastSearchItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public FastSearchItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without an adapter the item count is unknown, so the offsets are left as passed in.
        if (null == parent.getAdapter()) {
            HwsnsLogger.error("FastSearchItemDecoration", "parent.getAdapter() is null");
            return;
        }
        // 如果已经是最后一个，并且是特殊设备则显示16dp的空白区域
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1
                && DeviceInfo2.isSpecialDevice() && ScreenUiHelper.isLandscape(context)) {
            outRect.bottom = UiHelper.dpToPx(context, 16);
        } else {
            outRect.bottom = 0;
        }
    }
}
