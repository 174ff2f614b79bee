/*
 * Routes card events to handlers chosen by the card's detail id. Handlers live in one static map
 * filled through registerHandler and keyed by the detail id up to its first '|'. dispatch tries a
 * registered handler first and falls back to the promotionDeepLink handler when the card has a
 * deep link. onEvent, the CardEventDispatcher callback, tries the deep link first, so one card can
 * reach different handlers depending on the entry point.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.secure.android.common.util.SafeString;

import java.util.HashMap;
import java.util.Map;

public class CardEventRouter implements CardEventDispatcher.Listenner {

    /**
     * Static, so registrations last for the process and are seen by the singleton and by every
     * dispatch call alike.
     */
    private static final Map<String, EventHandler> handlers = new HashMap();
    private static final CardEventRouter instance = new CardEventRouter();

    public interface EventHandler {
        void onEvent(Context context, BaseCardBean baseCardBean);
    }

    public static CardEventRouter getInstance() {
        return instance;
    }

    /**
     * A second registration under the same key replaces the first.
     */
    public static void registerHandler(String str, EventHandler eventHandler) {
        handlers.put(str, eventHandler);
    }

    /**
     * Returns false without routing when the bean or its detail id is null.
     */
    private boolean dispatchIfDetailId(Context context, BaseCardBean baseCardBean, int i, String str) {
        if (baseCardBean == null || baseCardBean.getDetailId_() == null) {
            return false;
        }
        return dispatchByDetailId(context, baseCardBean);
    }

    private boolean dispatchByDetailId(Context context, BaseCardBean baseCardBean) {
        String detailId_ = baseCardBean.getDetailId_();
        // The handler key is the part of the detail id before the first '|'
        int indexOf2 = detailId_.indexOf(124);
        if (indexOf2 != -1) {
            detailId_ = SafeString.substring(detailId_, 0, indexOf2);
        }
        // Example: detail id "abc|123" gives key "abc"; an id without '|' is used whole.
        EventHandler eventHandler = handlers.get(detailId_);
        if (eventHandler != null) {
            eventHandler.onEvent(context, baseCardBean);
            return true;
        } else if (StringUtils2.isEmpty(baseCardBean.getDeepLink_())) {
            return false;
        } else {
            handlers.get("promotionDeepLink").onEvent(context, baseCardBean);
            return true;
        }
    }

    /**
     * Delegates with 0 as the int argument.
     */
    public boolean dispatch(Context context, BaseCardBean baseCardBean) {
        return dispatch(context, baseCardBean, 0);
    }

    public boolean dispatch(Context context, BaseCardBean baseCardBean, int i) {
        return dispatchIfDetailId(context, baseCardBean, i, null);
    }

    @Override
    public void onEvent(Context context, BaseCardBean baseCardBean) {
        String detailId_ = baseCardBean.getDetailId_();
        int indexOf = detailId_.indexOf(124);
        if (indexOf != -1) {
            detailId_ = SafeString.substring(detailId_, 0, indexOf);
        }
        // Here a non-empty deep link wins even when a handler is registered for the key, the
        // reverse of the order in dispatchByDetailId.
        if (!StringUtils2.isEmpty(baseCardBean.getDeepLink_())) {
            handlers.get("promotionDeepLink").onEvent(context, baseCardBean);
            return;
        }
        // With no matching handler the event is dropped and nothing is reported back.
        EventHandler eventHandler = handlers.get(detailId_);
        if (eventHandler != null) {
            eventHandler.onEvent(context, baseCardBean);
        }
    }
}
