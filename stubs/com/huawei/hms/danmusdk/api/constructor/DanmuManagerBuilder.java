// Stand-in for the HMS danmu SDK's DanmuManagerBuilder. The danmu service is not rebuilt: the client it builds keeps its
// connection settings and connected state, and has no server to deliver bullet comments to.
package com.huawei.hms.danmusdk.api.constructor;

import android.content.Context;

import com.huawei.hms.danmusdk.api.callback.IConnectStatusCallback;
import com.huawei.hms.danmusdk.api.callback.IDanmuModuleHandler;
import com.huawei.hms.danmusdk.api.callback.ILongConnectResponseCallback;
import com.huawei.hms.danmusdk.api.callback.IMsgCallback;
import com.huawei.hms.danmusdk.danmu.model.CreateLiveDanmu;
import com.huawei.hms.danmusdk.danmu.model.LongConnnectInfo;

public class DanmuManagerBuilder {
    private final Context context;
    private String countryCode;
    private IMsgCallback msgCallback;
    private IConnectStatusCallback connectStatusCallback;

    public DanmuManagerBuilder(Context context) {
        this.context = context;
    }

    public DanmuManagerBuilder setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public DanmuManagerBuilder setMsgCallback(IMsgCallback msgCallback) {
        this.msgCallback = msgCallback;
        return this;
    }

    public DanmuManagerBuilder setConnectStatusCallback(IConnectStatusCallback connectStatusCallback) {
        this.connectStatusCallback = connectStatusCallback;
        return this;
    }

    /** A client for the settings given; null without a context. */
    public IDanmuModuleHandler build() {
        return context == null ? null : new Client();
    }

    private static final class Client implements IDanmuModuleHandler {
        private volatile LongConnnectInfo connection;

        @Override
        public void connect(LongConnnectInfo info, ILongConnectResponseCallback callback) {
            connection = info;
        }

        @Override
        public void sendMessage(CreateLiveDanmu danmu) {
            // No danmu service: nothing is delivered.
        }

        @Override
        public void disconnect() {
            connection = null;
        }
    }
}
