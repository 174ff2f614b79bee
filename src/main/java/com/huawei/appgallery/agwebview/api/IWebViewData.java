package com.huawei.appgallery.agwebview.api;

/**
 * Data a caller hands to the web page screen together with the URL; the screen keeps it for the
 * page's delegate to read.
 */
public interface IWebViewData {
}
