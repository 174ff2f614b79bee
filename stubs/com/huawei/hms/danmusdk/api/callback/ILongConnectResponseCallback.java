// Stand-in for the HMS danmu SDK's ILongConnectResponseCallback: observer of a long-connection request.
package com.huawei.hms.danmusdk.api.callback;

public interface ILongConnectResponseCallback {
}
