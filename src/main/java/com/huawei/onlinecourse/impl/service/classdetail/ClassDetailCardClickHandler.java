/*
 * Opens the class detail page when a card event arrives: it wraps the card's detail id in a class
 * detail protocol request and starts the activity registered under "classdetail" with that
 * protocol.
 */
package com.huawei.onlinecourse.impl.service.classdetail;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CardEventRouter;
import com.huawei.appgallery.quicknotekit.ClassDetailProtocol;

/**
 * 点击卡片时打开班级详情页
 */
public class ClassDetailCardClickHandler implements CardEventRouter.EventHandler, CardEventDispatcher.Listenner {

    @Override
    public void onEvent(Context context, BaseCardBean cardBean) {
        ClassDetailProtocol holder = new ClassDetailProtocol();
        ClassDetailProtocol.Request request2=new ClassDetailProtocol.Request();
        // The card's detail id becomes the request content, so the detail page knows which class
        // to show.
        request2.setContent(cardBean.getDetailId_());
        holder.setRequest(request2);
        ActivityUtil.startActivity("classdetail", context, holder);
    }
}
