package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class LoadingProtocol implements Protocol {

    public Request getRequest() {
        return request;
    }

    private Request request;

    public static class Request implements Protocol.RequestParams {
        /**
         * The loading layout to show instead of the default one; 0 means no override.
         */
        private int layoutId = 0;

        public int getLayoutId() {
            return layoutId;
        }
    }
}
