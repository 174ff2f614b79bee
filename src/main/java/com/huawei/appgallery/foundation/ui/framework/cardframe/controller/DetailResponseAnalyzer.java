/*
 * Turns a detail response into card chunks and cards inside a CardDataProvider. analyseResponse
 * first sets the provider's style sheet, page type and card count. analyseLayouts then adds one
 * chunk for each supported layout, and analyseLayoutDatas fills those chunks by layout id,
 * filtering cards from the tail of each list. Layouts must be handled before layout data, because
 * each data entry looks up a chunk that analyseLayouts created. The protected on* hooks run at
 * fixed points in this flow and do nothing here.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.controller;

import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse.Layout;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse.LayoutData;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;
import com.huawei.appgallery.foundation.ui.support.widget.TabInfoHelper;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.List;
import java.util.ListIterator;

/**
 * 详情接口（包含列表的响应）返回结果解析处理.
 *
 */
public class DetailResponseAnalyzer {

    private static final String TAG = "DataProviderCreator";

    /**
     * Order: onPreAnalyse, style sheet and page state, layouts, layout data, onLayoutAnalysed with
     * the card count, the has-more flag, onResponseParsed, and finally an optional next-page
     * request.
     */
    public void analyseResponse(CardDataProvider dataProvider,
            BaseDetailRequest req, BaseDetailResponse rsp, boolean supportNext) {
        onPreAnalyse(dataProvider, req, rsp);

        List<Layout> layouts = rsp.getLayout_();
        List<LayoutData<CardBean>> layoutDatas = rsp.getLayoutData_();
        dataProvider.cssStyleSheet = CSSStyleSheet.parse(rsp.getCss());
        // The page type flag is true only when the response type is UPDATE_CACHE.
        dataProvider.updatePageType(rsp.getResponseType()
                == ResponseBean.ResponseDataType.UPDATE_CACHE);
        // Set from the request page number plus one, for example page 2 gives 3.
        dataProvider.cardCount = req.getReqPageNum_() + 1;
        analyseLayouts(dataProvider, layouts, req.getUri_());
        int count = analyseLayoutDatas(dataProvider, layoutDatas);
        onLayoutAnalysed(dataProvider, req, rsp, count);
        // Only a value of exactly 0 ends paging; any other value, negative ones included, marks
        // more pages.
        if (0 == rsp.getHasNextPage_()) {
            dataProvider.setHasMore(false);
        } else {
            dataProvider.setHasMore(true);
        }
        onResponseParsed(dataProvider, req, rsp);
        // The next page is requested only when supportNext is set and this response carried both
        // layouts and layout data, so an empty page ends the chain.
        if (!ListUtils.isListEmpty(layouts) && !ListUtils.isListEmpty(layoutDatas)) {
            if (supportNext) {
                // 该请求返回的数据不为空, 这请求下一页
                dataProvider.requestNextPage();
            }
        }
    }

    /**
     * stat is passed on as the chunk's uri. A card type of -1 marks a layout that is skipped. A
     * created chunk gets the style sheet for its selector, the layout name as its label and the
     * page URL as its tag.
     */
    protected void analyseLayouts(CardDataProvider dataProvider, List<Layout> layouts,
            String stat) {
        if (ListUtils.isListEmpty(layouts) || dataProvider == null) {
            AppStoreLogger.warn(TAG, "analyseLayouts, provider = " + dataProvider);
            return;
        }
        AppStoreLogger.info(TAG, new StringBuilder(32)
                .append("analyseLayouts, already hava layout size = ")
                .append(dataProvider.getChunkCount())
                .append(", receive new layout size: ")
                .append(layouts.size()).toString());
        for (Layout layout : layouts) {
            String layoutName = layout.getLayoutName();
            if (layout.getCardType() == -1) {
                AppStoreLogger.warn(TAG, "analyseLayouts, unsupport card: " + layoutName);
                continue;
            }
            CardChunk chunk = createCardChunk(dataProvider, layout, stat);
            if (chunk != null) {
                chunk.applyStyleSheet(dataProvider.cssStyleSheet, layout.getSelector());
                chunk.setLabel(layoutName);
                chunk.setTag(dataProvider.getPageUrl());
            } else {
                AppStoreLogger.error(TAG, "analyseLayouts, cardChunk == null");
            }
        }
    }

    protected CardChunk createCardChunk(CardDataProvider dataProvider, Layout layout,
            String uri) {
        return dataProvider.addCardChunk(layout.getLayoutId(),
                layout.getCardType(), layout.getMaxRows(), null, uri);
    }

    /**
     * analyseLayoutDatas ignores the returned list, so an override only has an effect if it
     * changes cardBeans in place.
     */
    protected List<CardBean> processCardList(List<CardBean> cardBeans) {
        return cardBeans;
    }

    /**
     * Returns the total number of cards appended across all chunks, counted after filtering.
     */
    protected int analyseLayoutDatas(CardDataProvider dataProvider,
            List<LayoutData<CardBean>> layoutDatas) {
        if (ListUtils.isListEmpty(layoutDatas)) {
            AppStoreLogger.warn(TAG, "analyseLayoutDatas, layoutdatas is empty");
            return 0;
        }
        String errMsg;
        int cardCount = 0;
        int cardChunkCount = layoutDatas.size();
        // The tab and feature lists are read once for each call and shared by every chunk in this
        // response.
        List<String> tabInfos = TabInfoHelper.getTabInfo(); // 当前时刻tabInfo
        List<String> allowedFeatures = TabInfoHelper.getAllowedFeatures();
        List<String> blockedFeatures = TabInfoHelper.getBlockedFeatures();
        for (int index = 0; index < cardChunkCount; index++) {
            LayoutData<CardBean> layoutdata = layoutDatas.get(index);
            long layoutId = layoutdata.getLayoutId();
            CardChunk cardChunk = dataProvider.getChunkById(layoutId);
            if (cardChunk == null) {
                errMsg = "analyseLayoutDatas, cardChunk == null";
                AppStoreLogger.warn(TAG, errMsg);
                continue;
            }
            List<CardBean> cardBeans = layoutdata.getDataList();
            if (cardBeans == null) {
                AppStoreLogger.warn(TAG, "analyseLayoutDatas, dataList == null, layoutId:" + layoutId);
                continue;
            }
            // The iterator starts past the last element so that filtering walks from the tail. The
            // non-zero check comes first, and short-circuiting keeps the division from running
            // with a zero divisor. Filtering stops once the list holds fewer than maxLine full
            // rows. Example: 4 cards per line, maxLine 2 and 10 beans. 10/4=2 keeps filtering.
            // After removals, 8/4 is still 2. At 7 beans, 7/4=1, so filtering stops. If nothing is
            // removed, every bean is checked until hasPrevious is false.
            ListIterator<CardBean> iterator = cardBeans.listIterator(cardBeans.size());
            // 卡片填满maxLine行及以上时才从尾部进行过滤
            while (iterator.hasPrevious() && cardChunk.node.getCardNumberPreLine() != 0
                    && cardBeans.size() / cardChunk.node.getCardNumberPreLine()
                    >= cardChunk.maxLine) {
                filterCard(layoutdata, cardChunk, iterator, (BaseCardBean) iterator.previous(),
                        tabInfos, allowedFeatures, blockedFeatures);
            }
            processCardList(cardBeans); // 对剩余的cardbean做自定义处理.
            // onCardsAdded fires only for the last entry, and not at all if that entry was skipped
            // for a missing chunk or a null list.
            if (index == cardChunkCount - 1) {
                onCardsAdded(dataProvider, cardChunk, cardBeans);
            }
            // The count is taken after filtering and processCardList, just before the cards are
            // appended.
            cardCount += cardBeans.size();
            cardChunk.appendCards(cardBeans);
            onChunkAnalysed(cardChunk);
        }
        errMsg = new StringBuilder(32)
                .append("analyseLayoutDatas, receive new layoutdata, size: ")
                .append(cardCount).toString();
        AppStoreLogger.info(TAG, errMsg);
        return cardCount;
    }

    /**
     * This offset is passed to the bean's first filter check; it is 0 here.
     */
    protected int getDataOffset(
            LayoutData<CardBean> layoutdata) {
        return 0;
    }

    /**
     * node must be the element that iterator.previous just returned, because iterator.remove
     * deletes that element. Checks run in order: duplicate (markSeen returning true), offset, tab
     * info, then features. Each of the first three removes the card and returns at once, so remove
     * is called at most once for each card and never throws IllegalStateException.
     */
    protected void filterCard(LayoutData<CardBean> layoutdata,
            CardChunk cardChunk, ListIterator<CardBean> iterator, BaseCardBean node,
            List<String> tabInfos, List<String> allowedFeatures, List<String> blockedFeatures) {
        String errMsg;
        if (cardChunk.markSeen(node.getCardId())) {
            // 去掉重复的卡片
            iterator.remove();
            errMsg = new StringBuilder(32)
                    .append("filter, node isDuplicate = ")
                    .append(node.getClass().getSimpleName())
                    .append(", cardId = ")
                    .append(node.getCardId()).toString();
            AppStoreLogger.info(TAG, errMsg);
            return;
        }
        if (node.filter(getDataOffset(layoutdata))) {
            iterator.remove();
            errMsg = new StringBuilder(32)
                    .append("filter, bean: ")
                    .append(node.getClass().getSimpleName())
                    .append(", cardId = ")
                    .append(node.getCardId()).toString();
            AppStoreLogger.info(TAG, errMsg);
            return;
        }
        if (node.filter(tabInfos, layoutdata)) {
            // 根据当前tabInfo过滤
            iterator.remove();
            errMsg = new StringBuilder(32)
                    .append("filter, tabInfo: ")
                    .append(node.getClass().getSimpleName())
                    .append(", cardId = ")
                    .append(node.getCardId()).toString();
            AppStoreLogger.info(TAG, errMsg);
            return;
        }
        if (node.filter(layoutdata, allowedFeatures, blockedFeatures)) {
            // 根据feature过滤
            iterator.remove();
            errMsg = new StringBuilder(32)
                    .append("filter, feature: ")
                    .append(node.getClass().getSimpleName())
                    .append(", cardId = ")
                    .append(node.getCardId()).toString();
            AppStoreLogger.info(TAG, errMsg);
        }
        // Reached for cards that were kept and for cards removed by the feature check, but not for
        // cards removed by the earlier checks.
        onCardFiltered(cardChunk, node);
    }

    protected void onPreAnalyse(CardDataProvider dataProvider,
            BaseDetailRequest req, BaseDetailResponse rsp) {
    }

    protected void onLayoutAnalysed(CardDataProvider dataProvider,
            BaseDetailRequest req, BaseDetailResponse rsp, int count) {
    }

    protected void onChunkAnalysed(CardChunk cardChunk) {
    }

    protected void onCardsAdded(CardDataProvider dataProvider,
            CardChunk cardChunk, List<CardBean> cardBeans) {
    }

    protected void onCardFiltered(CardChunk cardChunk, BaseCardBean node) {
    }

    protected void onResponseParsed(CardDataProvider dataProvider,
            BaseDetailRequest req, BaseDetailResponse rsp) {
    }
}
