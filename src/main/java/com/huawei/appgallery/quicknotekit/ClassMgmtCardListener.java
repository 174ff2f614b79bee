package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;

/**
 * Opens class management for a clicked "classmgmt|&lt;class id&gt;" card. An id that is not a
 * number is passed as 0, and the management page then closes at once.
 */
public class ClassMgmtCardListener implements CardEventRouter.EventHandler, CardEventDispatcher.Listenner {

    @Override
    public void onEvent(Context context, BaseCardBean cardBean) {
        String detailId = cardBean.getDetailId_();
        int separator = detailId == null ? -1 : detailId.indexOf('|');
        long classId = separator < 0 ? 0L : ParseUtil.parseLong(detailId.substring(separator + 1));
        CourseClassMgmtProtocol protocol = new CourseClassMgmtProtocol();
        CourseClassMgmtProtocol.Request request = new CourseClassMgmtProtocol.Request();
        request.setClassId(classId);
        protocol.setRequest(request);
        ActivityUtil.startActivity("class.manage.activity", context, protocol);
    }
}
