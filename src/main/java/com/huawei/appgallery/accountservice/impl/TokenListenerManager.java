/*
 * Keeps the registered token listeners, notifies them when the account state changes, and then
 * reports the new state as an analytics event. Listeners get a snapshot whose getters read
 * AccountStateHolder at the moment they are called, so they see the holder's current contents
 * rather than those at notification time. One lock guards add, remove and the notification loop.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AccountServiceType;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TokenListenerManager {

    private static final TokenListenerManager INSTANCE = new TokenListenerManager();

    private final Object lock = new Object();
    /**
     * Copy-on-write, so the loop in notifyTokenChanged walks a stable copy even if a listener
     * changes the list from its callback. The lock is re-entrant for the same thread.
     */
    private List<OnTokenListener> listeners = new CopyOnWriteArrayList<>();

    private TokenListenerManager() {
    }

    public static TokenListenerManager getInstance() {
        return INSTANCE;
    }

    public void notifyTokenChanged() {

        // Listeners run while the lock is held, so add or remove calls from other threads wait
        // until every listener has returned.
        synchronized (lock) {
            TokenSnapshotImpl snapshot = new TokenSnapshotImpl();
            AccountServiceType.INSTANCE.info("TokenListenerManager", "notify token changed and token state is:" + snapshot.getState());

            for (OnTokenListener onTokenListener : listeners) {
                AccountServiceType.INSTANCE.info("TokenListenerManager", "notify token changed token revieve is:" + onTokenListener.getClass().getName());
                onTokenListener.onChanged(snapshot);
            }
        }

        //上报账号状态
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Read after the lock is released, so it can differ from what listeners saw if the state
        // changed in between. A state that was never set is reported as "null".
        map.put("status",String.valueOf(AccountStateHolder.getInstance().getState()));
        AnalyticsUtils.reportEventWithParams("670000003",map);
    }

    void addListener(OnTokenListener listener) {
        if (listener == null) {
            AccountServiceType.INSTANCE.info("TokenListenerManager", "add token listener is null");
            return;
        }

        AccountServiceType.INSTANCE.info("TokenListenerManager", "add token listener is:" + listener.getClass().getName());
        synchronized (lock) {
            // Duplicates are found with equals, so registering the same listener twice keeps one
            // entry.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    void removeListener(OnTokenListener listener) {
        // A null listener only skips the log. The remove still runs and matches nothing, because
        // addListener never stores null.
        if (listener != null) {
            AccountServiceType.INSTANCE.info("TokenListenerManager", "remove token listener is:" + listener.getClass().getName());
        }

        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    private static final class TokenSnapshotImpl implements TokenSnapshot {

        @Override
        public State getState() {
            return AccountStateHolder.getInstance().getState();
        }

        @Override
        public String getToken() {
            return AccountStateHolder.getInstance().getToken();
        }

        @Override
        public IToken getTokenV2() {
            // Builds a new Token on every call, pairing the current token with the session id from
            // AccountUserInfoManager.
            return new Token(AccountStateHolder.getInstance().getToken() , AccountUserInfoManager.getInstance().getSessionId());
        }

        @Override
        public Map<String, Object> getPayload() {
            return AccountStateHolder.getInstance().getPayload();
        }
    }
}
