/*
 * Marker contracts: both interfaces extend BaseContract and add no methods.
 */
package com.huawei.appgallery.quicknotekit;

public interface ControllerContract extends BaseContract {

    public interface Callback2 extends BaseContract {
    }
}
