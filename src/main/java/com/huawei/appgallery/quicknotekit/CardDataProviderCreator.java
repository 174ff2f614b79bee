/*
 * Turns a paged detail response into card chunks on a CardDataProvider. analyseResponse drives the
 * pass: it parses the response CSS, then analyseLayouts creates one chunk per supported layout.
 * analyseLayoutDatas then looks those chunks up by layout id and appends each layout's filtered
 * card beans. Paging state on the provider is set from the request and response. The empty
 * protected methods are hooks that subclasses get called at fixed points of this pass.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse.Layout;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse.LayoutData;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class CardDataProviderCreator {

    /**
     * Treats null the same as an empty list, so callers need no separate null check.
     */
    public static <V> boolean isListEmpty(List<V> list) {
        return list == null || list.isEmpty();
    }

    /**
     * This default flag is handed to BaseCardBean.filter for every card; subclasses can vary it
     * per layout data.
     */
    protected int getFilterFlag(LayoutData<CardBean> layoutData) {
        return 0;
    }

    /**
     * Returns how many cards were appended across all layout data after filtering. An empty list,
     * a missing chunk or a null data list adds nothing and is only logged.
     */
    protected int analyseLayoutDatas(CardDataProvider provider, List<LayoutData<CardBean>> layoutDatas) {

        if (isListEmpty(layoutDatas)) {

            AppListFragmentType.INSTANCE.warn("DataProviderCreator", "analyseLayoutDatas, layoutdatas is empty");
            return 0;

        } else {

            int size = layoutDatas.size();
            int totalCards = 0;

            for (int index = 0; index < size; ++index) {

                LayoutData<CardBean> layoutData = layoutDatas.get(index);
                long layoutId = layoutData.getLayoutId();
                // The chunk must already exist, which is why analyseResponse runs analyseLayouts
                // first; layout data whose id has no chunk is skipped.
                CardChunk cardChunk = provider.getChunkById(layoutId);

                if (cardChunk == null) {

                    AppListFragmentType.INSTANCE.warn("DataProviderCreator", "analyseLayoutDatas, cardChunk == null");

                } else {

                    List<CardBean> dataList = layoutData.getDataList();

                    if (dataList == null) {

                        AppListFragmentType.INSTANCE.warn("DataProviderCreator", "analyseLayoutDatas, dataList == null, layoutId:" + layoutId);

                    } else {

                        // Starting the iterator at size places it after the last element, so
                        // filtering walks the cards from the end backwards.
                        ListIterator<CardBean> iterator = dataList.listIterator(dataList.size());

                        // Filtering runs only while the list fills at least maxLine whole rows,
                        // re-checked after each card because removals shrink the list; the zero
                        // check guards the division. Example: 10 cards at 2 per line with maxLine
                        // 3 is 5 rows, so cards are examined from the end until the size drops to
                        // 5 (2 rows) or none remain.
                        while (iterator.hasPrevious()
                                && cardChunk.node.getCardNumberPreLine() != 0
                                && dataList.size() / cardChunk.node.getCardNumberPreLine() >= cardChunk.maxLine) {

                            BaseCardBean cardBean = (BaseCardBean) iterator.previous();
                            this.filterCard(layoutData, cardChunk, iterator, cardBean);
                        }

                        // The returned list is ignored, so an override only has an effect by
                        // changing dataList in place.
                        this.processCardBeans(dataList);
                        // Only the last layout data in the list triggers onCardsAnalysed, and only
                        // when it got this far.
                        if (index == size - 1) {
                            this.onCardsAnalysed(provider, cardChunk, dataList);
                        }

                        // Counted after filtering, so removed cards are not in the total.
                        totalCards += dataList.size();
                        cardChunk.appendCards(dataList);
                        this.onCardChunkAnalysed(cardChunk);
                    }
                }
            }

            AppListFragmentType.INSTANCE.info("DataProviderCreator", "analyseLayoutDatas, receive new layoutdata, size: " + totalCards);
            return totalCards;
        }
    }

    protected CardChunk getCardChunk(CardDataProvider provider, Layout layout, String uri) {
        return provider.addCardChunk(layout.getLayoutId(), layout.getCardType(), layout.getMaxRows(), null, uri);
    }

    protected List<CardBean> processCardBeans(List<CardBean> cardBeans) {
        return cardBeans;
    }

    /**
     * Removes the current card through the iterator when cardChunk.markSeen returns true for its
     * id, or else when the bean's filter returns true for the flag. A card that passes both checks
     * goes to onCardFiltered.
     */
    protected void filterCard(LayoutData<CardBean> layoutData, CardChunk cardChunk, ListIterator<CardBean> iterator, BaseCardBean cardBean) {
        if (cardChunk.markSeen(cardBean.getCardId())) {
            iterator.remove();
            AppListFragmentType.INSTANCE.info("DataProviderCreator", new StringBuilder(32).append("filter, node isDuplicate = ").append(cardBean.getClass().getSimpleName()).append(", cardId = ").append(cardBean.getCardId()).toString());
        } else if (cardBean.filter(this.getFilterFlag(layoutData))) {
            iterator.remove();
            AppListFragmentType.INSTANCE.info("DataProviderCreator", new StringBuilder(32).append("filter, bean: ").append(cardBean.getClass().getSimpleName()).append(", cardId = ").append(cardBean.getCardId()).toString());
        } else {
            this.onCardFiltered(cardChunk, cardBean);
        }

    }

    /**
     * Records the request's page number under the MaxPage key of the provider arguments.
     */
    protected void putMaxPage(CardDataProvider provider, BaseDetailRequest request, BaseDetailResponse response) {
        provider.getArguments().putInt("MaxPage", request.getReqPageNum_());
    }

    protected void onLayoutDataAnalysed(CardDataProvider provider, BaseDetailRequest request, BaseDetailResponse response, int cardCount) {
    }

    /**
     * Order matters: the style sheet must be parsed before analyseLayouts applies it to new
     * chunks, and chunks must exist before analyseLayoutDatas fills them.
     */
    public void analyseResponse(CardDataProvider provider, BaseDetailRequest request, BaseDetailResponse response, boolean loadNextPage) {

        this.onBeforeAnalyse(provider, request, response);
        List layouts = response.getLayout_();
        List layoutDatas = response.getLayoutData_();
        provider.cssStyleSheet = CSSStyleSheet.parse(response.getCss());
        provider.updatePageType(response.getResponseType() == ResponseBean.ResponseDataType.UPDATE_CACHE);
        // One past the requested page number, e.g. page 2 gives 3.
        provider.cardCount = request.getReqPageNum_() + 1;
        this.analyseLayouts(provider, layouts, request.getUri_());
        this.onLayoutDataAnalysed(provider, request, response, this.analyseLayoutDatas(provider, layoutDatas));
        // Any nonzero hasNextPage value means more pages remain.
        if (response.getHasNextPage_() == 0) {
            provider.setHasMore(false);
        } else {
            provider.setHasMore(true);
        }

        this.putMaxPage(provider, request, response);
        // A next page is requested only when both lists were non-empty and the caller asked for
        // it, so an empty page stops automatic loading.
        boolean hasData = !isListEmpty(layouts) && !isListEmpty(layoutDatas);
        if (hasData && loadNextPage) {
            provider.requestNextPage();
        }

    }

    protected void onCardsAnalysed(CardDataProvider provider, CardChunk cardChunk, List<CardBean> cardBeans) {
    }

    /**
     * Creates and configures one chunk per layout in list order; a null provider or an empty
     * layout list only logs a warning.
     */
    protected void analyseLayouts(CardDataProvider provider, List<Layout> layouts, String uri) {

        if (isListEmpty(layouts) || provider == null) {

            AppListFragmentType.INSTANCE.warn("DataProviderCreator", "analyseLayouts, provider = " + provider);

        } else {

            AppListFragmentType.INSTANCE.info("DataProviderCreator", new StringBuilder(32).append("analyseLayouts, already hava layout size = ").append(provider.getChunkCount()).append(", receive new layout size: ").append(layouts.size()).toString());
            Iterator<Layout> iterator = layouts.iterator();

            while (iterator.hasNext()) {

                Layout layout = iterator.next();
                String layoutName = layout.getLayoutName();

                // Card type -1 marks an unsupported layout, which gets no chunk, so its layout
                // data is later skipped.
                if (layout.getCardType() == -1) {

                    AppListFragmentType.INSTANCE.warn("DataProviderCreator", "analyseLayouts, unsupport card: " + layoutName);

                } else {

                    // Each new chunk is styled with the layout's selector, labelled with the
                    // layout name and tagged with the provider's page URL; a null chunk is only
                    // logged.
                    CardChunk cardChunk = this.getCardChunk(provider, layout, uri);
                    if (cardChunk != null) {
                        cardChunk.applyStyleSheet(provider.cssStyleSheet, layout.getSelector());
                        cardChunk.setLabel(layoutName);
                        cardChunk.setTag(provider.getPageUrl());
                    } else {
                        AppListFragmentType.INSTANCE.error("DataProviderCreator", "analyseLayouts, cardChunk == null");
                    }
                }
            }
        }
    }

    protected void onCardChunkAnalysed(CardChunk cardChunk) {
    }

    protected void onCardFiltered(CardChunk cardChunk, BaseCardBean cardBean) {
    }

    protected void onBeforeAnalyse(CardDataProvider provider, BaseDetailRequest request, BaseDetailResponse response) {
    }
}
