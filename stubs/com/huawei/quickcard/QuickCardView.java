// Stand-in for the quick-card engine's QuickCardView: the view a card is rendered into. Without the
// engine it lays out nothing; it keeps the card's data source and hands the card data to its
// CardContext.
package com.huawei.quickcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.DataSourceProvider;

import java.util.Map;

public class QuickCardView extends FrameLayout implements CardHost {
    protected final CardContext cardContext = new CardContext(this, null, null);
    private String cardJsonId;
    private QuickCardListener quickCardListener;

    public QuickCardView(Context context) {
        super(context);
    }

    public QuickCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup getRootViewGroup() {
        return this;
    }

    public void setQuickCardListener(QuickCardListener listener) {
        this.quickCardListener = listener;
    }

    /**
     * Binds the card's parameters and acquires its data entry; returns 0.
     */
    public int render(String cardJsonId, DataSourceProvider dataSourceProvider, Map<String, Object> param) {
        this.cardJsonId = cardJsonId;
        if (param != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                cardContext.putValue(entry.getKey(), entry.getValue());
            }
        }
        return refreshData(dataSourceProvider);
    }

    /**
     * Reads the card's data entry again from the provider; returns 0.
     */
    public int refreshData(DataSourceProvider dataSourceProvider) {
        if (dataSourceProvider != null) {
            cardContext.putValue("$data", dataSourceProvider.getEntry(cardJsonId));
        }
        return 0;
    }
}
