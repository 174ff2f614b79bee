/*
 * Starts a live cast query by id and group, tagged with a callback key.
 */
package com.huawei.appgallery.liveservice.api;

public interface LiveCastQueryable {
    void queryLiveCast(String id, long groupId, String callbackKey);
}
