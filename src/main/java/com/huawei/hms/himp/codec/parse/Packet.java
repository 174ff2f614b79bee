package com.huawei.hms.himp.codec.parse;

/**
 * One HIMP packet as read off the wire: the header values PacketCodec.parsePacket takes from the
 * 8 header bytes, and the payload bytes once the body has been read.
 */
public class Packet {
    private int magicNum;
    private int payload;
    private int version;
    private int priority;
    private int type;
    private byte[] data;

    public int getMagicNum() {
        return magicNum;
    }

    public void setMagicNum(int magicNum) {
        this.magicNum = magicNum;
    }

    /**
     * The payload length the header announces, in bytes.
     */
    public int getPayload() {
        return payload;
    }

    public void setPayload(int payload) {
        this.payload = payload;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The packet type code; HimpMsgTypes.get maps it to its constant.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
