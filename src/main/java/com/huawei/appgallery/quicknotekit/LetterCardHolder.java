/*
 * Binds a labeled-list card: it shows a letter heading when the label is non-empty and fills a
 * nested vertical RecyclerView with the bean's items through a new FunctionAdapter. bindView must
 * run before bindCard, because bindCard returns early while any of the three views is missing.
 * refreshPosition lets the adapter redraw a single item instead of rebinding the whole card.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionLabeledListBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.selector.FunctionCardAdapter;

public class LetterCardHolder extends FunctionViewHolder implements FunctionCardAdapter.PartialRefresher {
    private TextView letterText;

    private View letterLayout;

    /**
     * recyclerview
     */
    private RecyclerView recyclerView;

    /**
     * activity context
     */
    private Context context2;

    private FunctionViewHolderFactory listener;

    public LetterCardHolder(Context context, View itemView,
                    FunctionViewHolderFactory listener) {
        super(context, itemView);
        this.context2 = context;
        this.listener = listener;
    }

    /**
     * Does nothing until bindView has found the RecyclerView and bindCard has attached an adapter.
     */
    @Override
    public void refreshPosition(int position) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void bindView(final View view) {
        letterText = (TextView) view.findViewById(ResourceIds27.letterTxt);
        letterLayout = view.findViewById(ResourceIds27.letter_text_layout);
        recyclerView = (RecyclerView) view.findViewById(ResourceIds27.hwcardview_base);
    }

    @Override
    public void bindCard(FunctionBaseCardBean cardBaseBean) {
        // Also returns early for any bean that is not a FunctionLabeledListBean, leaving whatever
        // was shown before.
        if (letterText == null || letterLayout == null || recyclerView == null
                || ((cardBaseBean instanceof FunctionLabeledListBean) == false)) {
            return;
        }
        FunctionLabeledListBean labeledBean = (FunctionLabeledListBean) cardBaseBean;
        String label = labeledBean.getLabel();
        // A null or empty label hides the whole heading layout, not just the text.
        if (!TextUtils.isEmpty(labeledBean.getLabel())) {
            letterText.setText(label);
            letterLayout.setVisibility(View.VISIBLE);
        } else {
            letterLayout.setVisibility(View.GONE);
        }
        // Create a linear layout manager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                context2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        FunctionDataProvider dataProvider = new FunctionDataProvider(context2);
        dataProvider.addCards(labeledBean.getItems());
        final FunctionAdapter adapter = new FunctionAdapter(context2,
                dataProvider, listener);
        // eventListener comes from FunctionViewHolder and is passed on, so item events reach the
        // same listener as this card.
        adapter.setEventListener(eventListener);
        recyclerView.setAdapter(adapter);
    }
}
