/*
 * Holds an ordered list of CardBean objects for one chunk, together with its id, CardGroup node,
 * line limit, tag, CSS rule and a set of seen card IDs. The constructor copies the given cards
 * through init. insertCards and appendCards add cards and then re-mark the list so that only the
 * final card has isChunkLast set. The constructor does not mark the list. getCardAt reads relative
 * to currentItem, which init sets to 0. markSeen reports repeated IDs, and applyStyleSheet picks
 * the rule for an id out of a style sheet.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.bean;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSSelector;
import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.quicknotekit.CardGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardChunk {
    private boolean flagged;

    private CSSRule rule;

    public CardGroup node;

    private String tag;

    public int maxLine;

    public long chunkId;

    /**
     * Offset added to every getCardAt position. It is reset to 0 by init.
     */
    public int currentItem = 0;

    /**
     * getDataSource hands out this same list, so edits made through it skip markChunkLast.
     */
    public List<CardBean> dataSource = new ArrayList<>();

    /**
     * Only grows; nothing in this class removes an entry.
     */
    protected Set<String> seenKeys = new HashSet<>();

    public CardChunk(long id, CardGroup e, int maxLine, List<CardBean> datas) {
        init(id, e, maxLine, datas);
    }

    private <V> boolean isNullOrEmpty(List<V> list) {
        return null == list || list.isEmpty();
    }

    /**
     * Clears every card's flag and then sets it on the last index. With three cards, indices 0 and
     * 1 end false and index 2 ends true. Clearing first matters because after an append the old
     * last card is no longer last.
     */
    private void markChunkLast() {
        if (isNullOrEmpty(dataSource)) return;
        int size = getCount();
        for (int i = 0; i < size; i++) {
            CardBean card = dataSource.get(i);
            card.setChunkLast(false);
            if (i == size -1) {
                card.setChunkLast(true);
            }
        }
    }

    public boolean isFlagged() {
        return flagged;
    }

    public int getCount() {
        return dataSource.size();
    }

    public CSSRule getRule() {
        return rule;
    }

    public List<CardBean> getDataSource() {
        return dataSource;
    }

    public CardBean getCardAt(int position) {
        CardBean card = null;
        // With 5 cards and currentItem 2, position 2 reads index 4 and position 3 returns null. A
        // negative sum passes this check, but get() throws, and the catch turns that into null.
        if (currentItem + position < dataSource.size()) {
            try {
                card = dataSource.get(currentItem + position);
            } catch (IndexOutOfBoundsException ex) {

            }
        }
        return card;
    }

    public CardBean getLastCard() {
        // An empty or null list gives null rather than an exception.
        return isNullOrEmpty(dataSource) ? null : dataSource.get(getCount() - 1);
    }

    public void setSubtitle(String subtitle) {}

    public void setMaxLine(int line){}

    public void setCurrentItem(int position){}

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * 记录key是否出现过
     * @return 如果 已经出现过 返回true
     */
    public boolean markSeen(String cardId) {
        // A null ID is never stored and reports false. The first call with "A" stores it and
        // returns false, and every later call with "A" returns true.
        if (null == cardId) return false;
        boolean contains = seenKeys.contains(cardId);
        if (!contains) {
            seenKeys.add(cardId);
        }
        return contains;
    }

    public void setLabel(String label) {

    }

    public void insertCards(int target, List<CardBean> cards) {
        if (null == cards) return;
        // addAll throws IndexOutOfBoundsException when target is negative or above getCount(). A
        // null list returns early without re-marking.
        dataSource.addAll(target, cards);
        markChunkLast();
    }

    protected void init(long id, CardGroup noe, int maxLine, List<CardBean> dataSource) {
        this.chunkId = id;
        this.node = noe;
        this.maxLine = maxLine;
        // Copies the elements, so later changes to the caller's list do not reach this chunk. The
        // CardBean objects themselves are shared.
        if (null != dataSource) {
            this.dataSource.addAll(dataSource);
        }
        this.currentItem = 0;
    }

    public void applyStyleSheet(CSSStyleSheet styleSheet, String id) {
        if (null != styleSheet) {
            // A null sheet leaves any earlier rule in place.
            rule = new CSSSelector(id).getRule(styleSheet.getRootRule());
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(128)
                .append("CardChunk {")
                .append("\n\tnode: ").append(node)
                .append("\n\tmaxLine: ").append(maxLine)
                .append("\n\tcurrentItem: ").append(currentItem)
                .append("\n\tid: ").append(chunkId)
                .append("\n\tdataSource: ").append(getCount())
                .append("\n}").toString();
    }

    public void appendCards(List<CardBean> appendList) {
        // Appending is inserting at index getCount(), so the same re-marking runs.
        insertCards(getCount(), appendList);
    }
}
