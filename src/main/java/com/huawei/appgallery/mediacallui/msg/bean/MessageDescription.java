/*
 * Serializable bean that pairs two ResourceStringBean values, from and to. It has plain getters
 * and setters and no checks, so either side stays null until it is set.
 */
package com.huawei.appgallery.mediacallui.msg.bean;

import java.io.Serializable;

public class MessageDescription implements Serializable
{
    private static final long serialVersionUID = -5095991141823029152L;
    private ResourceStringBean from;
    private ResourceStringBean to;

    public ResourceStringBean getFrom() {
        return from;
    }

    public ResourceStringBean getTo() {
        return to;
    }

    public void setFrom(ResourceStringBean from) {
        this.from = from;
    }

    public void setTo(ResourceStringBean to) {
        this.to = to;
    }
}
