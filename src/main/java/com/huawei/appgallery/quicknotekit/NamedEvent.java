/*
 * Gives an event the name NamedEventDispatcher uses to pick its listeners.
 */
package com.huawei.appgallery.quicknotekit;

public interface NamedEvent {
    String name();
}
