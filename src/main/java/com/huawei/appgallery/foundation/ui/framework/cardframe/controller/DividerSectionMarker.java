/*
 * Walks the provider's chunks in row order, looking only at each chunk's last card. When a local
 * card is a divider, the most recent non-divider local card before it is flagged as the last card
 * of its section. Chunks that are null, or that end in a card that is not a BaseLocalCardBean, are
 * skipped without clearing the pending card.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.controller;

import com.huawei.appgallery.foundation.card.base.bean.BaseLocalCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;

/**
 * Mark card data whether is the last card of it's section from certain rules.
 */

public class DividerSectionMarker extends DetailResponseAnalyzer {

    @Override
    protected void onResponseParsed(CardDataProvider dataProvider, BaseDetailRequest request, BaseDetailResponse response) {
        BaseLocalCardBean prevCard = null;
        int chunkCount = dataProvider.getChunkCount();
        for (int i = 0; i < chunkCount; i++) {
            CardChunk chunk = dataProvider.getChunkByRow(i);
            CardBean cardBean = chunk == null ? null : chunk.getLastCard();
            if (cardBean instanceof BaseLocalCardBean) {
                BaseLocalCardBean currCard = (BaseLocalCardBean) cardBean;
                if (currCard.isDivider()) {
                    if (prevCard != null) {
                        prevCard.setSectionLast(true);
                        // Clearing the pending card means a second divider in a row marks nothing.
                        // Cards after the final divider are never marked, because no divider
                        // follows them.
                        prevCard = null;
                    }
                    continue;
                }
                prevCard = currCard;
            }
        }
    }
}
