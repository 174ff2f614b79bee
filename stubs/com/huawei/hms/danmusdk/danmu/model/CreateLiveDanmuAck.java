// Stand-in for the HMS danmu SDK's CreateLiveDanmuAck: the service's answer to a sent bullet comment.
package com.huawei.hms.danmusdk.danmu.model;

public class CreateLiveDanmuAck {
    private int code;
    private String danmuID;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDanmuID() {
        return danmuID;
    }

    public String getMessage() {
        return message;
    }
}
