/*
 * Declares queries for whether back and forward navigation is possible.
 */
package com.huawei.appgallery.drive.docs.widget;

public interface PathNavigator {

    boolean canGoBack();

    boolean canGoForward();
}
