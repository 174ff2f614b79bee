/*
 * Listener for the events of a WebSocket connection: open, each binary message as a ByteString,
 * failure with its Throwable, closing and closed.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString;

public interface WebSocketCallback {

    void onOpen();

    void onMessage(ByteString bytes);

    void onFailure(Throwable t);

    void onClosing();

    void onClosed();
}
