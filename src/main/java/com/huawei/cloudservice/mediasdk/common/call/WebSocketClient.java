/*
 * Keeps a WebSocket session alive and reports its problems to a WebSocketListener. startConnect
 * checks the network, sets CONNECTING, opens a socket through WebSocketHttpClient with a fresh
 * WebSocketEventAdapter, registers the network monitor and starts the heartbeat. From then on, the
 * adapter writes CONNECTED or DISCONNECT and the last receive time back into this object, while
 * the network callback moves the state between NETWORK_DISCONNECT and NETWORK_CONNECT. Each
 * heartbeat tick reads that shared state and either sends a ping or posts a 405 failure. Request
 * ids map to message listeners that other code registers and looks up; release tears everything
 * down and answers those listeners with error 11002.
 */
package com.huawei.cloudservice.mediasdk.common.call;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.appgallery.quicknotekit.ConnectionStateListener;
import com.huawei.appgallery.quicknotekit.ConnectionStateReceiver;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509SingleInstance;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Owns one WebSocket at a time, runs a heartbeat on a single scheduled thread and tracks the
 * connection state. Socket events reach WebSocketListener on the main thread. release fails every
 * pending request callback.
 */
public class WebSocketClient implements WebSocketClientApi {

    /**
     * Rebuilt from url on every openWebSocket call.
     */
    private WebSocketRequest request;

    // 用来接收OkHttp3事件的回调
    private volatile WebSocketEventAdapter listener;

    /**
     * Time of the last frame received. The adapter writes it and startHeartbeat resets it; each
     * heartbeat tick compares it with the current time to detect a silent connection.
     */
    private volatile long lastHeartbeatTime = System.currentTimeMillis();

    /**
     * Set by startConnect and cleared by release; while false, each heartbeat tick returns at
     * once.
     */
    private boolean working;

    private Context context;

    private WebSocketHttpClient httpClient;

    /**
     * The socket currently in use; openWebSocket closes it before creating its replacement, so
     * only one is referenced at a time.
     */
    private volatile InnerWebSocket webSocket;

    /**
     * Handle of the scheduled heartbeat task, cancelled before a new one is scheduled.
     */
    private ScheduledFuture<?> heartbeatFuture;

    // 心跳线程
    private ScheduledThreadPoolExecutor heartbeatExecutor;

    // url连接
    private String url;

    // 断网后上报失败前的等待时间
    private int reconnectIntervalSeconds;

    // 心跳间隔
    private int heartbeatSeconds;

    // requestId --> 消息监听器
    private volatile Map<String, WebSocketMessageListener> callbacks = new ConcurrentHashMap<>();

    /**
     * Holds the map swapped out by failPendingCallbacks while its listeners are failed, and is
     * emptied afterwards.
     */
    private volatile Map<String, WebSocketMessageListener> expiredCallbacks;

    private WebSocketListener socketListener;

    /**
     * Shared by callers, the heartbeat thread, the network callback and the socket adapter; writes
     * go through the synchronized setConnectStatus.
     */
    private volatile ConnectionState connectStatus;

    /**
     * Time of the last onNetworkLost, from which reconnectIntervalSeconds is measured.
     */
    private volatile long lastNetworkLostTime;

    private ConnectionStateReceiver networkMonitor;

    /**
     * Network changes only move the state between NETWORK_DISCONNECT and NETWORK_CONNECT; these
     * callbacks do not open or close a socket.
     */
    private ConnectionStateListener networkCallback = new ConnectionStateListener() {
        @Override
        public void onNetworkLost() {
            Logger.i("WebSocketClient", "onNetworkLost");
            lastNetworkLostTime = System.currentTimeMillis();
            setConnectStatus(ConnectionState.NETWORK_DISCONNECT);
        }

        @Override
        public void onChangeToMobile() {
            Logger.i("WebSocketClient", "changeToMobile");
        }

        @Override
        public void onChangeToWifi() {
            Logger.i("WebSocketClient", "changeToWifi");
        }

        @Override
        public void onNetAvailable(boolean isWifi) {
            Logger.i("WebSocketClient", "onNetAvailable, wifi " + isWifi + ", mConnectStatus =" + String.valueOf(connectStatus));
            // Only a state set by onNetworkLost is lifted, so a returning network does not
            // overwrite CONNECTED, CONNECTING or DISCONNECT.
            if (connectStatus == ConnectionState.NETWORK_DISCONNECT) {
                setConnectStatus(ConnectionState.NETWORK_CONNECT);
            }
        }
    };

    /**
     * Settings of zero or less fall back to defaults: 60 s before a lost network is reported and 5
     * s between heartbeats. The starting state NETWORK_CONNECT lets the first startConnect
     * proceed. A default HTTP client is built only when the builder supplied none.
     */
    private WebSocketClient(Builder builder) {
        context = builder.context;
        url = builder.url;
        String token = builder.token;
        reconnectIntervalSeconds = builder.reconnectIntervalSeconds > 0 ? builder.reconnectIntervalSeconds : 60;
        heartbeatSeconds = builder.heartbeatSeconds > 0 ? builder.heartbeatSeconds : 5;
        httpClient = builder.httpClient;
        socketListener = builder.listener;
        networkMonitor = new ConnectionStateReceiver(context, networkCallback);
        heartbeatExecutor = new ScheduledThreadPoolExecutor(1);
        connectStatus = ConnectionState.NETWORK_CONNECT;
        initHttpClient();
    }

    /**
     * Builds a TLS-enabled WebSocketHttpClient with strict hostname checks and the given timeouts
     * in milliseconds. If the socket factory or trust manager fails to load, the error is only
     * logged and that value stays null; WebSocketHttpClient then applies its TLS settings only
     * when both are present.
     */
    public static WebSocketHttpClient createHttpClient(Context context,
                                                       int connectTimeout,
                                                       int readTimeout,
                                                       int writeTimeout) {
        SecureSSLSocketFactory securesSLSocketFactory = null;
        try {
            // 通过SecureSSLSocketFactory获取证书和校验
            securesSLSocketFactory = SecureSSLSocketFactory.getInstance(context);
        } catch (IOException e) {
            Logger.e("WebSocketClient", "IOException when SecureSSLSocketFactory");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("WebSocketClient", "NoSuchAlgorithmException when SecureSSLSocketFactory");
        } catch (CertificateException e) {
            Logger.e("WebSocketClient", "CertificateException when SecureSSLSocketFactory");
        } catch (KeyStoreException e) {
            Logger.e("WebSocketClient", "KeyStoreException when SecureSSLSocketFactory");
        } catch (IllegalAccessException e) {
            Logger.e("WebSocketClient", "IllegalAccessException when SecureSSLSocketFactory");
        } catch (KeyManagementException e) {
            Logger.e("WebSocketClient", "KeyManagementException when SecureSSLSocketFactory");
        }

        //方法内部有校验
        SecureX509TrustManager trustManager = null;
        try {
            trustManager = SecureX509SingleInstance.getInstance(context);
        } catch (CertificateException e) {
            Logger.e("WebSocketClient", "CertificateException when SecureX509SingleInstance");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("WebSocketClient", "NoSuchAlgorithmException when SecureX509SingleInstance");
        } catch (KeyStoreException e) {
            Logger.e("WebSocketClient", "KeyStoreException when SecureX509SingleInstance");
        } catch (IOException e) {
            Logger.e("WebSocketClient", "IOException when SecureX509SingleInstance");
        }


        WebSocketHttpClient.Builder httpBuilder = new WebSocketHttpClient.Builder();

        httpBuilder.setSslSocketFactory(securesSLSocketFactory, trustManager);

        // 主机名校验
        httpBuilder.setHostnameVerifier(new StrictHostnameVerifier());

        // 初始化时，创建http链接的配置
        httpBuilder.setConnectTimeout(connectTimeout);
        httpBuilder.setReadTimeout(readTimeout);
        httpBuilder.setWriteTimeout(writeTimeout);

        // 创建OkHttpClient
        return httpBuilder.build();
    }


    /**
     * Sends a close frame with the given code and then cancels the socket. Any exception is logged
     * by class name only, so teardown continues. The webSocket reference is left in place.
     */
    private void closeWebSocket(int code, String reason) {
        try {
            if (webSocket != null) {
                webSocket.close(code, reason);
                webSocket.cancel();
                Logger.i("WebSocketClient", "closeConnect");
            }
        } catch (Exception e) {
            Logger.e("WebSocketClient", "closeConnect:" + String.valueOf(e.getClass()));
        }
    }

    /**
     * Synchronized on this client; the field is also volatile, so readers that are not
     * synchronized still see the latest value.
     */
    private synchronized void setConnectStatus(ConnectionState connectStatus) {
        this.connectStatus = connectStatus;
    }

    /**
     * Sends only while a socket exists and the state is CONNECTED. In any other state, or for a
     * message that is neither a String nor a ByteString, it returns false and sends nothing.
     */
    private boolean sendInternal(Object msg) {
        boolean succ = false;

        // msg只能为String或者ByteString
        if (webSocket != null && this.connectStatus == ConnectionState.CONNECTED) {
            if (msg instanceof String) {
                succ = webSocket.sendText((String) msg);
            } else if (msg instanceof ByteString) {
                succ = webSocket.sendBytes(((ByteString) msg).toByteArray());
            }

            if (!succ) {
                Logger.e("WebSocketClient", "send: msg  fail");
            }
        }
        return succ;
    }

    /**
     * The state stays CONNECTING until the adapter's open, failure or close callbacks change it,
     * and startConnect returns early while it does.
     */
    private synchronized void connect() {
        Logger.i("WebSocketClient", "execute connect");

        // connect时会调用回调函数onOpen来赋connectStatus(CONNECTED)
        setConnectStatus(ConnectionState.CONNECTING);
        connectSocket();
    }

    /**
     * Swaps in an empty map under the class lock, so registrations made during the loop go to the
     * new map. It then answers each old request id with a WebSocketRsp whose self error is 11002.
     * One response object is reused and its id reset for each entry, so a listener that keeps it
     * will see later ids.
     */
    private void failPendingCallbacks() {
        synchronized (WebSocketClient.class) {
            expiredCallbacks = callbacks;
            callbacks = new ConcurrentHashMap<String, WebSocketMessageListener>();
        }
        if (expiredCallbacks != null) {
            // 失败返回
            WebSocketRsp pendingRsp = new WebSocketRsp();
            for (Map.Entry<String, WebSocketMessageListener> entry : expiredCallbacks.entrySet()) {
                pendingRsp.setId(entry.getKey());
                pendingRsp.setSelfError(11002);
                // 用户可能未注册回调，则为null
                if (entry.getValue() != null) {
                    entry.getValue().onMessage(pendingRsp);
                }
            }
            Logger.d("WebSocketClient", "callbackMapWaitDel size:" + expiredCallbacks.size());

            // 清空Map
            expiredCallbacks.clear();
        }
    }


    /**
     * Runs on the heartbeat thread every heartbeatSeconds. While CONNECTED, it reports a timeout,
     * sends a ping, or reports a failed ping. While the network has been lost for longer than
     * reconnectIntervalSeconds, it reports a token failure. Each report goes to
     * socketListener.onFailure with code 405; every other state does nothing.
     */
    private void onHeartbeatTick() {
        if (!working) {
            Logger.w("WebSocketClient", "handleTimer, mIsWork is false");
            return;
        }

        Runnable runnable = null;
        long nowTime = System.currentTimeMillis();

        if (connectStatus == ConnectionState.CONNECTED) {
            // Example: with heartbeatSeconds 20 the limit is 2 × 20 s = 40 000 ms, so a gap of 41
            // 000 ms times out; with 5 the limit is 2 × 15 s = 30 000 ms.
            long timeInterval = nowTime - lastHeartbeatTime;
            // The limit is 2 × the larger of 15 s and heartbeatSeconds without data. With
            // the default 5 s period that is about six pings with no reply.
            long timeOutSeconds = TimeUnit.SECONDS.toMillis(Math.max(15L, heartbeatSeconds));
            // 连续两个心跳间隔没有回应则断链
            if (timeInterval > 2 * timeOutSeconds) {
                // Setting DISCONNECT stops later ticks from reporting again, because ticks act
                // only on CONNECTED or NETWORK_DISCONNECT.
                Logger.w("WebSocketClient", "handleTimer,heart beat timeout");
                setConnectStatus(ConnectionState.DISCONNECT);
                runnable = this::onHeartbeatTimeout;

            } else if (!sendMessage("ping")) {
                // A failed ping leaves the state CONNECTED, so each later tick whose ping also
                // fails reports again.
                Logger.w("WebSocketClient", "handleTimer, heart beat send failed.");
                runnable = this::onSendFailed;
            } else {
                // 发送心跳正常，直接返回
                return;
            }
        } else if (connectStatus == ConnectionState.NETWORK_DISCONNECT && nowTime - lastNetworkLostTime > TimeUnit.SECONDS.toMillis(reconnectIntervalSeconds)
                && socketListener != null) {
            // Example: with the default of 60, this fires on the first tick more than 60 000 ms
            // after the loss. The state is not changed, so every later tick reports again until
            // the network returns.
            runnable = this::onTokenFailed;
        } else {
            return;
        }

        // Failures found on the heartbeat thread reach socketListener on the main thread.
        MainThreadDispatcher.post(runnable);
    }

    /**
     * Keeps an injected client; otherwise builds one with a 20 s connect timeout and 10 s read and
     * write timeouts.
     */
    private void initHttpClient() {
        if (httpClient != null) {
            return;
        }
        int connectTimeout = 20 * 1000;
        int readTimeout = 10 * 1000;
        int writeTimeout = 10 * 1000;
        httpClient = createHttpClient(context, connectTimeout, readTimeout, writeTimeout);
        Logger.i("WebSocketClient", "initOkHttpClient");
    }

    private void connectSocket() {
        if (httpClient == null) {
            initHttpClient();
        }
        openWebSocket();
    }

    /**
     * False when context is null or there is no active network.
     */
    private boolean isNetworkAvailable() {
        boolean result = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                result = networkInfo.isAvailable();
            }
        }
        return result;
    }

    /**
     * This method and the two that follow are posted by onHeartbeatTick; each reports code 405
     * with its own reason text.
     */
    private void onHeartbeatTimeout() {
        socketListener.onFailure(405, "Heart Timeout");
    }

    private void onSendFailed() {
        socketListener.onFailure(405, "fail send msg");
    }

    private void onTokenFailed() {
        socketListener.onFailure(405, "failWsToken");
    }

    /**
     * Closes the previous socket and detaches its adapter before opening the new one, so the old
     * socket's events no longer reach socketListener. Detaching only silences listener calls; the
     * old adapter can still write connection state and activity time.
     */
    private void openWebSocket() {
        // 创建请求
        request = httpClient.newRequest(this.url);

        // 关闭上一个连接
        closeWebSocket(3001, "newWebSocket close");

        // 解除旧监听器
        if (listener != null) {
            listener.setListener(null);
        }
        // The class-wide lock, also used by failPendingCallbacks, guards replacing the adapter and
        // the socket.
        synchronized (WebSocketClient.class) {

            // 此listener接收socket的各类事件回调，如open，message
            listener = new WebSocketEventAdapter(System.currentTimeMillis()) {

                // 记录最后一次收到数据的时间，用于心跳超时判断
                @Override
                public void updateLastActiveTime(long time) {
                    lastHeartbeatTime = time;
                }

                @Override
                public void updateConnectStatus(ConnectionState status) {
                    setConnectStatus(status);
                }
            };


            // socketListener is attached before the socket is created, so the first event already
            // has a target.
            listener.setListener(socketListener);

            // 创建socket
            webSocket = httpClient.newWebSocket(request, listener);
            Logger.d("WebSocketClient", "newWebSocket:" + webSocket.hashCode());
        }
    }

    /**
     * Cancels any earlier heartbeat task and resets the activity time so the first check does not
     * use an old value. It then schedules ticks at a fixed rate, starting immediately. Once
     * stopHeartbeat has nulled the executor, this only logs and schedules nothing.
     */
    private synchronized void startHeartbeat() {
        Logger.d("WebSocketClient", "start heart beat,mHeartbeat = " + heartbeatSeconds);
        if (heartbeatFuture != null) {
            if (!heartbeatFuture.isCancelled()) {
                heartbeatFuture.cancel(true);
            }
        }
        lastHeartbeatTime = System.currentTimeMillis();
        if (heartbeatExecutor != null) {
            heartbeatFuture = heartbeatExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    onHeartbeatTick();
                }
            }, 0, heartbeatSeconds, TimeUnit.SECONDS);
        } else {
            Logger.d("WebSocketClient", "exec == null,startHeartBeat fail");
        }
    }

    /**
     * shutdownNow interrupts a running tick and drops the executor; nothing in this class
     * recreates it.
     */
    private synchronized void stopHeartbeat() {
        if (heartbeatExecutor != null) {
            heartbeatExecutor.shutdownNow();
            heartbeatExecutor = null;
            Logger.i("WebSocketClient", "stopHeartBeat");
        }
    }

    /**
     * A null id or callback is logged and ignored; a repeated id replaces the earlier listener.
     */
    @Override
    public void registerCallback(String requestId, WebSocketMessageListener callback) {
        if (requestId == null || callback == null) {
            Logger.e("WebSocketClient", "requestId is null or callback is null");
        } else {
            callbacks.put(requestId, callback);
        }
    }

    @Override
    public synchronized boolean isConnected() {
        return this.connectStatus == ConnectionState.CONNECTED;
    }

    /**
     * Stores url even when it returns false. It returns false only when no network is available,
     * and then sets NETWORK_DISCONNECT without starting the heartbeat. It returns true without
     * reconnecting when the state is already CONNECTING or CONNECTED.
     */
    @Override
    public boolean startConnect(String url) {
        this.url = url;
        if (!isNetworkAvailable()) {
            setConnectStatus(ConnectionState.NETWORK_DISCONNECT);
            Logger.e("WebSocketClient", "startConnect, network not ok");
            return false;
        }
        if (connectStatus == ConnectionState.CONNECTING || connectStatus == ConnectionState.CONNECTED) {
            Logger.i("WebSocketClient", "web socket is connecting or has connected.");
            return true;
        }
        working = true;
        connect();
        networkMonitor.register();
        startHeartbeat();
        return true;
    }

    /**
     * Closes the socket and sets DISCONNECT but keeps the heartbeat, network monitor and pending
     * callbacks. A state already at DISCONNECT makes the call return early.
     */
    @Override
    public void disconnect() {
        Logger.i("WebSocketClient", "begin disconnect.");
        if (connectStatus == ConnectionState.DISCONNECT) {
            Logger.i("WebSocketClient", "socket has already closed.");
            return;
        }
        closeWebSocket(3001, "disconnect close");
        setConnectStatus(ConnectionState.DISCONNECT);
    }

    @Override
    public void removeCallback(String requestId) {
        callbacks.remove(requestId);
    }

    @Override
    public WebSocketMessageListener getCallback(String requestId) {
        return callbacks.get(requestId);
    }

    /**
     * The monitor and heartbeat stop first, so they cannot change state or post failures while the
     * socket closes. Detaching the adapter stops close events from reaching socketListener.
     * Pending requests are failed last, after the state is DISCONNECT.
     */
    @Override
    public void release() {
        // 释放监听器
        networkMonitor.unregister();

        stopHeartbeat();

        closeWebSocket(3001, "release close");
        if (listener != null) {
            listener.setListener(null);
        }
        setConnectStatus(ConnectionState.DISCONNECT);
        working = false;
        // 失败回调
        failPendingCallbacks();
        Logger.i("WebSocketClient", "releaseSocket");
    }

    /**
     * The heartbeat ping also goes through here, so both follow sendInternal's CONNECTED-only
     * rule.
     */
    @Override
    public boolean sendMessage(String message) {
        return sendInternal(message);
    }

    /**
     * url is supplied later by startConnect, not by this builder.
     */
    public static final class Builder {

        private Context context;

        private String url;

        private String token;

        private WebSocketHttpClient httpClient;

        private WebSocketListener listener;

        private int reconnectIntervalSeconds;

        private int heartbeatSeconds;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Values of zero or less become 5 s in the client constructor.
         */
        public Builder setHeartbeatSeconds(int heartbeatSeconds) {
            this.heartbeatSeconds = heartbeatSeconds;
            return this;
        }

        public Builder setListener(WebSocketListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * When set, the client keeps this instance and does not build its own TLS client.
         */
        public Builder setHttpClient(WebSocketHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public WebSocketClient build() {
            return new WebSocketClient(this);
        }

        /**
         * Values of zero or less become 60 s in the client constructor.
         */
        public Builder setReconnectIntervalSeconds(int reconnectIntervalSeconds) {
            this.reconnectIntervalSeconds = reconnectIntervalSeconds;
            return this;
        }
    }

    /**
     * Bridges socket events into the client. Each event first updates shared state through the two
     * abstract hooks on the socket's thread, then posts the listener notification to the main
     * thread. Every notify method reads listener again when it runs, so detaching between posting
     * and running drops the notification.
     */
    public abstract static class WebSocketEventAdapter implements EventCallback {
        /**
         * Creation time of the adapter; onOpen logs the delay since then and passes this value
         * unchanged to onConnected.
         */
        private long connectTime = 0;

        private WebSocketListener listener;

        WebSocketEventAdapter(long connectTime) {
            this.connectTime = connectTime;
        }

        private void notifyConnected(int code) {
            WebSocketListener callback = listener;
            if (callback != null) {
                callback.onConnected(code, connectTime);
            }
        }

        private void notifyFailure(int code, Throwable t) {
            WebSocketListener callback = listener;
            if (callback != null) {
                callback.onFailure(code, t.getMessage());
            }
        }

        private void notifyMessage(String text, long timeStamp) {
            WebSocketListener callback = listener;
            if (callback != null) {
                callback.onMessage(text, timeStamp);
            }
        }

        private void notifyBinaryMessage(byte[] byteString) {
            WebSocketListener callback = listener;
            if (callback != null) {
                callback.onBinaryMessage(ByteString.of(byteString));
            }
        }

        private void notifyClosed(int code, String reason) {
            WebSocketListener callback = listener;
            if (callback != null) {
                callback.onClosed(code, reason);
            }
        }

        private void notifyClosing(int code, String reason) {
            WebSocketListener callback = listener;
            if (callback != null) {
                callback.onClosing(code, reason);
            }
        }


        /**
         * Records activity before switching to CONNECTED, so a tick that sees CONNECTED compares
         * against this open time rather than an older one.
         */
        @Override
        public void onOpen(int hash, int httpCode) {
            this.updateLastActiveTime(System.currentTimeMillis());
            long openTime = System.currentTimeMillis() - connectTime;
            Logger.i("WebSocketClient", "onOpen web socket connect. reconnect:, connectTime = " + openTime + ", hash:" + hash);
            this.updateConnectStatus(ConnectionState.CONNECTED);
            if (listener != null) {
                MainThreadDispatcher.post(() -> notifyConnected(httpCode));
            }
        }

        /**
         * Both closing and closed set DISCONNECT, so heartbeat ticks stop acting once a close
         * begins.
         */
        @Override
        public void onClosing(int hash, int code, String reason) {
            this.updateConnectStatus(ConnectionState.DISCONNECT);
            Logger.i("WebSocketClient", "onClosing, web socket connect is closing, code:%s, hash:" + hash, code);
            if (listener != null) {
                MainThreadDispatcher.post(() -> notifyClosing(code, reason));
            }
        }

        /**
         * Any text counts as activity, but a "pong" reply, in any letter case, stops here and
         * never reaches the listener.
         */
        @Override
        public void onMessage(int hash, String text) {
            this.updateLastActiveTime(System.currentTimeMillis());
            if ("pong".equalsIgnoreCase(text)) {
                return;
            }
            // 客户端收到消息的时间
            long timeStamp = System.currentTimeMillis();
            if (listener != null) {
                MainThreadDispatcher.post(() -> notifyMessage(text, timeStamp));
            }
        }

        /**
         * Sets DISCONNECT, which stops further heartbeat checks; code is the HTTP status, or -1
         * when there was no response.
         */
        @Override
        public void onFailure(int hash, Throwable throwable, int code) {
            Logger.e("WebSocketClient", "onFailure, hash: " + hash + " msg: " + throwable.getMessage() + " code: " + code);
            this.updateConnectStatus(ConnectionState.DISCONNECT);
            if (listener != null) {
                MainThreadDispatcher.post(() -> notifyFailure(code, throwable));
            }
        }

        /**
         * Binary frames count as activity and reach the listener wrapped as a ByteString.
         */
        @Override
        public void onMessage(int hash, byte[] byteString) {
            this.updateLastActiveTime(System.currentTimeMillis());
            if (listener != null) {
                MainThreadDispatcher.post(() -> notifyBinaryMessage(byteString));
            }
        }

        public abstract void updateLastActiveTime(long time);

        public abstract void updateConnectStatus(ConnectionState connected);

        /**
         * The client detaches an adapter by passing null.
         */
        void setListener(WebSocketListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClosed(int hash, int code, String reason) {
            this.updateConnectStatus(ConnectionState.DISCONNECT);
            Logger.i("WebSocketClient", "onClosed, web socket connect closed, code:%s, reason:%s, hash:" + hash, code, reason);
            if (listener != null) {
                MainThreadDispatcher.post(() -> notifyClosed(code, reason));
            }
        }
    }

}
