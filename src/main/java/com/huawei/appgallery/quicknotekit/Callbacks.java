/*
 * Groups three nested interfaces: two empty marker types and a filter that decides, given a
 * recursive flag, whether to accept a MenuItemNode.
 */
package com.huawei.appgallery.quicknotekit;

public interface Callbacks {
    interface Tag {
    }

    interface Token {
    }

    interface Filter {
        boolean accept(MenuItemNode childNode, boolean recursive);
    }
}
