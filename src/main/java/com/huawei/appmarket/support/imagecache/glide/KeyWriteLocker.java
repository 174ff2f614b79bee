package com.huawei.appmarket.support.imagecache.glide;

import com.bumptech.glide.load.Key;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock per cache key, so writes of the same picture run one at a time while other pictures
 * are written meanwhile. A key's lock is dropped once nobody holds or waits for it.
 */
final class KeyWriteLocker {
    private final Map<Key, KeyLock> locks = new HashMap<>();

    void lock(Key key) {
        KeyLock keyLock;
        synchronized (locks) {
            keyLock = locks.get(key);
            if (keyLock == null) {
                keyLock = new KeyLock();
                locks.put(key, keyLock);
            }
            keyLock.holders++;
        }
        keyLock.lock.lock();
    }

    void unlock(Key key) {
        KeyLock keyLock;
        synchronized (locks) {
            keyLock = locks.get(key);
            if (keyLock == null || keyLock.holders <= 0) {
                throw new IllegalStateException("unlock without lock: " + key);
            }
            keyLock.holders--;
            if (keyLock.holders == 0) {
                locks.remove(key);
            }
        }
        keyLock.lock.unlock();
    }

    private static final class KeyLock {
        private final ReentrantLock lock = new ReentrantLock();

        private int holders;
    }
}
