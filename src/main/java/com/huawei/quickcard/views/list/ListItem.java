package com.huawei.quickcard.views.list;

import com.huawei.appgallery.quicknotekit.ValueNode;

/**
 * It's unified interface of static list item and data list item.
 *
 */
public interface ListItem {
    /**
     * Get key hashcode
     *
     * @return Key hashcode
     */
    int getKeyHash();

    /**
     * List item shift. This method is used while the child items is
     * changed.
     *
     * @param shift The number of shift items
     */
    void shift(int shift);

    /**
     * Get the item size.
     *
     * @return Item size
     */
    int getSize();

    /**
     * Get node
     *
     * @return The tree node
     */
    ValueNode getNode();

    /**
     * Get key
     *
     * @return Key
     */
    String getKey();

    /**
     * Refresh item
     */
    void refresh();
}
