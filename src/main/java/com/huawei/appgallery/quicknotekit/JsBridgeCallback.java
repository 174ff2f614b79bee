/*
 * Host callbacks for a JS bridge: white-list and network errors, created JS APIs and objects,
 * white-list refresh, web-view type change and hiding the bottom layout.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public interface JsBridgeCallback {
    public void showNotInWhiteListError(String url);

    public void showNetWorkError(int code);

    public  void onCreateJsApi(String jsApi);

    public  void onCreateJsObject(Object jsObject);

    public  void onRefreshWhiteList(String type);

    public void onWebViewTypeChange(Context ctx,String urlType,String url);

    public void hideBottomLayout();
}
