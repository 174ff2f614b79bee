/*
 * Finds the Android Context of the view that hosts a card through its host's root view group,
 * returning null when the card context, host or root view is missing.
 */
package com.huawei.quickcard.utils;

import android.content.Context;
import android.view.View;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.CardHost;

public class CardContextUtils {
    public static Context getContext(CardContext cardContext) {
        CardHost hostCard;
        if (!(cardContext == null || (hostCard = cardContext.getCardHost()) == null)) {
            View rootView = hostCard.getRootViewGroup();
            if (rootView != null) {
                return rootView.getContext();
            }
        }
        return null;
    }
}
