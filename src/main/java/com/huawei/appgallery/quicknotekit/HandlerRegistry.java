/*
 * Broadcasts Android Handler messages to every handler registered under an integer type, using one
 * static map from type to handler list for the whole process. Callers register a handler under a
 * type, post through one of the send methods, and unregister when done. Every read and write of
 * the map and its lists holds the map's monitor, so registration and sending from different
 * threads do not interleave. Sending only enqueues a message on each handler's queue, so the
 * handlers run later on their own looper threads, outside the lock.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

public class HandlerRegistry
{
    // map<typeOfHandler, arrayList>
    private static HashMap<Integer, ArrayList<Handler>> handlerMap = new HashMap<>();

    public static void sendEmptyMessage(int type, int event)
    {
        synchronized (handlerMap)
        {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers != null)
            {
                for (Handler handler : handlers)
                {
                    if (handler != null)
                    {
                        handler.sendEmptyMessage(event);
                    }
                }
            }
        }
    }

    public static void sendMessageArgs(int type, int what, int arg1, Object obj) {
        synchronized (handlerMap)
        {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers != null)
            {
                for (Handler handler : handlers)
                {
                    if (handler != null)
                    {
                        // Each handler gets its own Message from obtainMessage, because one
                        // Message instance cannot sit in two queues at once; arg2 is always 0
                        // here.
                        handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
                    }
                }
            }
        }
    }

    public static void sendEmptyMessageDelayed(int type, int event, long delayMillis)
    {
        synchronized (handlerMap)
        {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers != null)
            {
                for (Handler handler : handlers)
                {
                    if (handler != null)
                    {
                        handler.sendEmptyMessageDelayed(event, delayMillis);
                    }
                }
            }
        }
    }

    public static void sendMessage(int type, int event, Object obj) {
        synchronized (handlerMap)
        {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers != null)
            {
                for (Handler handler : handlers)
                {
                    if (handler != null)
                    {
                        handler.sendMessage(handler.obtainMessage(event, obj));
                    }
                }
            }
        }
    }

    public static void sendMessageDelayed(int type, int event, Object obj, long delayMillis)
    {
        synchronized (handlerMap)
        {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers != null)
            {
                for (Handler handler : handlers)
                {
                    if (handler != null)
                    {
                        handler.sendMessageDelayed(handler.obtainMessage(event, obj), delayMillis);
                    }
                }
            }
        }
    }

    /**
     * A handler registered twice is stored twice and then receives every broadcast twice; a null
     * handler is stored but skipped by the send loops.
     */
    public static void register(int type, Handler handler)
    {
        synchronized (handlerMap)
        {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers == null)
            {
                handlers = new ArrayList<>();
            }
            handlers.add(handler);
            // The put is needed on the first registration, when the list has just been created;
            // for an existing list it rewrites the same entry.
            handlerMap.put(type, handlers);
        }
    }

    public static void unregister(int type, Handler handler)
    {
        synchronized (handlerMap)
        {
            ArrayList<Handler> handlers = handlerMap.get(type);
            if (handlers != null)
            {
                // remove drops only the first matching entry, so a handler registered twice needs
                // two unregister calls; an unknown handler leaves the list unchanged.
                handlers.remove(handler);
                if (handlers.isEmpty())
                {
                    handlerMap.remove(type);
                }
            }
        }
    }
}
