package com.huawei.quickcard.input.view;

/**
 * CheckedStateHost interface.
 */
public interface CheckedStateHost {

    /**
     * Set host view checked state.
     *
     * @param checked checked
     */
    void setHostViewChecked(boolean checked);
}
