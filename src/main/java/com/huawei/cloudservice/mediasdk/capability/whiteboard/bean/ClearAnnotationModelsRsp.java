/*
 * Response to clearing annotation models, carrying a seq value next to the inherited code and
 * message.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.Objects;

public class ClearAnnotationModelsRsp extends BaseCtrlRsp {

    private Integer seq;

    /**
     * Requires the exact class, then compares code, message and seq in that order, stopping at the
     * first difference. Objects.equals makes two nulls equal, and super.equals is not consulted.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        else if (o != null && ClearAnnotationModelsRsp.class == o.getClass()) {
            ClearAnnotationModelsRsp rsp = (ClearAnnotationModelsRsp)o;
            if (!Objects.equals(getCode(), rsp.getCode())) {
                return false;
            }
            else if (!Objects.equals(getMessage(), rsp.getMessage())) {
                return false;
            }
            else {
                return Objects.equals(seq, rsp.getSeq());
            }
        }
        else {
            return false;
        }
    }

    public Integer getSeq() {
        return this.seq;
    }

    /**
     * Combines super.hashCode with seq through Objects.hash, where a null seq contributes 0.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), seq);
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }
}
