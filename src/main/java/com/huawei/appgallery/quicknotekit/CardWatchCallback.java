/*
 * Sends a watch-condition text result to the card view that owns the container. List containers
 * handle the text themselves. Any other container gets a new WatchConditionHandler bound to the
 * card's context.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.ViewGroup;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.quickcard.views.list.QRecyclerView;

public class CardWatchCallback implements TextCallback {
    private final ViewGroup container;

    public CardWatchCallback(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onResult(String data) {
        CardContext cardContext = CardViewUtils.getCardContext(container);
        // With no card context the result is logged and dropped.
        if (cardContext == null) {
            QuickCardLog.error("WatchConditionCallback", "cardContext is null");
            return;
        }

        // A QRecyclerView takes the data directly and skips the handler.
        if (container instanceof QRecyclerView) {
            ((QRecyclerView) container).onWatchCondition(data);
            return;
        }

        WatchConditionHandler parser = new WatchConditionHandler(cardContext);
        parser.handle(container, data);
    }
}
