/*
 * Adapts a CardDataProvider to a RecyclerView. Row count and view types come from the provider.
 * onCreateViewHolder builds a CardGroup for each view type, and onBindViewHolder styles the row
 * with its CardChunk's CSS rule before handing the chunk to the card. The constructor registers
 * the adapter with the provider, so changes arrive in onDataChanged, which calls an optional
 * outside listener and then rebinds every row. Cards that finish creation are kept in a list so
 * release can call onDestroy on each.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSView;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.framework.cardkit.listener.CardListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CardDataProvider.CardDataListener, HasMoreResults {
    protected Context context;
    protected CardDataProvider dataProvider;
    private CardDataProvider.CardDataListener dataListener;
    /**
     * Cards whose child nodes were created successfully, in creation order; destroyCards walks
     * this list, and release empties it and sets it to null.
     */
    private List<CardGroup> cardNodes;
    private CardChunkListener cardChunkListener;
    private LayoutInflater inflater;
    private CardListener cardListener;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    /**
     * Held weakly, so the adapter does not keep the host reachable; binding skips the visibility
     * step once the host is gone.
     */
    private WeakReference<FragmentHost> fragmentRef;

    /**
     * Holds the card node for a created row. cardView is the container the card built, while
     * container is the RecyclerView parent given to onCreateViewHolder, which is later passed to
     * CardGroup.setData.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        CardGroup card;
        View cardView;
        ViewGroup container;

        public CardViewHolder(View itemView, CardGroup cardNode, ViewGroup container) {
            super(itemView);
            this.card = cardNode;
            this.cardView = itemView;
            this.container = container;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int i);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int i);
    }

    public CardListAdapter(Context context, CardDataProvider dataProvider) {
        this.cardNodes = null;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataProvider = dataProvider;
        // The provider must be non-null here; from this call on, its change notifications arrive
        // in onDataChanged.
        this.dataProvider.setDataChangedListener(this);
        this.cardNodes = new ArrayList();
    }

    /**
     * Does nothing when either argument is null, so a row whose chunk has no rule keeps its
     * current look.
     */
    public void renderView(View view, CSSRule mobileRule) {
        if (view != null && mobileRule != null) {
            CSSView.wrap(view, mobileRule).render();
        }
    }

    public void setDataListener(CardDataProvider.CardDataListener listener) {
        this.dataListener = listener;
    }

    public void setCardChunkListener(CardChunkListener listener) {
        this.cardChunkListener = listener;
    }

    public void setCardListener(CardListener listener) {
        this.cardListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public CardGroup getCardNode(int type) {
        return CardFactory.createCard(this.context, type);
    }

    /**
     * The outside listener runs before notifyDataSetChanged, so it sees the change before any row
     * is rebound.
     */
    @Override
    public void onDataChanged() {
        if (this.dataListener != null) {
            this.dataListener.onDataChanged();
        }
        notifyDataSetChanged();
    }

    public void release() {
        if (this.cardNodes != null) {
            destroyCards();
            this.cardNodes.clear();
            this.cardNodes = null;
        }
    }

    protected void destroyCards() {
        for (CardGroup node : this.cardNodes) {
            if (node != null) {
                node.onDestroy();
            }
        }
    }

    public void setFragmentRef(FragmentHost fragmentRef) {
        this.fragmentRef = new WeakReference(fragmentRef);
    }

    @Override
    public int getItemCount() {
        return this.dataProvider.getTotalRowCount();
    }

    /**
     * The id is the position, so a row that moves gets a new id.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int i) {
        return this.dataProvider.getCardType(i);
    }

    @Override
    public boolean hasMore() {
        if (this.dataProvider != null) {
            return this.dataProvider.hasMore();
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row) {
        if (holder instanceof CardViewHolder) {
            final CardViewHolder viewHolder = (CardViewHolder) holder;
            // Reports getLayoutPosition at click time rather than the row bound here, so the index
            // follows the holder after the list shifts.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CardListAdapter.this.itemClickListener != null) {
                        CardListAdapter.this.itemClickListener.onItemClick(viewHolder.cardView, viewHolder.getLayoutPosition());
                    }
                }
            });
            viewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (CardListAdapter.this.itemLongClickListener != null) {
                        CardListAdapter.this.itemLongClickListener.onItemLongClick(viewHolder.cardView, viewHolder.getLayoutPosition());
                    }
                    // Returning true consumes the long press even with no listener set, so Android
                    // does not also deliver a click for it.
                    return true;
                }
            });
            CardChunk cardChunk = this.dataProvider.getChunkByRow(row);
            if (cardChunk != null) {
                // Every row gets the same label: the provider's cardCount as text, so a count of
                // 12 becomes "12".
                cardChunk.setLabel(String.valueOf(this.dataProvider.cardCount));
                // Only row 0 is flagged; the explicit false stops a chunk from staying flagged
                // when it is bound to any other row.
                if (row == 0) {
                    cardChunk.setFlagged(true);
                } else {
                    cardChunk.setFlagged(false);
                }
                renderView(viewHolder.cardView, cardChunk.getRule());
            }
            CardGroup card = viewHolder.card;
            if (this.fragmentRef != null) {
                FragmentHost host = this.fragmentRef.get();
                if (host != null && card != null) {
                    // fragmentSelected becomes true only when the host reports visibility 0; it is
                    // left unchanged when the host has been collected.
                    card.fragmentSelected = host.getVisibility() == 0;
                }
            }
            if (card != null) {
                // Without a chunk, the card keeps its old data but still gets the new position.
                if (cardChunk != null) {
                    card.setData(cardChunk, viewHolder.container);
                }
                card.setPosition(row);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        CardGroup cardNode = getCardNode(type);
        if (cardNode == null) {
            CardFrameModule.INSTANCE.error("CardListAdapter", "createItemView, node == null");
            return null;
        }
        ViewGroup container = cardNode.createContainer(this.inflater, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the list's width and is
        // as tall as its content.
        container.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // Only when child creation succeeds is the card wired to the listeners, tagged on its
        // view, started with onCreate and tracked for destroyCards; the holder is built either
        // way.
        if (cardNode.createChildNode(container, parent)) {
            cardNode.setOnClickListener(this.cardChunkListener);
            cardNode.setRefreshListener(this.cardListener);
            container.setTag(cardNode);
            cardNode.onCreate();
            this.cardNodes.add(cardNode);
        }
        return new CardViewHolder(container, cardNode, parent);
    }
}
