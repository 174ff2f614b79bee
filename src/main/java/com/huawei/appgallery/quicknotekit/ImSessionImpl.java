/*
 * Runs one chat session on top of the shared ImHandler singleton and reports its events to an
 * ImSessionListener. The constructor initialises ImHandler with this object as several of its
 * callbacks. indexOf then stores the group and room ids, registers the connection receiver and
 * subscribes at once if already logged in; otherwise notifyLoginSuccess subscribes after the next
 * login. Transient logouts open a 300-second reconnect window: the first failure logs in again at
 * once, later ones after a random delay of up to 1.5 seconds, and a failure after the window has
 * elapsed is reported to the listener. flush and clear set released, which drops delayed logins
 * that have not yet run.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.ImGpMember;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.ImHandler;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.callback.ConfGpMemStautsCb;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.callback.ConfUserMsgCb;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.callback.ImConnectCallback;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ImSessionImpl implements RecordStore, ConfUserMsgCb, ConfGpMemStautsCb {
    /**
     * May be null; every use checks it first.
     */
    ImSessionListener listener;
    private Random random = new Random();
    private IntListener subscribeCallback = new SubscribeCallback();
    private IntListener unsubscribeCallback = new UnsubscribeCallback();
    private ImConnectCallback connectCallback = new ConnectCallback();
    private ConnectionStateListener connectionStateListener = new NetworkStateListener();
    private String groupId;
    private String chatRoomId;
    /**
     * Time the current reconnect window opened, in epoch milliseconds.
     */
    private long reconnectStartTime;
    /**
     * Set by flush and clear and never reset; a delayed login checks it after its sleep.
     */
    private boolean released;
    private int reconnectTimeoutSeconds;
    private ConnectionStateReceiver connectionStateReceiver;
    /**
     * True from the first transient logout until the next successful login; isReconnectTimeout
     * reports a timeout only while it is set.
     */
    private boolean reconnecting;
    /**
     * Stops NO_NETWORK from being reported more than once between successful logins.
     */
    private boolean logoutNotified;

    class SubscribeCallback implements IntListener {
        SubscribeCallback() {
        }

        @Override
        public void onValue(int val) {
            Logger.e("ImSessionImpl", "subscribe:" + val);
            if (ImSessionImpl.this.listener != null) {
                ImSessionImpl.this.listener.onSubscribeStatusChange(20, val);
            }
        }
    }

    class UnsubscribeCallback implements IntListener {
        UnsubscribeCallback() {
        }

        @Override
        public void onValue(int val) {
            Logger.e("ImSessionImpl", "unsubscribe:" + val);
            if (ImSessionImpl.this.listener != null) {
                ImSessionImpl.this.listener.onSubscribeStatusChange(21, val);
            }
        }
    }

    class ConnectCallback implements ImConnectCallback {
        ConnectCallback() {
        }

        @Override
        public void notifyLoginSuccess() {
            // Logs only whether a room id is set, not the id itself.
            Logger.i("ImSessionImpl", "notifyLoginSuccess chatRoomId=%s", ImSessionImpl.this.chatRoomId != null);
            ImSessionImpl.this.reconnecting = false;
            ImSessionImpl.this.logoutNotified = false;
            // Subscribes with the ids stored by indexOf, so every new login renews the
            // subscription.
            ImHandler.getInstance().subscribeChannel(ImSessionImpl.this.groupId, ImSessionImpl.this.chatRoomId, ImSessionImpl.this.subscribeCallback);
            if (ImSessionImpl.this.listener != null) {
                ImSessionImpl.this.listener.onSessionLogin();
            }
        }

        @Override
        public void notifyLogout(IMStatusListener.LoginCode val) {
            // The listener receives the LoginCode's ordinal as its error code, with an empty
            // message.
            Logger.i("ImSessionImpl", "notifyLogout loginCode=" + val);
            switch (val) {
                case DISCONNECT:
                case HOST_FAILED:
                case CONNECT_FAILED:
                case AUTH_TIMEOUT:
                    // Trace with the 300-second window: a failure at 0 s opens the window and logs
                    // in at once, one at 10 s retries after a random delay, and one at 300 s or
                    // later is reported instead of retried. Because reconnecting stays set after a
                    // timeout, each later failure is also reported until a login succeeds.
                    if (ImSessionImpl.this.isReconnectTimeout()) {
                        if (ImSessionImpl.this.listener != null) {
                            ImSessionImpl.this.listener.onSessionLogout(val.ordinal(), "");
                            return;
                        }
                        return;
                    } else if (!ImSessionImpl.this.reconnecting) {
                        ImSessionImpl.this.reconnectStartTime = System.currentTimeMillis();
                        ImSessionImpl.this.reconnecting = true;
                        ImSessionImpl.this.reconnect(false);
                        return;
                    } else {
                        // Already reconnecting: retry after a random delay
                        ImSessionImpl.this.reconnect(true);
                        return;
                    }
                // Authentication failures and conflicts are reported at once and never retried.
                case AUTH_FAILED:
                case AUTH_FAILED_ST:
                case CONNECT_CONFLICT:
                    if (ImSessionImpl.this.listener != null) {
                        ImSessionImpl.this.listener.onSessionLogout(val.ordinal(), "");
                        return;
                    }
                    return;
                case SUCCESS:
                    Logger.i("ImSessionImpl", "logout successed");
                    return;
                case UNSUPPORTED_VERSION:
                case INVALID_ID:
                case SUB_MODULE_FAIL:
                case MODULE_CALL_LOGOUT:
                    Logger.w("ImSessionImpl", "logout failed,error param");
                    if (ImSessionImpl.this.listener != null) {
                        ImSessionImpl.this.listener.onSessionLogout(val.ordinal(), "");
                        return;
                    }
                    return;
                case NO_NETWORK:
                    // A lost network is reported right away, once, while retries continue until
                    // the window expires; after that, further NO_NETWORK logouts pass silently.
                    if (ImSessionImpl.this.listener != null && !ImSessionImpl.this.logoutNotified) {
                        ImSessionImpl.this.listener.onSessionLogout(val.ordinal(), "");
                        ImSessionImpl.this.logoutNotified = true;
                    }
                    if (ImSessionImpl.this.isReconnectTimeout()) {
                        return;
                    }
                    if (!ImSessionImpl.this.reconnecting) {
                        ImSessionImpl.this.reconnectStartTime = System.currentTimeMillis();
                        ImSessionImpl.this.reconnecting = true;
                        ImSessionImpl.this.reconnect(false);
                        return;
                    }
                    ImSessionImpl.this.reconnect(true);
                    return;
            }
        }
    }

    class NetworkStateListener extends AbstractConnectionStateListener {
        NetworkStateListener() {
        }

        @Override
        public void onNetAvailable(boolean z) {
            // A network becoming available triggers a login whether or not a reconnect window is
            // open.
            if (!ImHandler.getInstance().isLogin()) {
                ImHandler.getInstance().login();
            }
        }
    }

    /**
     * Returns a value from i up to but not including i2, so (0, 1500) gives 0 to 1499. i2 must be
     * greater than i, since nextInt rejects a bound of 0 or less.
     */
    private int randomBetween(int i, int i2) {
        return i + this.random.nextInt(i2 - i);
    }

    /**
     * The groupId parameter only goes to ImHandler.init; the groupId field used for subscriptions
     * is set by indexOf. The receiver is created here but registered only in indexOf.
     */
    public ImSessionImpl(Context ctx, LiveCastInfo info, String chatServer, String gpId, String groupId, ImSessionListener listener) {
        LocalUserInfoProvider localUserInfoProvider = MediaDataWrapper.getInstance().getLocalUserInfoProvider();
        this.listener = listener;
        this.connectionStateReceiver = new ConnectionStateReceiver(ctx, this.connectionStateListener);
        this.reconnectTimeoutSeconds = 300;
        ImHandler.getInstance().init(ctx, groupId, chatServer, localUserInfoProvider, this, this, null, this.connectCallback, this, info, gpId);
    }

    /**
     * The sleep happens on a network thread, so the caller never waits. An interrupt only cuts the
     * delay short, and the task is dropped if the session was released meanwhile.
     */
    private void runWithRandomDelay(final Runnable runnable) {
        AsyncExec.executeNetwork(new Runnable() {
            @Override
            public void run() {
                long a = (long) ImSessionImpl.this.randomBetween(0, 1500);
                try {
                    Thread.sleep(a);
                } catch (InterruptedException e) {
                    Logger.d("ImSessionImpl", "InterruptedException");
                }
                if (!ImSessionImpl.this.released) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * With z false, login runs at once on the calling thread; with z true, it runs after a random
     * delay.
     */
    private void reconnect(boolean z) {
        Logger.i("ImSessionImpl", "ImSession reconnect");
        if (z) {
            Runnable loginTask = new Runnable() {
                @Override
                public void run() {
                    Logger.i("ImSessionImpl", "reconnect, im reconnect");
                    ImHandler.getInstance().login();
                }
            };
            runWithRandomDelay(loginTask);
            return;
        }
        ImHandler.getInstance().login();
    }

    /**
     * False outside a reconnect window; with 300 seconds, the limit is 300000 ms.
     */
    private boolean isReconnectTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        return this.reconnecting && currentTimeMillis - this.reconnectStartTime >= TimeUnit.SECONDS.toMillis((long) this.reconnectTimeoutSeconds);
    }

    @Override
    public int indexOf(String groupId, String groupOwnerId) {
        if (this.connectionStateReceiver != null) {
            this.connectionStateReceiver.register();
        }
        this.groupId = groupId;
        this.chatRoomId = groupOwnerId;
        if (ImHandler.getInstance().isLogin()) {
            ImHandler.getInstance().subscribeChannel(groupId, groupOwnerId, this.subscribeCallback);
        }
        return 0;
    }

    @Override
    public void flush() {
        ImHandler.getInstance().unsubscribeChannel(this.groupId, this.chatRoomId, this.unsubscribeCallback);
        if (this.connectionStateReceiver != null) {
            this.connectionStateReceiver.unregister();
        }
        this.released = true;
    }

    @Override
    public void clear() {
        if (this.connectionStateReceiver != null) {
            this.connectionStateReceiver.unregister();
        }
        this.released = true;
    }

    @Override
    public void onCallback(ImMsgReport report) {
        if (this.listener != null) {
            this.listener.onSendCallback(report);
        }
    }

    @Override
    public void onReceive(List<ImGpMember> list) {
        final List<ImGpMember> members = list;
        MainThreadDispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (ImSessionImpl.this.listener != null) {
                    ImSessionImpl.this.listener.groupMemStatusCb(members);
                }
            }
        });
    }

    @Override
    public void onReceiveAction(String action) {
        try {
            // The action is Base64 text, decoded with default flags, holding JSON for a
            // WebSocketRsp; the bytes become a String in the platform's default charset. Bad
            // Base64 throws IllegalArgumentException and bad JSON throws JsonSyntaxException; both
            // are only logged, so only parsed responses reach the listener on the main thread.
            final WebSocketRsp rsp = new Gson().fromJson(new String(Base64.decode(action, 0)), WebSocketRsp.class);
            MainThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (ImSessionImpl.this.listener != null) {
                        ImSessionImpl.this.listener.onReceiveAction(rsp);
                    }
                }
            });
        } catch (JsonSyntaxException e) {
            Logger.e("ImSessionImpl", "parse web socket rsp failed = ");
        } catch (IllegalArgumentException e2) {
            Logger.e("ImSessionImpl", "parse web socket rsp failed = ");
        }
    }

    @Override
    public void onReceiveMsg(ImMsgWrapper msg) {
        if (this.listener != null) {
            this.listener.onReceiveMsg(msg);
        }
    }
}
