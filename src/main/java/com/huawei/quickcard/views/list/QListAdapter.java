/*
 * A RecyclerView adapter that flattens an ordered list of ListItem entries into adapter positions,
 * each entry covering getSize() consecutive rows. Every position lookup walks the entries while
 * summing sizes, and an entry's key hash doubles as the view type so onCreateViewHolder can find
 * the entry whose node it builds. setCardContext must be called before views are created or bound.
 * refreshItem and refreshAll re-evaluate entries, shift the entries after a resized one by the
 * size change, and then redraw everything.
 */
package com.huawei.quickcard.views.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccessibilityText;
import com.huawei.appgallery.quicknotekit.BindingNode;
import com.huawei.appgallery.quicknotekit.CardEventDispatcher2;
import com.huawei.appgallery.quicknotekit.CardViewFactory;
import com.huawei.appgallery.quicknotekit.DataBinding;
import com.huawei.appgallery.quicknotekit.QuickCardLog;
import com.huawei.appgallery.quicknotekit.ValueSink;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.framework.ui.ParentAwareView;
import com.huawei.quickcard.utils.CardPropertyUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List View adapter.
 *
 */
public class QListAdapter extends RecyclerView.Adapter<QListViewHolder> implements ValueSink {
    /**
     * Ordered entries; the first row of an entry sits at the sum of the sizes of all entries
     * before it.
     */
    private List<ListItem> items = new ArrayList<>();
    private CardContext cardContext;
    private QRecyclerView recyclerView;

    /**
     * Construct the adapter.
     *
     * @param recycleView The list view.
     */
    public QListAdapter(QRecyclerView recycleView) {
        recyclerView = recycleView;
    }

    public void setCardContext(CardContext context) {
        cardContext = context;
    }

    @Override
    public void onBindViewHolder(QListViewHolder holder, int position) {
        CardPropertyUtils.dispatchState(cardContext, recyclerView);

        int offset = 0;
        for (int i = 0; i < items.size(); ++i) {
            ListItem item = items.get(i);
            int size = item.getSize();
            // For example, with sizes [1, 3, 2], position 2 falls in the second entry (offset 1,
            // covering 1 to 3), giving local row 1.
            if (position >= offset && position < offset + size) {
                if (item instanceof DataListItem) {
                    BindingNode node = CardPropertyUtils.getCardNode(holder.itemView);
                    if (node != null) {
                        DataListItem dataItem = (DataListItem) item;
                        if (dataItem.getRepeater() != null) {
                            // The local row is mapped through the filtered indices to a source
                            // position, which selects the row's key; isArray tells the node
                            // whether that is an index or a key.
                            int index = dataItem.getMappedIndex(position - offset);
                            node.setState(index, dataItem.isArray(), dataItem.getKeys().get(index));
                            node.dispatchState(cardContext);
                        }
                        // Propagated even without a repeater, so filter-only rows still get their
                        // state pushed down.
                        node.propagateState(cardContext, false);
                    }
                } else if (item instanceof StaticListItem) {
                    StaticListItem staticItem = (StaticListItem) item;
                    // The bindings collected when this static row's view was built are removed
                    // from the dispatcher.
                    cardContext.getEventDispatcher().removeNodes(staticItem.getChildren());
                }
                // Only the first covering entry is handled; a position past the total row count
                // binds nothing.
                return;
            }

            offset += size;
        }
    }

    /**
     * Re-calculate the item size of item, and re-calculate the offset of item after this
     * item.
     *
     * @param key List item key
     */
    public void refreshItem(String key) {
        int index = -1;
        ListItem target = null;
        for (int i = 0; i < items.size(); ++i) {
            ListItem item = items.get(i);
            // TextUtils.equals also matches two null keys; only the first matching entry is
            // refreshed.
            if (TextUtils.equals(key, item.getKey())) {
                index = i;
                target = item;
                break;
            }
        }

        if (target == null) {
            return;
        }

        // For example, a size going from 2 to 5 shifts every later entry by +3; a shrink gives a
        // negative shift.
        int pre = target.getSize();
        target.refresh();
        int post = target.getSize();
        int shifting = post - pre;
        if (shifting != 0) {
            for (int i = index + 1; i < items.size(); ++i) {
                ListItem item = items.get(i);
                item.shift(shifting);
            }
        }

        // Notified even when the size did not change, since the refreshed rows may show different
        // data.
        notifyDataSetChanged();
    }

    @Override
    public void set(String key, Object data) {
        // The key and data are ignored; any value change redraws every row.
        notifyDataSetChanged();
    }

    public void setItems(List<ListItem> listItems) {
        // Copied so later changes to the caller's list do not move positions behind the adapter's
        // back.
        items = new ArrayList<>(listItems);
    }

    public ListItem findItemByHash(int hash) {
        for (int i = 0; i < items.size(); ++i) {
            // First match wins, so two entries whose keys hash alike share one view type and the
            // earlier entry is used.
            if (items.get(i).getKeyHash() == hash) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * Refresh binding data of all children.
     */
    public void refreshAll() {
        // Entries are refreshed in order, and each size change shifts every entry after it before
        // those are refreshed.
        for (int i = 0; i < items.size(); ++i) {
            ListItem item = items.get(i);
            int oldSize = item.getSize();
            item.refresh();
            int increment = item.getSize() - oldSize;
            if (increment != 0) {
                for (int j = i + 1; j < items.size(); ++j) {
                    ListItem item1 = items.get(j);
                    item1.shift(increment);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, sizes [1, 3, 2] give 6 rows.
        int size = 0;
        for (int i = 0; i < items.size(); ++i) {
            size += items.get(i).getSize();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        for (int i = 0; i < items.size(); ++i) {
            int size = items.get(i).getSize();
            if (position >= offset && position < offset + size) {
                return items.get(i).getKeyHash();
            }

            offset += size;
        }

        // Returned when no entry covers the position.
        return -1;
    }

    @Override
    public QListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the entry's key hash from getItemViewType.
        ListItem item = findItemByHash(viewType);
        ArrayList<DataBinding> oldBindings = new ArrayList<>();
        CardEventDispatcher2 dispatcher = cardContext.getEventDispatcher();
        // Collect the bindings created while building the item view.
        dispatcher.unbind(oldBindings);
        View widget = new CardViewFactory(cardContext).createView(item.getNode(), parent, -1);
        dispatcher.appendAll((Collection) oldBindings);

        if (item instanceof DataListItem) {
            DataListItem dataItem = (DataListItem) item;
            AccessibilityText attr = CardPropertyUtils.getProperties(widget);
            // A data entry gets a BindingNode carrying its repeater, filter and key, with the
            // collected bindings as children; onBindViewHolder later reads it from the view to set
            // per-row state.
            BindingNode node = new BindingNode(dataItem.getRepeater(), dataItem.getFilter(), dataItem.getKey());
            attr.setBindingNode(node);
            node.setChildren(oldBindings);
            // The dispatcher is then asked for the widget's node, which, when found, is bound to
            // the widget.
            node = BindingNode.findNode(dispatcher, widget);
            if (node != null) {
                node.bindView(widget);
            }
        } else if (item instanceof StaticListItem) {
            // For a static entry the collected bindings are added to the widget's node and also
            // kept on the entry, so onBindViewHolder can remove them from the dispatcher.
            BindingNode node = BindingNode.findNode(dispatcher, widget);
            if (node != null) {
                node.getChildren().addAll(oldBindings);
            }

            StaticListItem staticItem = (StaticListItem) item;
            staticItem.setChildren(oldBindings);
        } else {
            QuickCardLog.error("QListAdapter", "It's not supported item");
        }

        // The parent is recorded first because the widget is detached from it next; RecyclerView
        // refuses a holder view that is still attached to a parent.
        if (widget instanceof ParentAwareView) {
            ((ParentAwareView) widget).setViewParent(widget.getParent());
        }

        ((ViewGroup) widget.getParent()).removeView(widget);

        return new QListViewHolder(widget);
    }
}
