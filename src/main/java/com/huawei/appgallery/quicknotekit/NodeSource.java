/*
 * Exposes a node's info and index; Factory builds objects from them.
 */
package com.huawei.appgallery.quicknotekit;

public interface NodeSource {
    NodeInfo getNodeInfo();
    int getIndex();

    interface Factory {
        Object create(NodeSource beanNode);
    }
}
