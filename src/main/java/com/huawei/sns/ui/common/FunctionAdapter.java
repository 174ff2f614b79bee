/*
 * Recycler adapter that takes rows from a FunctionDataProvider and builds their holders through a
 * FunctionViewHolderFactory, keyed by each card's view type. Each constructor registers the
 * adapter as the provider's listener, so change calls from the provider become RecyclerView
 * notifications. Binding gives each holder the shared event listener, its card and, when one was
 * given, a Handler.
 */
package com.huawei.sns.ui.common;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.ui.group.viewholder.GroupBotViewHolder;

public class FunctionAdapter extends RecyclerView.Adapter<FunctionViewHolder> implements
        FunctionDataProvider.DataListener {
    protected Context context;
    protected FunctionViewHolderFactory viewHolderFactory;
    protected FunctionDataProvider dataProvider;
    protected FunctionEventInterface eventListener;
    protected Handler handler = null;

    public FunctionAdapter(Context context, FunctionDataProvider dataProvider,
                           FunctionViewHolderFactory viewHolderFactory) {
        this.context = context;
        this.dataProvider = dataProvider;
        // The provider holds only one listener, so this replaces any earlier one; the last adapter
        // built on a provider is the one it notifies.
        dataProvider.setListener(this);
        this.viewHolderFactory = viewHolderFactory;
    }

    public FunctionAdapter(Context context, FunctionDataProvider dataProvider,
                           FunctionViewHolderFactory viewHolderFactory, Handler handler) {
        this.context = context;
        this.dataProvider = dataProvider;
        dataProvider.setListener(this);
        this.viewHolderFactory = viewHolderFactory;
        this.handler = handler;
    }

    public void setEventListener(FunctionEventInterface eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewHolderFactory.createViewHolder(context, parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(final FunctionViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only a GroupBotViewHolder whose card is a Group shows the bot fragment, passing the
        // group's create time. This happens when the row is attached to the window, not when it is
        // bound.
        if (holder instanceof GroupBotViewHolder) {
            GroupBotViewHolder groupBotViewHolder = (GroupBotViewHolder) holder;
            FunctionBaseCardBean card = groupBotViewHolder.getCard();
            if (card instanceof Group) {
                Group group = (Group) card;
                groupBotViewHolder.showBotFragment(ResourceIds.bot_team_fragment, group.getCreateTime());
            }
        }
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, int position) {
        FunctionBaseCardBean card = dataProvider.getCard(position);
        // The listener and the card are set before bindCard, so bindCard can read both through the
        // holder. A null listener leaves the click listeners from an earlier bind on the recycled
        // view.
        holder.setEventListener(this.eventListener);
        holder.setCard(card);
        holder.bindCard(card);
        if (handler != null) {
            holder.setHandler(handler);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return dataProvider.getItemViewType(position);
    }

    @Override
    public void onDataChanged() {
        this.notifyDataSetChanged();
    }

    @Override
    public void onCardChanged(FunctionBaseCardBean card) {
        boolean isNotified = false;
        // Cards are matched by identity, not equals, and every matching position is refreshed. If
        // none matches, for example because the card is no longer in the provider, the whole list
        // is redrawn.
        for (int i = 0; i < getItemCount(); i++) {
            if (dataProvider.getCard(i) == card) {
                notifyItemChanged(i);
                isNotified = true;
            }
        }
        if (!isNotified) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return dataProvider.getCount();
    }
}
