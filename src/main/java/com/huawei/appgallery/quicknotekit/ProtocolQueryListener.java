/*
 * Callback set for a protocol query: a status flag with a message, a completion result, a changed
 * list of integers with a message, and an error message.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public interface ProtocolQueryListener {
    void onStatusChanged(boolean status, String message);

    void onComplete(String result);

    void onItemsChanged(List<Integer> items, String message);

    void onError(String message);
}
