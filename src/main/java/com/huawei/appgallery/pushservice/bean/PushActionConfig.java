/*
 * Holds two lists of action strings, actionNotification and actionPassThrough, behind plain
 * getters and setters. The lists are stored and returned as given, so both are null until set and
 * callers share the same list objects.
 */
package com.huawei.appgallery.pushservice.bean;

import java.util.List;

public class PushActionConfig {
    private List<String> actionNotification;
    private List<String> actionPassThrough;

    public List<String> getActionNotification() {
        return this.actionNotification;
    }

    public List<String> getActionPassThrough() {
        return this.actionPassThrough;
    }

    public void setActionNotification(List<String> list) {
        this.actionNotification = list;
    }

    public void setActionPassThrough(List<String> list) {
        this.actionPassThrough = list;
    }
}
