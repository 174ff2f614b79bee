package com.huawei.appgallery.quicknotekit;

/**
 * Asks for the offline messages of a module's subscription: the IQ goes out under the id of the
 * subscribe message and with the module's device id as service id.
 */
public class QueryMessageRequest extends OfflineSyncQuery {
    public QueryMessageRequest(String subscribeMessageId, String deviceId) {
        super(createItem(subscribeMessageId, deviceId));
    }

    private static TimedTagItem createItem(String subscribeMessageId, String deviceId) {
        TimedTagItem item = new TimedTagItem();
        item.setName(subscribeMessageId);
        item.setServiceId(deviceId);
        return item;
    }
}
