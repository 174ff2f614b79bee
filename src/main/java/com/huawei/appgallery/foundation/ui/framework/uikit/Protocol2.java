package com.huawei.appgallery.foundation.ui.framework.uikit;

/**
 * Offer data container.
 */
public interface Protocol2 {

    /**
     * Request params container.
     */
    public static interface RequestParams {

    }

    /**
     * Response params container.
     */
    public static interface ResponseParams {

    }
}
