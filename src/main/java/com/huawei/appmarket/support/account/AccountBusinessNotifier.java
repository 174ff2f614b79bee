/*
 * Lazily created singleton that fans an AccountResultBean out to the listeners held in the
 * inherited cache. Each listener is called in turn under a shared static lock.
 */
package com.huawei.appmarket.support.account;

import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.quicknotekit.AccountResultListener;
import com.huawei.appgallery.quicknotekit.BaseCache;

import java.util.Map;

public final class AccountBusinessNotifier extends BaseCache<AccountResultListener> {

    private static AccountBusinessNotifier instance = null;

    private static final Object lock = new Object();

    private AccountBusinessNotifier() {
    }

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists.
     */
    public static AccountBusinessNotifier getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static void createInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AccountBusinessNotifier();
            }
        }
    }

    public void dispatchResult(AccountResultBean resultBean) {
        // With a null or empty cache, nothing is dispatched.
        if (this.cache != null && !this.cache.isEmpty()) {
            for (Map.Entry<String, AccountResultListener> entry : cache.entrySet()) {
                AccountResultListener listener = entry.getValue();

                if (null == listener) {
                    continue;
                }
                // Uses the same lock as createInstance, so only one listener callback runs at a
                // time across threads.
                synchronized (lock) {
                    listener.onAccountBusinessResult(resultBean);
                }
            }
        }
    }
}
