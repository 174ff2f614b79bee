/*
 * On a card event, opens the section detail page for the clicked card. It builds a
 * CourseSectionDetailActivityProtocol whose request URI is the card's detail id and starts the
 * activity registered as "course.section.detail.activity". The single onEvent method serves both
 * the router handler interface and the dispatcher listener interface.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CardEventRouter;
import com.huawei.onlinecourse.impl.service.section.protocol.CourseSectionDetailActivityProtocol;

/**
 * Opens the section detail page for a clicked card.
 */
public class CourseSectionDetailListener
        implements CardEventRouter.EventHandler, CardEventDispatcher.Listenner {
    @Override
    public void onEvent(Context context, BaseCardBean baseCardBean) {
        CourseSectionDetailActivityProtocol protocol = new CourseSectionDetailActivityProtocol();
        CourseSectionDetailActivityProtocol.Request request = new CourseSectionDetailActivityProtocol.Request();
        // The detail id is passed as the URI unchanged. A null card throws NullPointerException
        // here.
        request.setUri(baseCardBean.getDetailId_());
        protocol.setRequest(request);
        ActivityUtil.startActivity("course.section.detail.activity", context, protocol);
    }
}
