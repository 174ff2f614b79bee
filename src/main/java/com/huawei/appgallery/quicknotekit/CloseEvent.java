/*
 * Adds five stream-closing values to what StringHolder carries: an id, the closing side as the
 * generated StreamMessage Logout SideType enum, a numeric code, a text and an option. The
 * accessors neither check nor convert, so a value not yet set reads null, or zero for the two
 * ints.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.StreamMessage;

/**
 * The closing of a stream: which side closes it, with what code and text, and the closing option.
 */
public class CloseEvent extends StringHolder {
    private String streamId;

    private StreamMessage.Stream.Logout.SideType side;

    private int returnCode;

    private String returnInfo;

    private int option;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public StreamMessage.Stream.Logout.SideType getSide() {
        return side;
    }

    public void setSide(StreamMessage.Stream.Logout.SideType side) {
        this.side = side;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public int getOption() {
        return option;
    }
}
