/*
 * Response to adding an annotation model, carrying a seq value next to the inherited code and
 * message.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.Objects;

public class AddAnnotationModelRsp extends BaseCtrlRsp {

    /**
     * Package-private Integer, so it can be null; a null seq equals only another null seq.
     */
    Integer seq;

    /**
     * Equal only for the exact same class, with seq, message and code all equal, checked in that
     * order through Objects.equals so nulls are handled. super.equals is not consulted.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        else if (o != null && AddAnnotationModelRsp.class == o.getClass()) {
            AddAnnotationModelRsp rsp = (AddAnnotationModelRsp)o;
            if (!Objects.equals(seq, rsp.getSeq())) {
                return false;
            }
            else if (!Objects.equals(getMessage(), rsp.getMessage())) {
                return false;
            }
            else {
                return Objects.equals(getCode(), rsp.getCode());
            }
        }
        else {
            return false;
        }
    }

    public Integer getSeq() {
        return seq;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), seq);
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }
}
