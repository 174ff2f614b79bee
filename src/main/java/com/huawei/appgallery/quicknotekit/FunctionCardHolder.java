/*
 * View holder for a card that shows a vertical list of function items in a RecyclerView. bindView
 * must run first to find the RecyclerView in the content view. bindCard then acts only on
 * FunctionListBean cards: it loads the bean's items into a FunctionDataProvider and installs a
 * fresh layout manager and a FunctionAdapter. That adapter is wired to the holder's event listener
 * and factory. refreshPosition lets a partial refresh redraw a single row through whatever adapter
 * is currently attached.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.selector.FunctionCardAdapter;

public class FunctionCardHolder extends FunctionViewHolder implements FunctionCardAdapter.PartialRefresher {

    /**
     * Handed to each FunctionAdapter built in bindCard.
     */
    private final FunctionViewHolderFactory cardDataSource;

    private RecyclerView recyclerView;

    public FunctionCardHolder(Context context, View contentView, FunctionViewHolderFactory cardDataProvider) {
        super(context, contentView);
        // context and eventListener are fields inherited from FunctionViewHolder.
        this.context = context;
        this.cardDataSource = cardDataProvider;
    }

    @Override
    public void refreshPosition(int position) {
        // Does nothing until bindView has found the list and bindCard has set an adapter.
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void bindView(View contentView) {
        // Null if the layout lacks that id. bindCard and refreshPosition then skip their work.
        this.recyclerView = contentView.findViewById(ResourceIds27.hwcardview_base);
    }

    @Override
    public void bindCard(FunctionBaseCardBean cardBean) {
        // Other bean types are ignored, and any previous adapter stays in place.
        if (cardBean instanceof FunctionListBean) {
            FunctionListBean functionListBean = (FunctionListBean)cardBean;
            FunctionDataProvider functionDataProvider = new FunctionDataProvider(context);
            functionDataProvider.addCards(functionListBean.getItems());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Checked only after the provider and layout manager are built, so with no list those
            // objects are just discarded.
            if (recyclerView == null) {
                return;
            }
            recyclerView.setLayoutManager(layoutManager);
            // Each bind installs a new adapter that replaces the old one, so the whole list is
            // rebuilt rather than updated.
            FunctionAdapter cardAdapter = new FunctionAdapter(context, functionDataProvider, cardDataSource);
            // The listener is set before attaching, so the adapter has it when the first rows
            // bind.
            cardAdapter.setEventListener(eventListener);
            recyclerView.setAdapter(cardAdapter);
        }
    }
}
