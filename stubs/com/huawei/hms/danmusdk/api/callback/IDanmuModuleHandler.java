// Stand-in for the HMS danmu SDK's IDanmuModuleHandler: a danmu (bullet comment) client of a live room.
package com.huawei.hms.danmusdk.api.callback;

import com.huawei.hms.danmusdk.danmu.model.CreateLiveDanmu;
import com.huawei.hms.danmusdk.danmu.model.LongConnnectInfo;

public interface IDanmuModuleHandler {
    void connect(LongConnnectInfo info, ILongConnectResponseCallback callback);

    void sendMessage(CreateLiveDanmu danmu);

    void disconnect();
}
