package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现锁逻辑，同一个key不能同时被重复锁定
 *
 */
public final class KeyLockManager {

    private static final String TAG = "Lock";

    /**
     * Shared by all callers in the process; each key appears at most once while it is held.
     */
    private static final List<String> LOCKED_KEYS = new ArrayList<>();

    private static KeyLockManager INSTANCE = new KeyLockManager();

    private KeyLockManager() {

    }

    public static KeyLockManager getInstance() {
        return INSTANCE;
    }

    /**
     * 锁定key
     *
     * @param key key值
     * @return 返回是否锁定成功或者锁定已存在 不能重复锁定key
     */
    public boolean tryLock(String key) {
        synchronized (LOCKED_KEYS) {
            if (LOCKED_KEYS.contains(key)) {
                return false;
            }
            LOCKED_KEYS.add(key);
            return true;
        }
    }

    /**
     * 解锁KEY
     * @param key  key
     */
    public void unlock(String key) {
        synchronized (LOCKED_KEYS) {
            // Any caller may unlock any key, with no owner check; notifyAll wakes the threads in
            // waitUntilUnlocked.
            LOCKED_KEYS.remove(key);
            LOCKED_KEYS.notifyAll();
        }
    }

    /**
     * 阻塞等待锁
     *
     * <p>
     * 传入的key值相等，且锁未释放时，阻塞直到锁释放，锁释放后唤醒等待线程
     * </p>
     *
     */
    public void waitUntilUnlocked(String key) {
        // Returning does not take the lock; another thread can lock the key before this caller
        // calls tryLock.
        while (true) {
            synchronized (LOCKED_KEYS) {
                if (!LOCKED_KEYS.contains(key)) {
                    return;
                }
                try {
                    // The 400 ms timeout re-checks the key even if no notification arrives; an
                    // interrupt is logged, the interrupt flag is restored and the wait ends.
                    LOCKED_KEYS.wait(400);
                } catch (InterruptedException e) {
                    DriveDocsLogger.debug(TAG, "lock interrupted InterruptedException");
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
