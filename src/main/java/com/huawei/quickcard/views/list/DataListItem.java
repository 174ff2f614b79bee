/*
 * A list entry whose row count comes from card data. refresh looks up the repeat spec's data
 * source in the host context, binds each array index or object key into that context, and keeps
 * the positions that pass the optional value filter. getSize reports that filtered count, or one
 * or zero rows for an entry that has only a filter. getMappedIndex turns a row within the entry
 * back into a source position, which the adapter pairs with getKeys and isArray when binding a
 * row, so refresh must run before these reflect current data.
 */
package com.huawei.quickcard.views.list;

import com.huawei.appgallery.quicknotekit.CardEventBinding;
import com.huawei.appgallery.quicknotekit.LabelSpec;
import com.huawei.appgallery.quicknotekit.ValueNode;
import com.huawei.appgallery.quicknotekit.ValueSpec;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.base.interfaces.CardDataProvider;
import com.huawei.quickcard.base.interfaces.IQuickCardData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List item bound to a repeat expression.
 *
 */
public class DataListItem implements ListItem {
    /**
     * Hash of the callback node's name, fixed at construction; the adapter uses it as the
     * RecyclerView view type for this entry.
     */
    private int keyHash;
    private CardEventBinding source;
    private CardContext host;
    private boolean arrayMode;
    private boolean showPlaceholder;
    /**
     * Source positions that passed the filter, in ascending order; with a repeat spec its size is
     * this entry's row count.
     */
    private List<Integer> indices = new ArrayList<Integer>();
    /**
     * Keys of the last data provider seen; the adapter indexes it with the mapped position to get
     * the row's key.
     */
    private List keys = new ArrayList();

    /**
     * Construct Data list item.
     *
     * @param host The host card context
     * @param source The event dispatcher node
     */
    public DataListItem(CardContext host, CardEventBinding source) {
        this.host = host;
        this.source = source;
        keyHash = source.getCallback().getName().hashCode();
    }

    @Override
    public int getKeyHash() {
        return keyHash;
    }

    @Override
    public void shift(int shift) {
        source.addOffset(shift);
    }

    @Override
    public int getSize() {
        // For example, with a repeat spec over 5 keys of which 3 pass the filter, this returns 3;
        // with only a filter, the last filter result gives 1 or 0.
        if (source.getNameSpec() != null) {
            return indices.size();
        } else if (showPlaceholder) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * For example, indices [0, 2, 4] and idx 1 give source position 2; idx at or beyond getSize()
     * throws IndexOutOfBoundsException.
     */
    public int getMappedIndex(int idx) {
        return indices.get(idx).intValue();
    }

    @Override
    public ValueNode getNode() {
        return source.getCallback();
    }

    @Override
    public String getKey() {
        return source.getCallback().getName();
    }

    @Override
    public void refresh() {
        LabelSpec spec = source.getNameSpec();
        ValueSpec filter = source.getValueSpec();
        if (spec == null && filter == null) {
            // Both of repeat and value are not existed.
            return;
        }

        // Filter-only entry: the filter result just switches the single placeholder row on or off,
        // and indices are left untouched.
        if (spec == null) {
            showPlaceholder = filter.filter(host);
            return;
        }

        // Cleared first so that a value that is not a CardDataProvider yields zero rows; keys and
        // arrayMode then keep their earlier values.
        indices.clear();
        Object value = host.getValue(spec.getName());
        if (value instanceof CardDataProvider) {
            IQuickCardData dataProvider = (CardDataProvider) value;
            arrayMode = dataProvider.isArray();
            keys = Arrays.asList(dataProvider.keys());
            for (int i = 0; i < keys.size(); ++i) {
                // The element is bound into the host context before the filter runs, so the filter
                // is evaluated against this element.
                if (arrayMode) {
                    spec.bindIndex(host, i);
                } else {
                    spec.bindKey(host, keys.get(i).toString(), i);
                }

                // With no filter, every position is kept.
                if (filter == null || filter.filter(host)) {
                    indices.add(i);
                }
            }
        }
    }

    public LabelSpec getRepeater() {
        return source.getNameSpec();
    }

    public ValueSpec getFilter() {
        return source.getValueSpec();
    }

    public List getKeys() {
        return keys;
    }

    public boolean isArray() {
        return arrayMode;
    }
}
