/*
 * Holds a page's cards as an ordered list of chunks, each a card group with its beans, and maps
 * flat row numbers onto those chunks for a list view. Row counts come from each chunk's cards per
 * line and optional line cap. Row lookups walk the chunks in order, adding up rows, so every
 * lookup is a pass over the list. Chunks are built through CardFactory from a numeric card type,
 * and the listener is told of changes only when notifyListener or requestNextPage is called.
 * Paging, cache origin and a page type chosen from the stylesheet are tracked alongside.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit;

import android.content.Context;
import android.os.Bundle;

import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;
import com.huawei.appgallery.quicknotekit.CardFrameModule;
import com.huawei.appgallery.quicknotekit.CardGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 卡片数据提供者
 *
 */
public class CardDataProvider {
    /**
     * For each card group class name, the card ids seen so far in first-seen order; a card's
     * position here, counting from 1, becomes the upper part of its combined type key. Entries are
     * never removed, not even by clearCards.
     */
    private final Map<String, List<String>> cardIdsByType = new ConcurrentHashMap();
    private String pageUrl;
    private PageType pageType = CardDataProvider.PageType.DEFAULT;
    public boolean fromCache = false;
    public CSSStyleSheet cssStyleSheet;

    /**
     * CardChunk集合
     */
    protected List<CardChunk> cardChunks = new CopyOnWriteArrayList<>();
    protected CardDataProvider.CardDataListener dataChangedListener = null;
    protected boolean hasMore = true;
    public int cardCount;
    protected Bundle arguments = new Bundle();
    protected Context context;
    protected int chunkIndex = 0;

    /**
     * Keeps the application context, so the provider does not hold an activity; a null context
     * throws here.
     */
    public CardDataProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Walks the chunks adding up their rows; itemCount ends as the rows before the matched chunk
     * and lineCount as the rows through it. Example: chunks of 2 and 3 rows with row 3 give
     * lineCount 2 and then 5, which selects the second chunk with itemCount 2. A row at or past
     * the total returns -1.
     */
    private int getCardTypeAtRow(int row, boolean isGetCombineKey) {
        Iterator<CardChunk> iterator = this.cardChunks.iterator();
        int lineCount = 0;
        // itemCount为当前chunk之前的总行数
        int itemCount;
        int cardType = -1;
        CardChunk chunk;
        do {
            itemCount = lineCount;
            if (!iterator.hasNext()) {
                return cardType;
            }
            chunk = iterator.next();
            lineCount = this.getRowCount(chunk) + itemCount;
        } while (row + 1 > lineCount);

        // The combined key is used only when asked for and when the chunk's card group opts in;
        // otherwise the plain card type is returned.
        if (isGetCombineKey && chunk.node.isCombineKey()) {
            cardType = this.computeCardTypeKey(chunk, row, -1, lineCount, itemCount);
        } else {
            cardType = chunk.node.getCardType();
        }

        return cardType;
    }

    /**
     * 组合卡片类型:高16位为卡片id在同类卡片中的序号,低位为卡片类型
     */
    private int computeCardTypeKey(CardChunk chunk, int row, int cardType, int totalLineCount, int itemCount) {

        // Starts from the given cardType, which getCardTypeAtRow passes as -1, so -1 comes back if
        // the loop reaches no card.
        int ret = cardType;

        for (int i = itemCount; i < totalLineCount; i += chunk.node.getCardNumberPreLine()) {

            if (row + 1 > chunk.node.getCardNumberPreLine() + i) {
                continue;
            }
            CardBean card = chunk.dataSource.get(i);
            String typename = chunk.node.getClass().getSimpleName();
            List<String> ids = this.cardIdsByType.get(typename);
            if (ids == null) {
                ids = new ArrayList<>();
                this.cardIdsByType.put(typename, ids);
            }
            boolean rcode = ids.contains(card.getId());

            String cardId = card.getId();

            int index;
            if (rcode) {
                index = ids.indexOf(cardId) + 1;
            } else {
                // A new id is appended, so its number is the list size; an id already present
                // keeps its first number.
                ids.add(cardId);
                index = ids.size();
            }

            // Example: the first id recorded for a group class with card type 5 gives (1 << 16) +
            // 5 = 65541, and the second id gives 131077.
            ret = index << 16;
            ret += chunk.node.getCardType();
            break;
        }

        return ret;
    }

    private <V> boolean isNullOrEmpty(List<V> list) {
        if (list != null && !list.isEmpty()) {
            return false;
        }

        return true;
    }

    private CardBean getLastCardBean() {
        if (!this.isNullOrEmpty(this.cardChunks)) {

            // Searches from the end and skips chunks whose getLastCard is null, so the result is
            // the last card of the last chunk that has one.
            for (ListIterator iterator = this.cardChunks.listIterator(this.cardChunks.size()); iterator.hasPrevious(); ) {
                CardBean lastCardBean = ((CardChunk) iterator.previous()).getLastCard();
                if (lastCardBean != null) {
                    return lastCardBean;
                }
            }
        }
        return null;
    }

    public int getTotalRowCount() {
        int i = 0;
        Iterator iterator = this.cardChunks.iterator();
        while (iterator.hasNext()) {
            i += this.getRowCount((CardChunk) iterator.next());
        }

        return i;
    }

    /**
     * A non-negative maxLine is used only when the chunk holds at least maxLine times its cards
     * per line; otherwise cards are divided by cards per line and 0.9 is added before truncation.
     * Example: 7 cards at 3 per line give 2.33 + 0.9, so 3 rows, and 6 cards give 2.9, so 2 rows.
     */
    public int getRowCount(CardChunk chunk) {
        int lineCount = chunk.maxLine;

        if (lineCount >= 0 && chunk.node.getCardNumberPreLine() * lineCount <= chunk.getCount()) {
            return lineCount;
        }
        lineCount = (int) ((float) chunk.getCount() / (float) chunk.node.getCardNumberPreLine() + 0.9f);
        return lineCount;
    }

    /**
     * Besides returning the chunk that holds the row, sets its currentItem to the index of that
     * row's first card within the chunk. Example: chunks of 2 and 3 rows, 2 cards per line in the
     * second, and index 3 give currentItem (3 - 2) * 2 = 2. Returns null past the last row.
     */
    public CardChunk getChunkByRow(int index) {
        int lineCount = 0;
        int itemCount = 0;

        Iterator<CardChunk> iterator = this.cardChunks.iterator();

        while (iterator.hasNext()) {
            CardChunk chunk = iterator.next();
            int rowCount = this.getRowCount(chunk);
            lineCount += rowCount;
            if (lineCount > index) {
                chunk.currentItem = (index - itemCount) * chunk.node.getCardNumberPreLine();
                return chunk;
            }
            itemCount += rowCount;
        }
        return null;
    }

    public CardChunk getChunkById(long id) {
        Iterator iterator = this.cardChunks.iterator();

        CardChunk chunk;
        while (iterator.hasNext()) {
            chunk = (CardChunk) iterator.next();
            if (chunk.chunkId == id) {
                return chunk;
            }
        }
        return null;
    }

    public CardChunk addCardChunk(long chunkId, int cardType, int maxLine, List<CardBean> card, String title) {
        return this.addCardChunk(chunkId, cardType, maxLine, card, title, this.cardChunks.size());
    }

    /**
     * position follows List.add rules, so a value outside 0..size throws
     * IndexOutOfBoundsException; the other overload appends. A type with no registered card group
     * is logged and gives null without adding anything.
     */
    public CardChunk addCardChunk(long chunkId, int cardType, int maxLine, List<CardBean> card, String title, int position) {
        CardChunk chunk = this.createCardChunk(chunkId, cardType, maxLine, card, title);
        if (chunk == null) {
            CardFrameModule.INSTANCE.error("CardDataProvider", "addCardChunk, node == null, cardType = " + cardType);
            return null;
        }
        this.cardChunks.add(position, chunk);

        return chunk;
    }

    /**
     * 设置监听<br/>
     *
     */
    public void setDataChangedListener(CardDataProvider.CardDataListener listener) {
        this.dataChangedListener = listener;
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    /**
     * A type is chosen only while it is DEFAULT, so it sticks until a reset; it then becomes
     * CSS_PAGE if a stylesheet is set at that moment, and NORMAL_PAGE otherwise.
     */
    public void updatePageType(boolean isReset) {
        if (isReset) {
            this.pageType = CardDataProvider.PageType.DEFAULT;
        }

        if (this.pageType == CardDataProvider.PageType.DEFAULT) {
            this.pageType = this.cssStyleSheet != null ? CardDataProvider.PageType.CSS_PAGE : CardDataProvider.PageType.NORMAL_PAGE;
        }
    }

    /**
     * A network load sets fromCache to true. Otherwise, only a cached state combined with
     * needReset clears all chunks and turns the flag off; any other combination leaves everything
     * unchanged.
     */
    public void updateCacheState(boolean isNetWorkLoaded, boolean needReset) {
        boolean cacheLoad;
        if (isNetWorkLoaded) {
            cacheLoad = true;
        } else {
            if (!this.fromCache || !needReset) {
                return;
            }
            this.clearCards();
            cacheLoad = false;
        }
        this.fromCache = cacheLoad;
    }

    public int getCardType(int line) {
        return this.getCardTypeAtRow(line, false);
    }

    public CardChunk createCardChunk(long chunkId, int cardType, int maxLine, List<CardBean> card, String title) {
        CardGroup cardGroup = CardFactory.createCard(this.context, cardType);

        CardChunk chunk;
        if (cardGroup == null) {
            CardFrameModule.INSTANCE.error("CardDataProvider", "addCardChunk, node == null, cardType = " + cardType);
            chunk = null;
        } else {
            chunk = new CardChunk(chunkId, cardGroup, maxLine, card);
            // chunkIndex counts every chunk this provider has created, including ones later
            // cleared, and is never reset.
            chunk.setCurrentItem(this.chunkIndex++);
            chunk.setSubtitle(title);
        }
        return chunk;
    }

    public void clearCards() {
        if (this.cardChunks != null) {
            this.cardChunks.clear();
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!this.hasMore) {
            CardBean lastCardBean = this.getLastCardBean();
            if (lastCardBean != null) {
                lastCardBean.setPageLast(true);
            }
        }
    }

    public Bundle getArguments() {
        return this.arguments;
    }

    public int getChunkCount() {
        return this.cardChunks.size();
    }

    /**
     * Returns the live list, so changes by callers affect the row lookups, and no listener is
     * notified.
     */
    public List<CardChunk> getCardChunks() {
        return this.cardChunks;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    // 表明是否还有更多数据
    public boolean hasMore() {
        return this.hasMore;
    }

    // 通知数据变化监听器
    public void requestNextPage() {
        // Loads nothing itself; it only calls notifyListener.
        this.notifyListener();
    }

    /**
     * 通知监听器:调用传进的监听器的监听函数
     */
    public void notifyListener() {
        if (this.dataChangedListener != null) {
            this.dataChangedListener.onDataChanged();
        }
    }

    public String toString() {
        return (new StringBuilder(64))
                .append(" CardDataProvider {\n\tsize: ")
                .append(this.getChunkCount())
                .append("\n\thasMore: ")
                .append(this.hasMore)
                .append("\n\targ: ")
                .append(this.arguments)
                .append("\n\tfromCache: ")
                .append(this.fromCache)
                .append("\n}").toString();
    }

    public interface CardDataListener {

        void onDataChanged();
    }

    public static enum PageType {
        DEFAULT,
        NORMAL_PAGE,
        CSS_PAGE;

        private PageType() {
        }
    }
}
