package com.huawei.quickcard.views.list;

import com.huawei.appgallery.quicknotekit.DataBinding;
import com.huawei.appgallery.quicknotekit.ValueNode;

import java.util.Collection;

/**
 * List item for a single static node.
 *
 */
public class StaticListItem implements ListItem {
    private int keyHash;
    private int offset;
    private String key;
    private ValueNode node;
    private Collection<DataBinding> children;

    /**
     * Constructs data item of RecycleView.
     *
     * @param source Source node in card.
     * @param offset Offset in list.
     */
    public StaticListItem(ValueNode source, int offset) {
        node = source;
        this.offset = offset;
        key = source.getName();
        // The key is the node name, and the constructor fails if that name is null.
        keyHash = key.hashCode();
    }

    @Override
    public int getKeyHash() {
        return keyHash;
    }

    @Override
    public void shift(int shift) {
        offset += shift;
    }

    /**
     * Set the children for event dispatcher node.
     *
     * @param children The bindings created for the item view
     */
    public void setChildren(Collection<DataBinding> children) {
        this.children = children;
    }

    @Override
    public int getSize() {
        // A static item always occupies exactly one list position.
        return 1;
    }

    @Override
    public ValueNode getNode() {
        return node;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void refresh() {}

    /**
     * This is null until the adapter creates this item's view holder.
     */
    public Collection<DataBinding> getChildren() {
        return children;
    }
}
