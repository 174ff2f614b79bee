/*
 * Process-wide holder of flow flags, a retry count and an int state, reached through the
 * synchronized lazy getInstance. Setters and getters do no checks; enabled starts true and every
 * other flag starts false.
 */
package com.huawei.appgallery.quicknotekit;

public class FlowState {
    private boolean paused;
    private boolean hidden;
    private boolean finished;
    private boolean cancelled;
    private boolean enabled = true;
    private int retryCount;
    private boolean connected;
    private boolean expired;
    private int state = 0;
    private static FlowState instance;
    private boolean visible;

    private FlowState() {
    }

    public static synchronized FlowState getInstance() {
        if (instance == null) {
            instance = new FlowState();
        }
        return instance;
    }

    /**
     * Clears connected, retryCount, paused, finished, state and expired, but leaves hidden,
     * cancelled, enabled and visible as they are. It also drops the singleton, so the next
     * getInstance builds a fresh object with all defaults, while callers still holding this object
     * keep its remaining values.
     */
    public void reset() {
        connected = false;
        retryCount = 0;
        paused = false;
        finished = false;
        state = 0;
        expired = false;
        // From here on, only getInstance, not a stored reference, yields the fresh object.
        instance = null;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getState() {
        return state;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
