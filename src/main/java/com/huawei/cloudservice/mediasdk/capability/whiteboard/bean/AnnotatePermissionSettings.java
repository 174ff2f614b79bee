package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import java.util.Set;

/**
 * Who may annotate a document: allCanAnnotate 1 lets everyone, 0 nobody; any other value leaves it
 * to the listed user ids.
 */
public class AnnotatePermissionSettings {
    private int allCanAnnotate;

    private Set<String> annotateUserIds;

    public int getAllCanAnnotate() {
        return allCanAnnotate;
    }

    public void setAllCanAnnotate(int allCanAnnotate) {
        this.allCanAnnotate = allCanAnnotate;
    }

    public Set<String> getAnnotateUserIds() {
        return annotateUserIds;
    }
}
