package com.huawei.cloudservice.mediasdk.livecast.bean;

/**
 * CDN push event posted on the default EventBus: type 1 is a push state change, type 2 a
 * transcoding update. The tag is the stream id (or push url).
 */
public class CdnEvent {
    private final int type;

    private final String tag;

    private final int state;

    private final int errCode;

    private final String message;

    public CdnEvent(int type, String tag, int state, int errCode, String message) {
        this.type = type;
        this.tag = tag;
        this.state = state;
        this.errCode = errCode;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public int getState() {
        return state;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMessage() {
        return message;
    }
}
