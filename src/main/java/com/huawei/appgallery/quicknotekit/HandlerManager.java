/*
 * Keeps one process-wide registry of ModuleHandler objects, each built from an IMServiceBuilder
 * and stored under "logic_link_" plus a counter. createHandler registers a handler under the next
 * key, passing that key to its constructor, and getHandler finds a handler again by that key.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.IMServiceBuilder;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HandlerManager {
    /**
     * Number for the next handler key; it is raised only after a handler has been stored under the
     * current number.
     */
    private static final AtomicInteger linkSeq = new AtomicInteger();
    private final Map<String, ModuleHandler> handlers;
    private Lock lock;

    private HandlerManager() {
        this.lock = new ReentrantLock();
        this.handlers = new ConcurrentHashMap<>();
    }

    /**
     * The JVM initialises this holder class once, on the first getInstance call, which is when the
     * single instance is created.
     */
    private static final class SingletonHolder {
        private static final HandlerManager instance = new HandlerManager();
    }

    public static HandlerManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Under the lock, reads the counter, stores a new handler at that key and then increments the
     * counter, so each successful call gets a fresh key. The first call gives "logic_link_0" and
     * leaves the counter at 1. If construction throws, the error is logged and null is returned
     * with the counter unchanged.
     */
    public ModuleHandler createHandler(IMServiceBuilder builderInfo) {
        if (builderInfo == null) {
            LogX.error("HandlerManager", "your builderInfo should not empty");
            return null;
        }
        ModuleHandler hd = null;
        try {
            this.lock.lock();
            String key = "logic_link_" + linkSeq.get();
            ModuleHandler handler = this.handlers.get(key);
            if (handler == null) {
                hd = new ModuleHandler(builderInfo, key);
                this.handlers.put(key, hd);
                linkSeq.incrementAndGet();
            } else {
                hd = handler;
            }
        } catch (Exception e) {
            LogX.warn("HandlerManager", "createHandler error message");
            LogX.traceFormat("HandlerManager", "createHandler meet Exception ", e.getClass().getSimpleName());
        } finally {
            this.lock.unlock();
        }
        return hd;
    }

    /**
     * A null or empty key returns null, as does a key that was never registered.
     */
    public ModuleHandler getHandler(String logicLinkNo) {
        if (TextUtils.isEmpty(logicLinkNo)) {
            LogX.error("HandlerManager", "getHandler logicLinkNo is empty");
            return null;
        }
        return this.handlers.get(logicLinkNo);
    }
}
