/*
 * Response to a chairman request, holding an int mediaState alongside BaseCtrlRsp's code and
 * message. equals accepts only objects of exactly this class and compares code, message and
 * mediaState. hashCode mixes the superclass hash with mediaState. toString prints the three
 * fields, one per line.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.Objects;

/**
 * 申请主席请求响应
 *
 */
public class ApplyChairmanRsp extends BaseCtrlRsp {

    private int mediaState;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ApplyChairmanRsp.class != obj.getClass()) {
            return false;
        }
        ApplyChairmanRsp rsp = (ApplyChairmanRsp) obj;
        // Objects.equals boxes the two mediaState ints, so the comparison is by numeric value.
        return Objects.equals(getCode(), rsp.getCode())
                && Objects.equals(getMessage(), rsp.getMessage())
                && Objects.equals(mediaState, rsp.mediaState);
    }

    /**
     * 获得mediaState
     */
    public int getMediaState() {
        return mediaState;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mediaState);
    }

    /**
     * 设置mediaState
     */
    public void setMediaState(int mediaState) {
        // Stores any int unchecked; an instance where this is never called holds 0.
        this.mediaState = mediaState;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each value goes through toIndentedString, and the int mediaState is boxed to an Integer
        // to make that call.
        sb.append("class ApplyChairmanRsp {")
                .append(System.getProperty("line.separator"))
                .append("    code: ").append(toIndentedString(getCode()))
                .append(System.getProperty("line.separator"))
                .append("    message: ").append(toIndentedString(getMessage()))
                .append(System.getProperty("line.separator"))
                .append("    mediaState: ").append(toIndentedString(mediaState))
                .append(System.getProperty("line.separator"))
                .append("}");
        return sb.toString();
    }
}
