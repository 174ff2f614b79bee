/*
 * Handler that reacts only to messages carrying a ResponseBean: it logs the request's method and
 * passes the response to the StoreRequestTask given at construction. Other messages are ignored.
 * It handles messages on the Looper of the thread that created it.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

class ServerResponseHandler extends Handler {

    private StoreRequestTask callback;

    ServerResponseHandler(StoreRequestTask call) {
        this.callback = call;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null && msg.obj instanceof ResponseBean) {
            ServerReqKit.instance.info("ServerAgentImpl",
                    "handleMessage, notify from cache:" + RequestBean.getMethod_(callback.getRequest()));
            callback.notifyResult((ResponseBean) msg.obj);
        }
    }

}
