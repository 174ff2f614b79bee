package com.huawei.quickcard.framework.ui;

/**
 * PendingUpdate
 *
 */
public interface PendingUpdate {
    /**
     * set pending.
     *
     * @param pendingState state.
     */
    void setPending(boolean pendingState);

    /**
     * is pending.
     *
     * @return state.
     */
    boolean isPending();

    /**
     * execute.
     */
    void execute();

    /**
     * is persistent.
     *
     * @return true or false.
     */
    boolean isPersistent();
}
