/*
 * Wraps a danmu (live comment) module handler for one live session. createDanmu builds the handler
 * once from the context and the user's country code, and wires in the message and
 * connection-status callbacks. connect opens a WebSocket long connection with a token, CDN link
 * and app id. sendDanmu forwards messages over it and disconnect closes it. The handler field is
 * the shared state, so createDanmu has to run first; until then connect and sendDanmu only log and
 * return.
 */
package com.huawei.cloudservice.mediasdk.livecast;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.DanmuEvent;
import com.huawei.appgallery.quicknotekit.DanmuListener;
import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.hms.danmusdk.api.callback.IConnectStatusCallback;
import com.huawei.hms.danmusdk.api.callback.IDanmuModuleHandler;
import com.huawei.hms.danmusdk.api.callback.ILongConnectResponseCallback;
import com.huawei.hms.danmusdk.api.callback.IMsgCallback;
import com.huawei.hms.danmusdk.api.constructor.DanmuManagerBuilder;
import com.huawei.hms.danmusdk.danmu.model.CreateLiveDanmu;
import com.huawei.hms.danmusdk.danmu.model.LongConnnectInfo;
import com.huawei.hms.danmusdk.danmu.netty.LongConnect;

import java.util.ArrayList;

public class DanmuImpl {
    private Context context;
    private boolean connected = false;
    private IDanmuModuleHandler danmuHandler;
    private DanmuListener danmuListener;

    public DanmuImpl(Context context) {
        new ArrayList<>();
        this.context = context;
    }

    public void setDanmuListener(DanmuListener danmuListener) {
        this.danmuListener = danmuListener;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public void onTimeUpdate(long mediaTimeSeconds) {
    }

    private ILongConnectResponseCallback connectCallback = new ILongConnectResponseCallback() {
    };

    public void onEvent(DanmuEvent event) {

    }

    /**
     * Returns -1 when createDanmu has not produced a handler, otherwise 0. The 0 means only that
     * sendMessage returned without throwing, not that the message was delivered.
     */
    public int sendDanmu(CreateLiveDanmu danmu) {
        if (this.danmuHandler == null) {
            Logger.e("DanmuImpl", "Danmu is not exist");
            return -1;
        }

        this.danmuHandler.sendMessage(danmu);
        Logger.d("DanmuImpl", "danmu send success");
        return 0;
    }

    /**
     * Can be called before createDanmu: with no handler it only clears the connected flag.
     */
    public void disconnect() {
        if (this.danmuHandler != null) {
            this.danmuHandler.disconnect();
        }

        this.connected = false;
    }

    private IMsgCallback msgCallback = new IMsgCallback() {
    };

    private IConnectStatusCallback statusCallback = new IConnectStatusCallback() {
    };

    /**
     * Idempotent: once a handler exists, later calls return early, so a different country code
     * passed later has no effect. The callback fields are initialised before any method runs, so
     * the builder always receives them.
     */
    public void createDanmu(LocalUserInfoProvider userInfo) {
        if (danmuHandler != null) {
            Logger.i("DanmuImpl", "Danmu is create already");
            return;
        }
        this.danmuHandler = new DanmuManagerBuilder(this.context)
                .setCountryCode(userInfo.getCountryCode())
                .setMsgCallback(this.msgCallback)
                .setConnectStatusCallback(this.statusCallback)
                .build();
        if (this.danmuHandler != null) {
            Logger.i("DanmuImpl", "Danmu is create success");
        }
    }

    /**
     * Disconnects first, so a repeated connect replaces the previous long connection. A missing
     * handler or an empty or null appId aborts after that disconnect, leaving the session
     * disconnected. The token and cdnLink are passed on unchecked.
     */
    public void connect(String token, String cdnLink, String appId) {
        this.disconnect();

        if (this.danmuHandler == null) {
            Logger.e("DanmuImpl", "Danmu is not exist");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            Logger.e("DanmuImpl", "DanmuAppId is not exist");
            return;
        }

        LongConnnectInfo danmuBuilder = new LongConnnectInfo.Builder()
                .setCdnLink(cdnLink)
                .setJwt(token)
                .setSslPath(LiveCastHelper.getRootCaFileName())
                .setType(LongConnect.Type.WEBSOCKET)
                .setAppid(appId).build();

        this.danmuHandler.connect(danmuBuilder, this.connectCallback);
    }
}
