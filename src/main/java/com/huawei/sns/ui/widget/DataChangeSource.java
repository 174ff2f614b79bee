package com.huawei.sns.ui.widget;

/**
 * DataChangeSource
 * 
 */
public interface DataChangeSource
{
    /**
     * registerDataChangeListener
     * 
     * @param listener
     *            listener
     */
    void registerDataChangeListener(DataChangeListener listener);

    /**
     * unregisterDataChangeListener
     * 
     * @param listener
     *            listener
     */
    void unregisterDataChangeListener(DataChangeListener listener);
}
