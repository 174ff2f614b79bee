/*
 * Card view that renders through its own CardContextProvider, built in each constructor from the
 * view's card context. Every render first hands the card id to the provider as its context key;
 * bindAndRender later pushes new data through the provider and refreshes.
 */
package com.huawei.quickcard.quickcard.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.appgallery.quicknotekit.DataSourceProvider;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.QuickCardView;

import java.util.HashMap;
import java.util.Map;

public class QuickCardLayout extends QuickCardView implements LayoutMarker {
    private ContextProvider contextProvider;

    public QuickCardLayout(Context context) {
        super(context);
        initProvider(cardContext);
    }

    public QuickCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProvider(cardContext);
    }

    public QuickCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProvider(cardContext);
    }

    private void initProvider(CardContext cardContext) {
        contextProvider = new CardContextProvider(cardContext);
    }

    public int renderCard(String cardJsonId) {
        return renderCardWithData(cardJsonId, new HashMap<String, Object>());
    }

    @Override
    public int render(String cardJsonId, DataSourceProvider dataSourceProvider, Map<String, Object> param) {
        // Set before super.render so the provider acquires the scope for this id; this happens
        // whichever data source is passed in.
        contextProvider.setContextKey(cardJsonId);
        return super.render(cardJsonId, dataSourceProvider, param);
    }

    public int renderCardWithData(String cardJsonId, Map<String, Object> data) {
        return render(cardJsonId, contextProvider, data);
    }

    public int bindAndRender(Map<String, Object> data) {
        if (!contextProvider.bindData(data)) {
            // 13 is returned when bindData refuses, e.g. the provider has not yet acquired a
            // scope, the key is empty, or binding threw.
            return 13;
        }
        return refreshData(contextProvider);
    }
}
