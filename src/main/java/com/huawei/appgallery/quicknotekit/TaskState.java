/*
 * Mutable holder for one task's mode, flags, size, timeout and click listener, with no checks in
 * any setter. Only isReady combines fields.
 */
package com.huawei.appgallery.quicknotekit;

public class TaskState {
    private int mode;

    private boolean enabled;

    private int errorCode;

    private int width;

    private int height;

    private boolean visible;

    private boolean pinned;

    private long timeout;

    private ItemClickListener listener;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * True only when the task is enabled, errorCode is 0, mode is 1 and it is visible; width,
     * height, pinned, timeout and listener play no part. For example, mode 2 or errorCode -1 gives
     * false even when enabled and visible.
     */
    public boolean isReady() {
        return enabled && errorCode == 0 && mode == 1 && visible;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getWidth() {
        return width;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getHeight() {
        return height;
    }

    public int getMode() {
        return mode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
