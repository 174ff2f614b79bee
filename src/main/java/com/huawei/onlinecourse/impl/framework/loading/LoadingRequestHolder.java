/*
 * Protocol that can carry a LoadingRequest whose layout id replaces CourseLoadingFragment's
 * default layout. An unset request or a layout id of 0 keeps the default.
 */
package com.huawei.onlinecourse.impl.framework.loading;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class LoadingRequestHolder implements Protocol {
    private LoadingRequest request;

    public void setRequest(LoadingRequest request) {
        this.request = request;
    }

    public LoadingRequest getRequest() {
        return request;
    }

    public static class LoadingRequest implements Protocol.RequestParams {
        /**
         * 0 means no override.
         */
        private int layoutId = 0;

        public int getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }
    }
}
