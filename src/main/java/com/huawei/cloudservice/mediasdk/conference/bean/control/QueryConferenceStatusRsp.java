/*
 * Response that carries one InConferenceInfo, null until set, on top of BaseCtrlRsp.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

public class QueryConferenceStatusRsp extends BaseCtrlRsp {
    private InConferenceInfo inConferenceInfo = null;

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public InConferenceInfo getInConferenceInfo() {
        return this.inConferenceInfo;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setInConferenceInfo(InConferenceInfo inConferenceInfo) {
        this.inConferenceInfo = inConferenceInfo;
    }
}
