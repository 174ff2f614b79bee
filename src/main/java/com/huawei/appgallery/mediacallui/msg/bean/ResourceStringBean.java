package com.huawei.appgallery.mediacallui.msg.bean;

import java.io.Serializable;

/**
 * A string resource of a call message with the time text shown beside it.
 */
public class ResourceStringBean extends ResourceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
