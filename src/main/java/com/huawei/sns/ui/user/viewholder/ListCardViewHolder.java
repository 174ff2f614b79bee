/*
 * Renders a titled group card whose items sit in a nested vertical RecyclerView. On every bind,
 * bindCard builds a fresh data provider, layout manager and adapter. It gives the adapter the same
 * view-holder factory this holder was created with and forwards the base class's event listener.
 * Nested items are therefore built, and report events, the same way as top-level ones.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionTitledListBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;

public class ListCardViewHolder extends FunctionViewHolder {
    /**
     * Factory handed to each nested adapter to create the child view holders.
     */
    private final FunctionViewHolderFactory listener;
    private View containerView;
    private RecyclerView recyclerView;
    private TextView titleView9;

    public ListCardViewHolder(Context context, View itemView, FunctionViewHolderFactory factory) {
        super(context, itemView);
        this.context = context;
        this.listener = factory;
    }

    @Override
    public void bindView(View lay) {
        recyclerView = lay.findViewById(ResourceIds27.hwcardview_base);
        containerView = lay.findViewById(ResourceIds27.layout_name);
        titleView9 = lay.findViewById(ResourceIds27.text_title);
    }

    @Override
    public void bindCard(FunctionBaseCardBean bean) {
        // Nothing is bound unless all three views exist and the bean is a titled list.
        if (containerView == null || titleView9 == null || recyclerView == null) {
            return;
        }
        if (!(bean instanceof FunctionTitledListBean)) {
            return;
        }

        FunctionTitledListBean cardBean = (FunctionTitledListBean) bean;

        // An empty or null group title hides the whole header container rather than showing a
        // blank title.
        if (TextUtils.isEmpty(cardBean.getGroupTitle())) {
            containerView.setVisibility(View.GONE);
        } else {
            containerView.setVisibility(View.VISIBLE);
            titleView9.setText(cardBean.getGroupTitle());
        }

        // A new provider and adapter per bind replace whatever list a recycled holder showed
        // before, so no stale items remain.
        FunctionDataProvider dataProvider = new FunctionDataProvider(context);
        dataProvider.addCards(cardBean.getItems());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        FunctionAdapter viewAdapter = new FunctionAdapter(context, dataProvider, listener);
        viewAdapter.setEventListener(eventListener);
        recyclerView.setAdapter(viewAdapter);
    }
}
