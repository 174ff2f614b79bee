/*
 * Holds three integer settings, channel type, maximum number and model, which start at 1, 1 and 2
 * until a setter replaces them, and renders them one per line through toString.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

public class PolicyRsp {
    private int channelType = 1;

    private int maxNum = 1;

    private int model = 2;

    public int getChannelType() {
        return this.channelType;
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    public int getModel() {
        return this.model;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setModel(int model) {
        this.model = model;
    }

    @Override
    public String toString() {
        String str = "class PolicyRsp {" + System.getProperty("line.separator");
        // Each int is boxed with Integer.valueOf before StringUtils2.toSafeString, and each entry
        // ends with the platform line separator, so a default instance yields channelType 1,
        // maxNum 1 and model 2 on three lines before the closing brace.
        String strDescr =
            str + "    channelType: " + StringUtils2.toSafeString(Integer.valueOf(this.channelType)) + System.getProperty("line.separator") + "    maxNum: " + StringUtils2.toSafeString(Integer.valueOf(this.maxNum)) + System.getProperty("line.separator") + "    model: " + StringUtils2.toSafeString(Integer.valueOf(this.model)) + System.getProperty("line.separator");
        return strDescr + "}";
    }
}
