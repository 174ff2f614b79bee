/*
 * Base handler with an optional no-op setup hook and a required dispatch of each ValueHolder.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class EventHandler {

    void onSetup() {
    }

    abstract void dispatch(ValueHolder item);
}
