/*
 * Singleton Observable that broadcasts login-related events to its observers. There are two
 * events: 0 for login and 1 for the post-login broadcast. Both are delivered by NotifyRunnable
 * tasks on one single-thread executor, so notifications run off the caller's thread and in
 * submission order. initObservers registers the IM and SNS observers and fires the first login
 * event. When the SNS observer reports success, LoginSuccessListener initializes, syncs unread
 * counts, sends the broadcast event and notifies registered listeners.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.conversation.manager.ConversationManager;

import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginStateObservable extends Observable {
    private Runnable loginRunnable;

    private Runnable broadcastRunnable;

    private RateLimiter policy;

    private ExecutorService executor;

    private static final LoginStateObservable INSTANCE = new LoginStateObservable();

    public static LoginStateObservable getInstance() {
        return INSTANCE;
    }

    private LoginStateObservable() {
        loginRunnable = new NotifyRunnable(0);
        broadcastRunnable = new NotifyRunnable(1);
        policy = new RateLimiter();
        executor = Executors.newSingleThreadExecutor();
    }

    private void dispatchLoginEvent() {
        executor.execute(loginRunnable);
    }

    private void dispatchBroadcast() {
        HwsnsLogger.info("hwsns", "notifyBroadcastReceived");
        executor.execute(broadcastRunnable);
    }

    /**
     * Runs on TaskExecutor2. The second element of the unread-count array becomes the badge count
     * before the badge is refreshed.
     */
    private static void syncConversationList() {
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                int[] imChatUnReadCount = ConversationManager.getInstance().getUnreadMessageCount();
                BadgeManager.getInstance().setUnreadCount(imChatUnReadCount[1]);
                BadgeManager.getInstance().refresh();
                return true;
            }
        });
    }

    public void initObservers() {
        addObserver(new ImLoginObserver());
        addObserver(new SnsLoginObserver(new LoginSuccessListener()));
        dispatchLoginEvent();
    }

    static void syncConversations() {
        syncConversationList();
    }

    public void requestLogin(boolean isInit) {
        // tryAcquire is called on every request. Only an init request that the limiter refuses is
        // skipped; non-init requests always dispatch.
        if (!policy.tryAcquire() && isInit) {
            HwsnsLogger.info("hwsns", "notAllowedRetry");
        } else {
            HwsnsLogger.info("hwsns", "notifyLogin");
            dispatchLoginEvent();
        }
    }

    private static class NotifyRunnable implements Runnable {
        private int event;

        NotifyRunnable(int event) {
            this.event = event;
        }

        @Override
        public void run() {
            // setChanged is required, because Observable.notifyObservers does nothing unless the
            // changed flag is set. The event is passed boxed as the notification argument.
            LoginStateObservable.getInstance().setChanged();
            LoginStateObservable.getInstance().notifyObservers(event);
        }
    }

    private static class LoginSuccessListener implements LoginListener {
        @Override
        public void onSuccess() {
            // Runs in this order: one-time SNS initialization, unread-count sync, broadcast event,
            // then registry listeners.
            SnsInitializer.getInstance().initOnce();
            LoginStateObservable.syncConversations();
            LoginStateObservable.getInstance().dispatchBroadcast();
            ListenerRegistry.getInstance().notifyListeners();
        }
    }
}
