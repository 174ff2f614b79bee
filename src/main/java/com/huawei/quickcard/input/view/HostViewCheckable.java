package com.huawei.quickcard.input.view;

/**
 * HostViewCheckable interface.
 */
public interface HostViewCheckable {

    /**
     * Set host view checked state.
     *
     * @param isChecked checked
     */
    void setHostViewChecked(boolean isChecked);
}
