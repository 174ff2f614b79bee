/*
 * Adds an app id and a package name to the web view fragment protocol.
 */
package com.huawei.appgallery.agwebview.api.ui;

public interface IAppDetailWebViewFragmentProtocol extends IWebViewFragmentProtocol {

    String getAppId();

    String getPackageName();

    void setAppId(String appId);

    void setPackageName(String packageName);
}
