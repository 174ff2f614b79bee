package com.huawei.appgallery.quicknotekit;

/**
 * Work NodeConfigManager runs each time a card list builds its views.
 */
public interface NodeCallback {
    void execute();
}
