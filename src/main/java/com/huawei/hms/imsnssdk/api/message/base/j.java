package com.huawei.hms.imsnssdk.api.message.base;

/**
 * The send report of a message: which message (by packet id), its send status and a note on it.
 */
public class j {
    private final String packetId;

    private final int status;

    private final String message;

    public j(String packetId, int status, String message) {
        this.packetId = packetId;
        this.status = status;
        this.message = message;
    }

    /**
     * The note on the result, such as why sending failed.
     */
    public String a() {
        return message;
    }

    /**
     * The packet id of the message reported on.
     */
    public String b() {
        return packetId;
    }

    /**
     * The send status of the message.
     */
    public int c() {
        return status;
    }
}
