/*
 * Keeps a process-wide registry of Android Handlers grouped by an int type key and broadcasts
 * messages to each Handler registered under a key. Callers register a Handler, post to its type
 * with either notifyMessage overload, and unregister when done. Every method locks the map's own
 * monitor, so registration and broadcast can come from different threads.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatHandlerManager {

    /**
     * 发送输入状态的handler
     */
    public static final int HANDLER_INPUT = 10;

    /**
     * Maps a type such as HANDLER_INPUT to its Handlers in registration order; a key is removed
     * once its list empties, so a missing key means no listeners.
     */
    private static HashMap<Integer, ArrayList<Handler>> handlerMap = new HashMap<Integer, ArrayList<Handler>>();

    public static void notifyMessage(int type, int msgValue) {
        synchronized (handlerMap) {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers != null) {
                for (Handler handler : handlers) {
                    if (handler != null) {
                        // This only queues msgValue as the what field; each Handler runs it later
                        // on its own Looper, not inside this lock.
                        handler.sendEmptyMessage(msgValue);
                    }
                }
            }
        }
    }

    public static void notifyMessage(int type, int msgValue,
                                     Object msgObj) {
        synchronized (handlerMap) {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers != null) {
                for (Handler handler : handlers) {
                    if (handler != null) {
                        Message msg = handler.obtainMessage(msgValue,
                                msgObj);
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    public static void registerHandler(int type, Handler handler) {
        synchronized (handlerMap) {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers == null) {
                handlers = new ArrayList<Handler>();
            }
            // Duplicates are not checked: a Handler registered twice receives each broadcast
            // twice, and one unregister removes only one copy.
            handlers.add(handler);
            handlerMap.put(type, handlers);
        }
    }

    public static void unregisterHandler(int type, Handler handler) {
        if (handlerMap == null) {
            return;
        }
        synchronized (handlerMap) {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers != null) {
                handlers.remove(handler);
                if (handlers.isEmpty()) {
                    handlerMap.remove(type);
                }
            }
        }
    }

}
