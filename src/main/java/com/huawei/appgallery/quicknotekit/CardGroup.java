/*
 * Groups the cards shown in one layout row and feeds them a CardChunk. Subclasses build the row's
 * views through createContainer and createChildNode and add cards with addCard. setData then pairs
 * slot i with the chunk's i-th CardBean, while the listener and position setters broadcast to
 * every card held.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.framework.cardkit.listener.CardListener;

import java.util.ArrayList;

public abstract class CardGroup
{
    public long layoutId;
    /**
     * Number of slots setData fills; it defaults to one and subclasses can raise it.
     */
    protected int cardNumberPreLine = 1;
    public boolean fragmentSelected = true;
    public int cardType = -1;
    /**
     * Slot order is insertion order, and addCard skips null, so no slot holds null.
     */
    private ArrayList<BaseCard2> mCards = new ArrayList<BaseCard2>();

    /**
     * An out-of-range index yields null instead of throwing, which is why every caller checks the
     * result.
     */
    public BaseCard2 getCard(int index) {
        if (null == mCards || index < 0 || index >= mCards.size()) {
            return null;
        } else {
            return mCards.get(index);
        }
    }

    public int getCardSize() {
        return mCards.size();
    }

    public void addCard(BaseCard2 card) {
        if (card != null) {
            mCards.add(card);
        }
    }

    public int getCardNumberPreLine()
    {
        return cardNumberPreLine;
    }

    public boolean isCombineKey()
    {
        return false;
    }

    /**
     * Iterates slots up to getCardNumberPreLine rather than the card count, so slots beyond the
     * cards held are skipped through the null from getCard. With three slots, three cards and a
     * chunk holding two beans, cards 0 and 1 get data and become visible while card 2 is made
     * INVISIBLE. Always returns true.
     */
    public boolean setData(CardChunk data, ViewGroup container) {
        int size = getCardNumberPreLine();
        layoutId = data.chunkId;
        for (int i = 0; i < size; i++)
        {
            BaseCard2 card = getCard(i);
            if (null != card)
            {
                CardBean cardBean = data.getCardAt(i);
                if (null != cardBean)
                {
                    // Page, layout, tag and first-chunk metadata go onto the bean before
                    // card.setData, so the card sees them while binding.
                    cardBean.setPageSelected(fragmentSelected);
                    cardBean.setLayoutID(String.valueOf(layoutId));
                    cardBean.setPageUri(data.getTag());
                    cardBean.setFirstChunk(data.isFlagged());
                    card.setData(cardBean, container);
                    card.setCardChunk(data);
                    card.getContainer().setVisibility(View.VISIBLE);
                }
                else
                {
                    // INVISIBLE keeps the empty slot's space in the layout, unlike GONE.
                    card.getContainer().setVisibility(View.INVISIBLE);
                }
            }
        }
        return true;
    }

    public void setOnClickListener(CardChunkListener listener) {
        int cardSize = getCardSize();
        for (int i = 0; i < cardSize; i++) {
            BaseCard2 card = getCard(i);
            if (null != card) {
                card.setOnClickListener(listener);
            }
        }
    }

    public void setRefreshListener(CardListener l) {
        int cardSize = getCardSize();
        for (int i = 0; i < cardSize; i++) {
            BaseCard2 card = getCard(i);
            if (null != card) {
                card.setRefreshListener(l);
            }
        }
    }

    public abstract ViewGroup createContainer(LayoutInflater inflater, ViewGroup container);

    public abstract boolean createChildNode(ViewGroup container, ViewGroup rootContainer);

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public int getCardType() {
        return cardType;
    }


    /**
     * Every card receives the same index, the group's position rather than a per-card one.
     */
    public void setPosition(int index) {
        int cardSize = getCardSize();
        for (int i = 0; i < cardSize; i++) {
            BaseCard2 card = getCard(i);
            if (null != card) {
                card.setPosition(index);
            }
        }
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(64);

        builder.append(getClass().getName()).append(" {\n\tmCards: ").append(mCards)
                .append("\n\tcardNumberPreLine: ").append(cardNumberPreLine)
                .append("\n\tcardType: ").append(cardType)
                .append("\n}");

        return builder.toString();
    }
}
