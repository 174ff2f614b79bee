package com.huawei.quickcard.input.view;

/**
 * Text direction.
 */
public interface TextDirectional {
    /**
     * Set text direction.
     *
     * @param dir direction.
     */
    void setDir(int dir);
}
