package com.huawei.appgallery.foundation.ui.framework.uikit;

/**
 * Offer data container.
 */
public interface Protocol {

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
