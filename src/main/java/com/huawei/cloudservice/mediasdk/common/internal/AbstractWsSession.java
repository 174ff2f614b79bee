/*
 * Maintains one WebSocket session for a subclass. connectWs resolves a socket URL, either built
 * directly from a given token or fetched through an async token request, then builds or reuses a
 * single client and connects on a network thread. The anonymous listener turns client callbacks
 * into event reports, state changes and parsed messages, which it hands to the abstract hooks.
 * sessionState is shared across threads. reconnectWs, retryReconnect and handleConnectFailure loop
 * through token refresh and reconnect, pausing a random 500 to 2999 ms, until the socket connects
 * or timeoutSeconds have passed since lastConnectTime.
 */
package com.huawei.cloudservice.mediasdk.common.internal;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.ApiCallback;
import com.huawei.appgallery.quicknotekit.HttpRequestHelper;
import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.CommonWebSocket;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketAuthRsp;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketClient;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketClientApi;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketListener;
import com.huawei.cloudservice.mediasdk.common.encrypt.ConfEncryptManager;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.header.RequestHeaders;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public abstract class AbstractWsSession {
    // Action ids whose incoming messages are not logged
    private static final List<String> NOT_LOG_ACTION = Arrays.asList("40002", "20006", "20008", "20002", "20004");
    /**
     * Only 0 and 1 are named here. State 2 is set once the socket opens and is tested by
     * isSessionConnected, and state 3 is set by reconnectWs while a reconnect is in progress.
     */
    private static final int SESSION_STATE_CLOSED = 0;

    private static final int SESSION_STATE_CONNECTING = 1;

    protected String accessToken;

    protected String sessionId;

    protected String serverAddress;

    protected String wsUrl;

    protected Context context;

    /**
     * Start of the current reconnect window; retryReconnect and handleConnectFailure end the
     * session once timeoutSeconds have passed since this time.
     */
    protected long lastConnectTime;

    protected WebSocketClientApi webSocketClient;

    /**
     * Volatile because listener callbacks and background executor tasks write it while other
     * threads read it.
     */
    protected volatile int sessionState;

    private final Random random;

    private String channelId;

    private String cid;

    /**
     * Set by disconnectWs and cleared by connectWs; runAfterRandomDelay checks it after sleeping,
     * so a queued reconnect does nothing once a disconnect was requested.
     */
    private volatile boolean disconnectRequested;

    /**
     * Window length in seconds, default 60; it is also passed to the client builder as its
     * reconnect interval, but only when the client is first built.
     */
    private int timeoutSeconds;

    private final WebSocketListener socketListener = new WebSocketListener() {
        private final Gson gson;

        // Open time of the last connection, used to compute how long the socket lived for close
        // and failure reports; it is 0 before any open.
        private long connectedAt;

        {
            gson = new Gson();
            connectedAt = 0L;
        }

        @Override
        public void onConnected(int code, long openTime) {
            Logger.d("AbstractWsSession", "onOpen -> onWsConnect");
            // Read before handleConnected changes the state, so it tells whether this open ended a
            // reconnect.
            boolean isReconnect = sessionState == 3;
            connectedAt = openTime;
            // For example, openTime 1000 and now 1250 give 250 ms, which is both reported and
            // passed on to onConnectSuccess.
            long latencyMs = System.currentTimeMillis() - openTime;
            reportEvent(code, isReconnect, "onOpen", latencyMs);
            handleConnected(isReconnect, latencyMs);
        }

        @Override
        public void onMessage(String message, long receiveTime) {
            // Heartbeat replies are dropped before any parsing.
            if (!"pong".equalsIgnoreCase(message)) {
                WebSocketRsp fromParser = null;
                try {
                    fromParser = gson.fromJson(message, WebSocketRsp.class);
                } catch (JsonSyntaxException e) {
                    Logger.e("AbstractWsSession", "onMessage, parse web socket rsp failed = " + JsonSyntaxException.class.getSimpleName());
                }
                // A parse failure leaves fromParser null, so a malformed message is dropped after
                // logging.
                if (Objects.nonNull(fromParser)) {
                    String actionId = fromParser.getActionId();
                    if (shouldLog(actionId)) {
                        Logger.i("AbstractWsSession", "handleMessage, message type:" + fromParser.getType() + ", action:" + fromParser.getAction() + ", actionId:" + actionId + ", id=" + fromParser.getId());
                    }
                    // Routing by action: 'unknown' carries a control result whose code 403 is
                    // treated as an auth failure, and 'close' goes to onCloseRsp. Anything else
                    // gets its receive time stamped and goes to onActionRsp.
                    if (TextUtils.equals("unknown", fromParser.getAction())) {
                        BaseCtrlRsp baseCtrlRsp = gson.fromJson(fromParser.getData(), BaseCtrlRsp.class);
                        if (Objects.nonNull(baseCtrlRsp) && baseCtrlRsp.getCode() == 403) {
                            onSessionFailed("websocket auth fail");
                            Logger.e("AbstractWsSession", "websocket auth fail");
                        } else {
                            Logger.e("AbstractWsSession", "websocket getAction unknown");
                        }
                    } else if (TextUtils.equals("close", fromParser.getAction())) {
                        onCloseRsp(fromParser);
                    } else {
                        fromParser.setReceiveTime(receiveTime);
                        onActionRsp(fromParser);
                    }
                }
            }
        }

        @Override
        public void onBinaryMessage(ByteString byteString) {
        }

        @Override
        public void onClosing(int code, String reason) {
            boolean isReconnect = sessionState == 3;
            // Duration measured from the last open; if the socket never opened, connectedAt is 0
            // and the value is the raw current time.
            reportEvent(code, isReconnect, "onClosing", System.currentTimeMillis() - connectedAt);
            handleClosing(code, reason);
        }

        @Override
        public void onFailure(int code, String reason) {
            Logger.e("AbstractWsSession", "onFailure:" + reason);
            boolean isReconnect = sessionState == 3;
            reportEvent(code, isReconnect, "onFailure:" + reason, System.currentTimeMillis() - connectedAt);
            handleConnectFailure(reason);
        }

        @Override
        public void onClosed(int code, String reason) {
            boolean isReconnect = sessionState == 3;
            reportEvent(code, isReconnect, "onClosed", System.currentTimeMillis() - connectedAt);
            handleClosed(code, reason);
        }
    };

    /**
     * Starts closed with no client, and lastConnectTime already holds a real timestamp.
     */
    public AbstractWsSession(Context context) {
        webSocketClient = null;
        sessionState = SESSION_STATE_CLOSED;
        lastConnectTime = System.currentTimeMillis();
        random = new Random();
        this.context = context;
        timeoutSeconds = 60;
    }

    private boolean shouldLog(String actionId) {
        return !NOT_LOG_ACTION.contains(actionId);
    }

    /**
     * Returns a value in [min, max), so max must exceed min or Random.nextInt throws; for (500,
     * 3000) the result is 500 to 2999.
     */
    protected int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }

    private void runInBackgroundWithDelay(Runnable runnable) {
        AsyncExec.executeNetwork(() -> runAfterRandomDelay(runnable));
    }

    /**
     * The random pause spreads out repeated attempts. An interrupt only cuts the sleep short, and
     * the task still runs unless disconnectWs was called meanwhile.
     */
    private void runAfterRandomDelay(Runnable runnable) {
        long randInt = (long) randomInt(500, 3000);
        try {
            Thread.sleep(randInt);
        } catch (InterruptedException e) {
            Logger.d("AbstractWsSession", "InterruptedException");
        }
        if (!disconnectRequested) {
            runnable.run();
        }
    }

    /**
     * Enters state 3, fetches a fresh token, then reconnects the existing client with the new URL
     * after a random delay. lastConnectTime is reset only when entering from another state, so
     * repeated attempts share one timeout window.
     */
    private void reconnectWs() {
        Logger.i("AbstractWsSession", "WsSession reconnect");
        if (sessionState != 3) {
            lastConnectTime = System.currentTimeMillis();
        }
        sessionState = 3;
        requestWsToken(channelId, cid, accessToken, new ResultCallback() {
            private void reconnectSocket() {
                Logger.i("AbstractWsSession", "reconnect, web socket reconnect");
                // A false return is reported with code -1 and triggers another retry.
                boolean startConnectResult = webSocketClient.startConnect(wsUrl);
                reportEvent(startConnectResult ? 0 : -1, true, "startConnect", 1);
                if (!startConnectResult) {
                    retryReconnect();
                }
            }

            @Override
            public void onSuccess(String url) {
                wsUrl = url;
                runInBackgroundWithDelay(() -> reconnectSocket());
            }

            @Override
            public void onFail() {
                Logger.i("AbstractWsSession", "reconnect, request token failed");
                retryReconnect();
            }
        });
    }

    /**
     * With the default 60 s, if lastConnectTime is 61 s ago the session fails and closes; at 30 s
     * ago another attempt is scheduled after a random delay.
     */
    private void retryReconnect() {
        if (System.currentTimeMillis() - lastConnectTime >= TimeUnit.SECONDS.toMillis((long) timeoutSeconds)) {
            Logger.w("AbstractWsSession", "reconnect, request token failed, mSessionTimeout");
            onSessionFailed("request token failed");
            sessionState = SESSION_STATE_CLOSED;
            return;
        }
        runInBackgroundWithDelay(() -> reconnectIfDisconnected());
    }

    /**
     * The delay may have let an earlier attempt reach state 2, in which case this attempt is
     * skipped.
     */
    private void reconnectIfDisconnected() {
        if (sessionState == 2) {
            Logger.w("AbstractWsSession", "reconnect, CONNECTED already");
        } else {
            reconnectWs();
        }
    }

    private void startConnectWithUrl() {
        webSocketClient.startConnect(wsUrl);
    }

    /**
     * The resulting URL is built from the stored serverAddress and accessToken fields plus the
     * returned token and clientCid, and it reaches the caller only through resultCallback.
     */
    private void requestWsToken(String channel, String clientCid, String authToken, ResultCallback resultCallback) {
        HttpRequestHelper.requestAsync(RestManager.getInstance(context.getApplicationContext()).getChannelRequest(channel).requestWebSocketToken(buildRequestHeaders(clientCid, authToken)), new ApiCallback<WebSocketAuthRsp>() {
            @Override
            public void onSuccess(WebSocketAuthRsp webSocketAuthRsp) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(LiveCastHelper.buildLiveUrl(serverAddress, webSocketAuthRsp.getWsToken(), clientCid, accessToken, context));
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("AbstractWsSession", "onRequestWsUrl,onError：" + apiException.getCode());
                if (resultCallback != null) {
                    resultCallback.onFail();
                }
            }
        });
    }

    /**
     * Builds the client once and reuses it afterwards; an open connection is dropped before the
     * new URL is connected. The last reportEvent argument differs by start path: 3 here, 2 in
     * connectWs and 1 in reconnect.
     */
    private void initAndStartWebsocketClient(int heartbeatSeconds, String url) {
        if (webSocketClient == null) {
            webSocketClient = new WebSocketClient.Builder(context).setHttpClient(WebSocketClient.createHttpClient(context, 20000, 10000, 10000)).setListener(socketListener).setHeartbeatSeconds(heartbeatSeconds).setReconnectIntervalSeconds(timeoutSeconds).build();
            Logger.d("AbstractWsSession", "initAndStartWebsocketClient mWebSocketClient:" + webSocketClient.hashCode());
        }
        if (webSocketClient.isConnected()) {
            webSocketClient.disconnect();
        }
        AsyncExec.executeNetwork(() -> startConnect(url));
        reportEvent(0, false, "startConnect", 3);
    }

    /**
     * A repeated open while already in state 2 is ignored, so onConnectSuccess fires once per
     * connection; an open that ends a reconnect also refreshes lastConnectTime.
     */
    private void handleConnected(boolean isReconnect, long latencyMs) {
        Logger.i("AbstractWsSession", "onWsConnect, websocket connect successed, isReconnect " + isReconnect);
        if (sessionState == 3) {
            lastConnectTime = System.currentTimeMillis();
        }
        if (sessionState == 2) {
            Logger.d("AbstractWsSession", "mSessionState is SESSION_STATE_CONNECTED, return");
        } else {
            sessionState = 2;
            onConnectSuccess(isReconnect, latencyMs);
        }
    }

    /**
     * Codes outside both lists report state 4 and reconnect unless the session is closed. Codes in
     * the second list report state 4 without reconnecting.
     */
    private void handleClosing(int code, String reason) {
        Logger.i("AbstractWsSession", "onWsDisconnect,websocket closing");
        // These close codes end the session without any notification
        if (code != 1000 && code != 1008 && code != 4000 && code != 4001 && code != 4005) {
            // These close codes are reported but not retried
            if (!(code == 1007 || code == 4003 || code == 4004)) {
                if (sessionState != 0) {
                    reconnectWs();
                }
            }
            onSessionState(4, code, reason);
        }
    }

    /**
     * Reports the final close as state 2 of onSessionState, which is numbered separately from
     * sessionState; sessionState itself is left unchanged.
     */
    private void handleClosed(int code, String reason) {
        Logger.i("AbstractWsSession", "onWsDisconnect,websocket disconnect");
        onSessionState(2, code, reason);
    }

    /**
     * A failure while connected reports state 4 and then reconnects, and a failure while
     * connecting reconnects directly. In state 3 it reconnects unless the timeout window has
     * passed, in which case the session fails and closes. In state 0 it only reports failure.
     */
    private void handleConnectFailure(String reason) {
        Logger.i("AbstractWsSession", "onWsConnectFailure, websocket connect failure, mSessionState =" + sessionState);
        if (sessionState == 2) {
            Logger.d("AbstractWsSession", "onWsConnectFailure when CONNECTED");
            onSessionState(4, -1, reason);
        } else if (sessionState == 1) {
            Logger.d("AbstractWsSession", "onWsConnectFailure when CONNECTING");
        } else if (sessionState == 3) {
            Logger.d("AbstractWsSession", "onWsConnectFailure when RECONNECT");
            long currentTimeMillis = System.currentTimeMillis();
            long lastTime = lastConnectTime;
            TimeUnit timeUnit = TimeUnit.SECONDS;
            if (currentTimeMillis - lastTime >= timeUnit.toMillis((long) timeoutSeconds)) {
                onSessionFailed(reason);
                sessionState = SESSION_STATE_CLOSED;
                return;
            }
        } else {
            Logger.w("AbstractWsSession", "wrong session state, mSessionState = %d", Integer.valueOf(sessionState));
            onSessionFailed(reason);
            return;
        }
        reconnectWs();
    }

    private void startConnect(String url) {
        webSocketClient.startConnect(url);
    }

    /**
     * Headers combine the app id, user id, token and common headers from the shared
     * MediaDataWrapper with the given cid.
     */
    private Map<String, String> buildRequestHeaders(String headerCid, String headerToken) {
        RequestHeaders requestHeaders = new RequestHeaders(context);
        requestHeaders.setAppId(MediaDataWrapper.getInstance().getAppId());
        requestHeaders.setUserId(MediaDataWrapper.getInstance().getLocalUserInfoProvider().getUserId());
        requestHeaders.setToken(MediaDataWrapper.getInstance().getToken());
        requestHeaders.setCommonHeaders(MediaDataWrapper.getInstance().getEffectiveAppId());
        requestHeaders.setCid(headerCid);
        return requestHeaders.toMap();
    }

    /**
     * Takes effect at the next timeout check; a client already built keeps its earlier reconnect
     * interval.
     */
    public void setSessionTimeoutSeconds(int seconds) {
        timeoutSeconds = seconds;
    }

    public void onNotifyConfKey(WebSocketRsp webSocketRsp) {
        Logger.d("AbstractWsSession", "actionNotifyConfKey");
        // The encryption manager replies through sendResponse, so key replies go out over this
        // socket as 'rsp' messages.
        ConfEncryptManager.handleEncryptMessage(MediaDataWrapper.getInstance().getLocalUserInfoProvider().getUserId(), webSocketRsp, (id, action, data) -> sendResponse(id, action, data));
    }

    private void sendResponse(String id, String action, String data) {
        CommonWebSocket webSocketRsp = new WebSocketRsp();
        webSocketRsp.setAction(action);
        webSocketRsp.setId(id);
        webSocketRsp.setType("rsp");
        webSocketRsp.setData(data);
        // HTML escaping is disabled, so characters such as '<' or '=' in data are sent literally
        // rather than as unicode escapes.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        String rspStr = gsonBuilder.create().toJson(webSocketRsp);
        Logger.e("AbstractWsSession", "websocket send msg result=" + webSocketClient.sendMessage(rspStr));
    }

    /**
     * The reply echoes the server message's action and id so the server can match it; if either
     * argument is null, nothing is sent.
     */
    public void sendClientResponse(WebSocketRsp serverRsp, BaseCtrlRsp clientRsp) {
        if (serverRsp == null || clientRsp == null) {
            Logger.w("AbstractWsSession", "serverRsp == null || clientRsp == null");
            return;
        }
        CommonWebSocket webSocketRsp1 = new WebSocketRsp();
        webSocketRsp1.setAction(serverRsp.getAction());
        webSocketRsp1.setId(serverRsp.getId());
        webSocketRsp1.setType("rsp");
        webSocketRsp1.setData(new Gson().toJson(clientRsp));
        boolean sendMsgResult = webSocketClient.sendMessage(new Gson().toJson(webSocketRsp1));
        Logger.i("AbstractWsSession", "websocket send msg action=" + serverRsp.getAction() + " " + sendMsgResult);
    }

    /**
     * Returns 4 and changes nothing unless the state is 0; otherwise it returns 0. Without a
     * wsToken it fetches one when no client exists, marks an already open client connected, or
     * reconnects an idle client to the stored wsUrl. With a wsToken it builds the URL directly.
     */
    public int connectWs(String serverAddress, String wsToken, String sessionId, String accessToken, String cid, int heartbeatSeconds, String channelId) {
        if (sessionState != 0) {
            Logger.i("AbstractWsSession", "connectWs, sessionState error ,sessionState = %d", Integer.valueOf(sessionState));
            return 4;
        }
        this.serverAddress = serverAddress;
        this.sessionId = sessionId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.cid = cid;
        disconnectRequested = false;
        if (TextUtils.isEmpty(wsToken)) {
            if (webSocketClient == null) {
                requestWsToken(channelId, cid, accessToken, new ResultCallback() {
                    @Override
                    public void onSuccess(String url) {
                        wsUrl = url;
                        sessionState = SESSION_STATE_CONNECTING;
                        initAndStartWebsocketClient(heartbeatSeconds, url);
                        Logger.i("AbstractWsSession", "connectWs begin with async wsToken");
                    }

                    @Override
                    public void onFail() {
                        onSessionFailed("websocket auth fail");
                        sessionState = SESSION_STATE_CLOSED;
                    }
                });
                // 0 only means the token request started; a failure arrives later through
                // onSessionFailed.
                return 0;
            } else if (webSocketClient.isConnected()) {
                Logger.e("AbstractWsSession", "websocket already connected");
                // handleConnected sees state 0 here, so it moves to state 2 and calls
                // onConnectSuccess.
                handleConnected(false, 0);
                sessionState = 2;
                return 0;
            } else {
                sessionState = SESSION_STATE_CONNECTING;
                AsyncExec.executeNetwork(() -> startConnectWithUrl());
                reportEvent(0, false, "startConnect", 2);
            }
            return 0;
        }
        wsUrl = LiveCastHelper.buildLiveUrl(serverAddress, wsToken, cid, accessToken, context);
        sessionState = SESSION_STATE_CONNECTING;
        initAndStartWebsocketClient(heartbeatSeconds, wsUrl);
        return 0;
    }

    /**
     * The flag is set before the client is released, so a delayed reconnect that wakes up
     * afterwards is skipped; the next connectWs builds a new client.
     */
    protected void disconnectWs() {
        Logger.i("AbstractWsSession", "disconnectWs");
        disconnectRequested = true;
        if (Objects.nonNull(webSocketClient)) {
            webSocketClient.release();
            webSocketClient = null;
            Logger.i("AbstractWsSession", "disconnectWs, mWebSocketClient set null");
        }
        sessionState = SESSION_STATE_CLOSED;
    }

    protected boolean isSessionConnected() {
        return sessionState == 2;
    }

    /**
     * Receives each parsed message whose action is neither 'unknown' nor 'close', with its receive
     * time already set.
     */
    public abstract void onActionRsp(WebSocketRsp webSocketRsp);

    public abstract void onCloseRsp(WebSocketRsp webSocketRsp);

    public abstract void onConnectSuccess(boolean isReconnect, long latencyMs);

    public abstract void onSessionFailed(String reason);

    /**
     * Called with state 4 when the socket is closing or fails while connected, and with state 2
     * when it has closed.
     */
    public abstract void onSessionState(int state, int code, String reason);

    /**
     * Receives connection events. For socket callbacks costTime is a duration in milliseconds; for
     * startConnect events it is a fixed value per start path.
     */
    public abstract void reportEvent(int code, boolean isReconnect, String event, long costTime);
}
