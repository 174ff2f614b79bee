/*
 * Single-method callback that receives a ValueHolder3 together with a PageState2.
 */
package com.huawei.appgallery.quicknotekit;

public interface ResultCallback15 {
    void onCallback(ValueHolder3 valueHolder3, PageState2 pageState2);
}
