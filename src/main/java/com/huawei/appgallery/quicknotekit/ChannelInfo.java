/*
 * Holds a channel's server, its start and end times, and optional channel and client ids; toString
 * prints them as one compact bracketed string.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * channel信息类
 */
public class ChannelInfo {

    private String channel;
    private String server;
    private long startTime;
    private long endTime;
    private String clientId = "";

    public ChannelInfo(final String server, final long startTime, final long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.server = server;
    }

    public ChannelInfo(final String server, final long startTime, final long endTime,
            final String channel,
            final String clientId) {
        this(server, startTime, endTime);
        this.channel = channel;
        this.clientId = clientId;
    }

    public String getChannel() {
        return channel;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getServer() {
        return server;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * 구현 toString 메서드
     */
    @Override
    public String toString() {
        // Example: built with the three-argument constructor from server "s" and times 100 and
        // 200, this gives {[100,200],channel:null,srv:s,cid:}. channel stays null there, while
        // clientId defaults to an empty string.
        final StringBuilder infoStr = new StringBuilder();
        infoStr.append("{[").append(this.startTime).append(",").append(this.endTime).append("]").
                append(",channel:" + this.channel).append(",srv:" + this.server).append(",cid:" + this.clientId).append('}');
        return infoStr.toString();
    }
}
