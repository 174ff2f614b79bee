package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * A participant of a PK between live rooms. The states are boxed: the server may leave them out.
 */
public class PKParticipant extends BaseParticipant {
    private Integer cameraState;

    private Integer micState;

    private Integer pkState;

    private String liveRoomId;

    private String mediaUid;

    private String pkId;

    private String pkLiveRoomId;

    public Integer getCameraState() {
        return cameraState;
    }

    public Integer getMicState() {
        return micState;
    }

    public Integer getPkState() {
        return pkState;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public String getPkId() {
        return pkId;
    }

    public String getPkLiveRoomId() {
        return pkLiveRoomId;
    }
}
