/*
 * Request to leave a live room, giving a business role and the participant. The role here and the
 * role inside BaseParticipant are set separately, and nothing in this class keeps them in step.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

public class ExitLiveRoomReq {
    /**
     * 业务角色
     */
    private int businessRole;

    /**
     * 参与人信息
     */
    private BaseParticipant participant;

    public int getBusinessRole() {
        return businessRole;
    }

    public BaseParticipant getParticipant() {
        return participant;
    }

    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    public void setParticipant(BaseParticipant participant) {
        this.participant = participant;
    }
}
