/*
 * Carries a single microphone flag. Unlike MuteConfReq, it stores a primitive boolean, so the flag
 * defaults to false and is never null.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

/**
 * mute room v2
 */
public class MuteConfReqV2 {

    private boolean enableMic;

    /**
     * @return enableMic
     */
    public boolean getEnableMic() {
        return this.enableMic;
    }

    /**
     * @param enableMic 是否允许麦克风
     */
    public void setEnableMic(boolean enableMic) {
        this.enableMic = enableMic;
    }

    @Override
    public String toString() {
        String lineSeparator = System.getProperty("line.separator");
        // Boxes the primitive so toIndentedString receives a Boolean.
        return "class MuteConfReqV2 {" + lineSeparator
            + "    enableMic: " + StringUtils2.toIndentedString(Boolean.valueOf(enableMic)) + lineSeparator
            + "}";
    }

}
