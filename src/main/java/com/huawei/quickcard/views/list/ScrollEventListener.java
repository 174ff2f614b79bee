/*
 * Receives the data map of one scroll event; ScrollAttr forwards it to the card callback.
 */
package com.huawei.quickcard.views.list;

import java.util.Map;

/**
 * Scroll event listener
 *
 */
interface ScrollEventListener {
    void onEvent(Map<String, Object> data);
}
