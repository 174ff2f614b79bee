/*
 * Response bean that carries a media state integer alongside the code and message inherited from
 * BaseCtrlRsp. Equality and hashing both cover the same three values (code, message and
 * mediaState), so instances that compare equal also hash alike. toString prints those three values
 * one per line.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.Objects;

public class ChairmanTransferRsp extends BaseCtrlRsp {


    /**
     * Defaults to 0 until setMediaState is called. It is boxed when passed to Objects.equals and
     * Objects.hash.
     */
    private int mediaState;
    public ChairmanTransferRsp() {
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class comparison rather than instanceof, so an instance of a subclass
        // never equals a ChairmanTransferRsp.
        if (o == null || ChairmanTransferRsp.class != o.getClass()) {
            return false;
        }
        ChairmanTransferRsp chairmanTransferRsp = (ChairmanTransferRsp)o;
        return Objects.equals(this.getCode(), chairmanTransferRsp.getCode())
                &&Objects.equals(this.getMessage(), chairmanTransferRsp.getMessage())
                && Objects.equals(this.mediaState, chairmanTransferRsp.mediaState);
    }

    public int getMediaState() {
        return mediaState;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getCode(), getMessage(), getMediaState());
    }

    /**
     * 设置媒体状态
     *
     * @param mediaState
     */
    public void setMediaState(int mediaState) {
        this.mediaState = mediaState;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    @Override
    protected String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Rewrites each platform line separator as a newline plus four spaces, so multi-line
        // values nest under their field label. For example, where the separator is a single
        // newline, a value "a" newline "b" becomes "a", newline, four spaces, "b".
        return o.toString().replace(System.getProperty("line.separator"), "\n    ");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ChairmanTransferRsp {" + System.getProperty("line.separator"));
        sb.append("    code: ").append(toIndentedString(getCode())).append(System.getProperty("line.separator"));
        sb.append("    message: ").append(toIndentedString(getMessage())).append(System.getProperty("line.separator"));
        sb.append("    mediaState: ").append(toIndentedString(mediaState)).append(System.getProperty("line.separator"));
        sb.append("}");
        return sb.toString();
    }
}
