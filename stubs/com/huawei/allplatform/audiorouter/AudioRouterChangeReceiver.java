// Stand-in for the HRTC platform layer's audio route listener that HWAudioManager notifies.
package com.huawei.allplatform.audiorouter;

public interface AudioRouterChangeReceiver {
    void onAudioRouterChanged(int route);
}
