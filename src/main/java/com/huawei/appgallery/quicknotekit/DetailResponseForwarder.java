package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;

/**
 * Forwards processed detail responses to a listener.
 */
public class DetailResponseForwarder extends CardDataProviderCreator {

    /**
     * Listener notified after a detail response has been processed.
     */
    public interface DetailListener {

        /**
         * Called after a detail response has been processed.
         *
         * @param detailReq  request
         * @param detailResp response
         * @param pos        position
         */
        void onDetailLoaded(BaseDetailRequest detailReq, BaseDetailResponse detailResp, int pos);

    }

    private DetailListener listener;

    public DetailResponseForwarder(DetailListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayoutDataAnalysed(CardDataProvider provider, BaseDetailRequest detailReq,
        BaseDetailResponse detailResp, int pos) {
        super.onLayoutDataAnalysed(provider, detailReq, detailResp, pos);
        if (listener != null) {
            listener.onDetailLoaded(detailReq, detailResp, pos);
        }
    }

}
