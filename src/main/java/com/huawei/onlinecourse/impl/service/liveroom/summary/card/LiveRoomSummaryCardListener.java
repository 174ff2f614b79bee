/*
 * Handles a card tap by turning the card's detailId into a section id and starting the activity
 * registered as liveroom_summary.activity with a protocol carrying only that id.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.card;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CardEventRouter;
import com.huawei.appgallery.quicknotekit.LiveRoomSummaryProtocol;
import com.huawei.secure.android.common.util.SafeString;

/**
 * 点击卡片时，解析detailId中'|'之后的节ID，并打开直播总结页面
 *
 */
public class LiveRoomSummaryCardListener implements CardEventRouter.EventHandler, CardEventDispatcher.Listenner {

    @Override
    public void onEvent(Context context, BaseCardBean cardBean) {

        String detailid = cardBean.getDetailId_();
        String paramString = "0";
        int index = detailid.indexOf('|');
        // Worked cases: "x|42" gives 42, "x|a" fails to parse and keeps 0, and an id with no '|'
        // parses the default "0" to 0.
        if (index != -1) {
            paramString = SafeString.substring(detailid, index + 1);
        }

        LiveRoomSummaryProtocol protocol = new LiveRoomSummaryProtocol();
        long sectionId = 0;
        try {
            sectionId = Long.parseLong(paramString);
        } catch (NumberFormatException numberFormatException) {

        }
        protocol.setSectionId(sectionId);
        ActivityUtil.startActivity("liveroom_summary.activity", context, protocol);


    }
}
