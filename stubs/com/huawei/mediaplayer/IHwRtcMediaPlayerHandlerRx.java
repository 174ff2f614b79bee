// Stand-in for the Huawei RTC CDN media player SDK's callback base (not served): the player calls these; a subclass overrides the ones it needs.
package com.huawei.mediaplayer;

public abstract class IHwRtcMediaPlayerHandlerRx {
    public void onRecvErrorMsg(int code, String info) {
    }

    public void onStatusChangeMsg(int code) {
    }

    public void onRecvSEIMsg(String msg) {
    }

    public void onAudioDecoderFreeze(HwMediaPlayerFreeze hwPlayerFreeze) {
    }

    public void onVideoDecoderFreeze(HwMediaPlayerFreeze hwPlayerFreeze) {
    }
}
