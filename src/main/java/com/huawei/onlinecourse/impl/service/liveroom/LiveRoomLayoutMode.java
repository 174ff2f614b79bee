package com.huawei.onlinecourse.impl.service.liveroom;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;

/**
 * 直播间的布局模式: 直播间窗口只占屏幕一半宽度(分屏)时为半宽模式
 */
public final class LiveRoomLayoutMode {
    private LiveRoomLayoutMode() {
    }

    /**
     * The live room's width (EduIMData's input width, set when the room opens) is at most half
     * the device's full display width. Unknown widths (0) count as full width.
     *
     * @return true in half-width mode
     */
    public static boolean isHalfWidth() {
        int roomWidth = EduIMData.getInputWidth();
        int screenWidth = ScreenUiHelper.getRealDisplayMetrics(ApplicationWrapper.getInstance().getContext())
                .widthPixels;
        return roomWidth > 0 && screenWidth > 0 && roomWidth * 2 <= screenWidth;
    }
}
