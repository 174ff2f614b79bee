/*
 * Wraps a possibly null Handler and sends it messages carrying a what code and two int arguments;
 * with no handler each send is dropped silently.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;

/**
 * 向指定Handler发送消息的便利类
 * handler消息发送封装类
 */
public class HandlerMessenger {
    protected Handler handler;

    public HandlerMessenger(Handler handler) {
        this.handler = handler;
    }

    protected void sendMessage(int what, int param1, int param2) {
        if(handler!=null){
            handler.sendMessage(handler.obtainMessage(what, param1, param2));
        }
    }

}
