/*
 * Builds a fresh UI module for each event, fills its protocol and launches it in one pass, with no
 * state kept between calls.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.hmf.services.ui.UiLauncher;
import com.huawei.hmf.services.ui.UiModule;
import com.huawei.onlinecourse.api.view.ILiveEntranceActivityProtocol;

/**
 * Opens the live course entrance page for a clicked "liveentrance" card, handing it the card's
 * detail id.
 */
public class LiveEntranceCardListener implements CardEventRouter.EventHandler, CardEventDispatcher.Listenner {

    @Override
    public void onEvent(Context context, BaseCardBean cardBean) {
        // The protocol has to be filled on this module instance before startActivity, because the
        // launcher starts the page from the module object it is given.
        UiModule module = ServiceManager.getManager().lookup("Course").createUIModule("liveEntrance");
        ILiveEntranceActivityProtocol protocol = (ILiveEntranceActivityProtocol) module.createProtocol();
        protocol.setUri(cardBean.getDetailId_());
        UiLauncher.getInstance().startActivity(context, module);
    }
}
