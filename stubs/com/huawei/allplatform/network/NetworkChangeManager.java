// Stand-in for the HRTC platform layer's network change observer, which passes connectivity changes to the engine.
package com.huawei.allplatform.network;

public class NetworkChangeManager {
    private NetworkUtils.NetworkType lastType = NetworkUtils.NetworkType.NETWORK_UNKNOWN;

    public void onNetworkChanged(NetworkUtils.NetworkType type) {
        lastType = type;
    }

    public NetworkUtils.NetworkType getLastType() {
        return lastType;
    }
}
