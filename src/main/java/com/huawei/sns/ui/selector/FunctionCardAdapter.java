/*
 * Refreshes list rows after a card changes: the row holding the changed card is always rebound,
 * while other rows are touched only when their card reports a link to it. The attach and detach
 * callbacks keep a registry of on-screen view holders. onCardChanged searches that registry so a
 * linked row whose holder can redraw one inner position gets that narrow refresh instead of a full
 * rebind. Cards and holders opt in through the two nested interfaces.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;

public class FunctionCardAdapter extends FunctionAdapter {
    /**
     * Maps attach-time adapter position to holder, and only holders currently attached are
     * present; a holder appended under a key already present replaces that entry.
     */
    private SparseArray<FunctionViewHolder> attachedHolders = new SparseArray<>();

    public FunctionCardAdapter(Context context, FunctionDataProvider dataProvider, FunctionViewHolderFactory functionViewHolderFactory) {
        super(context, dataProvider, functionViewHolderFactory);
    }

    @Override
    public void onCardChanged(FunctionBaseCardBean target) {
        // Cards are compared by identity, so only the exact target instance gets the unconditional
        // rebind. Example: the target is at position 2 and the card at 5 reports index 1 for it.
        // If 5 has an attached PartialRefresher it gets refreshPosition(1), otherwise
        // notifyItemChanged(5).
        for (int i = 0; i < getItemCount(); i++) {
            FunctionBaseCardBean card = dataProvider.getCard(i);

            // other cards are refreshed only when they link to the changed card
            if (card != target) {
                if (card instanceof CardLinkResolver) {
                    int linkedPosition = ((CardLinkResolver) card).findLinkedIndex(target);
                    if (linkedPosition != -1) {
                        FunctionViewHolder viewHolder = findAttachedHolder(i);

                        if (viewHolder != null && viewHolder instanceof PartialRefresher) {
                            ((PartialRefresher) viewHolder).refreshPosition(linkedPosition);
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            notifyItemChanged(i);
        }
    }

    @Override
    public void onViewAttachedToWindow(FunctionViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Holders are keyed by the adapter position at attach time. Detach deletes them by
        // identity, and lookups match each holder's current adapter position.
        attachedHolders.append(holder.getAdapterPosition(), holder);
    }

    @Override
    public void onViewDetachedFromWindow(FunctionViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int index = attachedHolders.indexOfValue(holder);
        if (index >= 0) {
            attachedHolders.removeAt(index);
        }
    }

    /**
     * Returns null when no attached holder sits at the position, which makes onCardChanged fall
     * back to notifyItemChanged.
     */
    private FunctionViewHolder findAttachedHolder(int position) {
        for (int j = 0; j < attachedHolders.size(); j++) {
            FunctionViewHolder holder = attachedHolders.valueAt(j);
            if (holder != null && holder.getAdapterPosition() == position) {
                return holder;
            }
        }
        return null;
    }

    public interface PartialRefresher {
        void refreshPosition(int position);
    }

    /**
     * onCardChanged reads -1 as no link; any other value is passed on to refreshPosition.
     */
    public interface CardLinkResolver {
        int findLinkedIndex(FunctionBaseCardBean target);
    }
}
