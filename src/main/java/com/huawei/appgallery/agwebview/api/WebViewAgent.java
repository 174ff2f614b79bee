package com.huawei.appgallery.agwebview.api;

/**
 * WebView userAgent代理。
 *
 */
public interface WebViewAgent {


    /**
     * The leading space lets each value be appended directly to an existing user agent string.
     */
    String HIGAME_AGENT_GLOBAL = " higame";

    String HIGAME_AGENT_DETAIL = " higame_detail";

    String HIGAME_AGENT_BUOY = " higame_buoy";

    /**
     * Unlike the other values, this one has no leading space.
     */
    String HIGAME_AGENT_BUOY_TAB = "higame_buoy_segment";

    String HIAPP_AGENT_GLOBAL = " hispace";

    String HIAPP_AGENT_DETAIL = " hispace_detail";


    /**
     * getGlobalAgent
     *
     * @return WebView userAgent string
     */
    String getGlobalAgent();


    /**
     * getDetailAgent
     *
     * @return WebView userAgent string
     */
    String getDetailAgent();

    /**
     * getBuoyAgent
     *
     * @return WebView userAgent string
     */
    String getBuoyAgent();

    /**
     * getBuoyTabAgent
     *
     * @return WebView userAgent string
     */
    String getBuoyTabAgent();

}
