/*
 * A mutable holder with only a default constructor: a sender sets the flags through setters and a
 * receiver reads them back. Any flag never set reads false, and targetRole reads 0.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * EventBus event that starts, pauses or ends the whiteboard/annotation service for one role.
 */
public class WhiteboardServiceEvent {
    private boolean endService;

    /**
     * No range check is made on the role, so 0 means either role 0 or that the role was never set.
     */
    private int targetRole;

    private boolean pause;

    public boolean isEndService() {
        return endService;
    }

    public void setEndService(boolean endService) {
        this.endService = endService;
    }

    public int getTargetRole() {
        return targetRole;
    }

    public void setTargetRole(int targetRole) {
        this.targetRole = targetRole;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }
}
