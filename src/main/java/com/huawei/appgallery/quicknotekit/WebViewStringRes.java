package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class WebViewStringRes {
    public static final int hw_id_url = R.string.hw_id_url;
    public static final int wap_market_url = R.string.wap_market_url;
}
