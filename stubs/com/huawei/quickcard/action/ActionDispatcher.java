// Stand-in for the quick-card engine's ActionDispatcher: hands the actions a card's views fire
// (clicks of bound views, scroll and input events) to the handler of the card.
package com.huawei.quickcard.action;

import android.view.View;

import com.huawei.appgallery.quicknotekit.ValueSink;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.utils.CardViewUtils;

public class ActionDispatcher {
    private final ValueSink handler;

    /**
     * @param handler receives each action as (action name, event data)
     */
    public ActionDispatcher(ValueSink handler) {
        this.handler = handler;
    }

    /**
     * A click on the view fires the action named by the key.
     */
    public void bindAction(View view, String key) {
        view.setOnClickListener(clicked -> handler.set(key, null));
    }

    /**
     * Fires an action of the card the view belongs to; a view outside a card fires nothing.
     */
    public static void dispatch(View view, String name, Object data) {
        CardContext cardContext = view == null ? null : CardViewUtils.getCardContext(view);
        ActionDispatcher dispatcher = cardContext == null ? null : cardContext.getActionDispatcher();
        if (dispatcher != null && name != null) {
            dispatcher.handler.set(name, data);
        }
    }
}
