package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is an adapter for ExpandableRecyclerView.
 *
 */
public abstract class HwExpandableAdapter<T, K> extends RecyclerView.Adapter {
    /**
     * Type offset is multiple for header adapter view type.
     */
    private static final int TYPE_HEADER = 0;

    /**
     * Type offset of item adapter view type.
     */
    private static final int TYPE_ITEM_OFFSET = 10;

    /**
     * Invalid index.
     */
    private static final int INVALID_INDEX = -1;

    /**
     * No index.
     */
    private static final int NO_INDEX = -1;

    private static final String LOG_TAG = "HwExpandableAdapter";

    /**
     * Inventory contains groups.
     */
    private Inventory<T, K> inventory;

    /**
     * Application context.
     */
    private Context context;

    /**
     * ExpandableAdapter's Constructor.
     *
     * @param context the application context
     * @param inventory the grouping data.
     */
    public HwExpandableAdapter(Context context, Inventory<T, K> inventory) {
        this.context = context;
        this.inventory = inventory;
    }

    /**
     * View types encode the group's index in the SparseArray, not its position key. Header types
     * are 0 minus the index and item types are the index plus 10, so group index 2 gives header -2
     * and items 12. Any type of 0 or less is therefore a header.
     */
    private RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        // Here, we assign the view as an invalid view holder.
        InvalidItemViewHolder invalidItemViewHolder = new InvalidItemViewHolder(this,
                new View(context), viewType);
        // If the group is missing or the subclass returns null, the placeholder holder is
        // returned, so this method never returns null.
        RecyclerView.ViewHolder holder = null;

        if (viewType <= TYPE_HEADER) { // A header view.
            int headerIndex = (TYPE_HEADER - viewType);

            // Find group by index which is represented by the view type.
            InventoryGroup group = inventory.groups.valueAt(headerIndex);
            if (null == group) {
                return invalidItemViewHolder;
            }

            int groupPosition = group.getPosition(); // Get the group's correct position.

            holder = newHeaderView(context, groupPosition, parent);
        } else {
            // Item types start at TYPE_ITEM_OFFSET, so subtracting it recovers the index; headers
            // use 0 and below, so the two ranges never overlap.
            int groupIndex = viewType - TYPE_ITEM_OFFSET;

            // Find group by index which is represented by the view type.
            InventoryGroup group = inventory.groups.valueAt(groupIndex);
            if (null == group) {
                return invalidItemViewHolder;
            }

            int groupPosition = group.getPosition(); // Get the group's correct position.

            holder = newItemView(context, groupPosition, parent);
        }

        if (null != holder) {
            return holder;
        }

        return invalidItemViewHolder;
    }

    /**
     * Maps a flat adapter position to a group and row by walking groups in ascending key order.
     * Each group takes one header row, then its child rows only while expanded. Example: A is
     * collapsed and B is expanded with 2 items, giving 0 = A header, 1 = B header, 2 = B child 0
     * and 3 = B child 1. Positions past the end return valid == false.
     */
    private PositionInfo<T, K> findPositionInfo(int viewAdapterPosition) {
        PositionInfo<T, K> result = new PositionInfo<>();
        int relativeAdapterPosition = 0;

        for (int index = 0; index < inventory.groups.size(); index++) {
            InventoryGroup inventoryGroup = inventory.groups.valueAt(index);

            if (null == inventoryGroup) {
                continue;
            }

            // Adapter position is matched so this is header view want to find.
            if (relativeAdapterPosition == viewAdapterPosition) {
                result.valid = true;
                result.position = viewAdapterPosition;
                result.header = true;
                result.groupPosition = inventoryGroup.getPosition();
                result.group = inventoryGroup;
                result.childIndex = NO_INDEX;
                return result;
            }

            relativeAdapterPosition++;

            // Children are counted only while the group is expanded, matching getRowCount, so
            // positions agree with getItemCount.
            for (int itemIndex = 0; inventoryGroup.isExpanded()
                    && itemIndex < inventoryGroup.items.size(); itemIndex++) {
                // Header is not matched.
                if (relativeAdapterPosition == viewAdapterPosition) {
                    result.valid = true;
                    result.position = viewAdapterPosition;
                    result.header = false;
                    result.groupPosition = inventoryGroup.getPosition();
                    result.group = inventoryGroup;
                    result.childIndex = itemIndex;
                    return result;
                }

                relativeAdapterPosition++;
            }
        }

        // Not valid.
        return result;
    }

    /**
     * Returns null for positions findPositionInfo cannot place, and binds nothing for them.
     */
    private PositionInfo<T, K> bindGroupViewHolder(RecyclerView.ViewHolder holder, int position) {
        PositionInfo<T, K> positionInfo = findPositionInfo(position);

        // For invalid position, the result can be ignored.
        if (!positionInfo.valid) {
            return null;
        }

        if (positionInfo.header) { // header row.
            bindHeaderView(context, holder, positionInfo.groupPosition,
                    positionInfo.group.getHeaderItem());
        } else { // item row.
            K item = positionInfo.group.getItem(positionInfo.childIndex);

            bindItemView(context, holder, positionInfo.groupPosition, item);
        }

        return positionInfo;
    }

    /**
     * This method should be called when need to save expanded state.
     *
     */
    List<InventoryGroup> getExpandedGroups() {
        List<InventoryGroup> result = new ArrayList<>();
        int groupCount = inventory.groups.size();

        for (int index = 0; index < groupCount; index++) {
            InventoryGroup group = inventory.groups.valueAt(index);
            if (null == group) {
                continue;
            }

            if (group.expanded) {
                result.add(group);
            }
        }

        return result;
    }

    /**
     * This method should be called when need to restore expanded state.
     *
     */
    void restoreExpandedGroups(List<InventoryGroup> expandedGroups) {
        if (null == expandedGroups) {
            return;
        }

        for (int index = 0; index < expandedGroups.size(); index++) {
            InventoryGroup group = expandedGroups.get(index);
            if (null == group) {
                continue;
            }

            InventoryGroup existGroup = inventory.groups.get(group.getPosition());
            if (null != existGroup) { // Only need to restore expanded state.
                existGroup.expanded = group.expanded;
            }
        }
    }

    /**
     * This method should be called when add data to expandableAdapter.
     *
     * @param group the new group.
     */
    public void addGroup(InventoryGroup<T, K> group) {
        if (null == group) {
            return;
        }

        inventory.insertGroup(group);

        /* Notify GroupAdapter data changed. */
        notifyItemRangeInserted(inventory.getRowCountBeforeGroup(group), group.getRowCount());
    }

    /**
     * This method should be called when need to add items for a group.
     *
     */
    public void addItemsInGroup(int groupPosition, List<? extends K> items) {
        if (null == items) {
            return;
        }

        InventoryGroup<T, K> inventoryGroup = inventory.findGroup(groupPosition);
        if (null != inventoryGroup) {
            int startPosition = inventory.getRowCountBeforeGroup(inventoryGroup) + inventoryGroup.getRowCount();
            inventoryGroup.addItems(items);
            if (inventoryGroup.isExpanded()) {
                notifyItemRangeInserted(startPosition, items.size());
            }
        }
    }

    /**
     * This method should be called when you need to bind your view for header items.
     *
     */
    public abstract void bindHeaderView(Context context, RecyclerView.ViewHolder holder, int groupPosition, T item);

    /**
     * This method should be called when you need to bind your view for items.
     *
     */
    public abstract void bindItemView(Context context, RecyclerView.ViewHolder holder, int groupPosition, K item);

    /**
     * This method should be called when need to get the header item at special position.
     *
     * @return the header item to which it is bound.
     */
    public T getHeader(int groupPosition) {
        // Looks up by position key; returns null when no group has that position.
        InventoryGroup<T, K> inventoryGroup = inventory.groups.get(groupPosition);
        return (null == inventoryGroup) ? null : inventoryGroup.getHeaderItem();
    }

    /**
     * This method should be called when need data from the inventory.
     *
     * @return the inventory associated with the adapter.
     */
    public Inventory<T, K> getInventory() {
        return inventory;
    }

    /**
     * override the method to count the number of items in the expandable adapter.
     *
     * @return the item number of expandable adapter.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        for (int i = 0; i < inventory.groups.size(); i++) {
            InventoryGroup<T, K> group = inventory.groups.valueAt(i);
            if (null != group) {
                count += group.getRowCount();
            }
        }

        return count;
    }

    /**
     * override the method to get the item view type of position.
     *
     */
    @Override
    public int getItemViewType(int position) {
        // Invalid positions are logged and given type 0, which is also the header type of the
        // group at index 0.
        PositionInfo positionInfo = findPositionInfo(position);
        if (null == positionInfo || !positionInfo.valid) { // Invalid position.
            Log.e(LOG_TAG, "Invalid position for getItemViewType: " + position);
            return 0;
        }

        if (positionInfo.header) { // Header view will return a negative type.
            // Example: positions 5 and 9 sit at indices 0 and 1, so group 9's header is -1 and its
            // items are 11.
            return TYPE_HEADER - inventory.groups.indexOfKey(positionInfo.groupPosition);
        }

            // Item view will return a positive type.
            return inventory.groups.indexOfKey(positionInfo.groupPosition) + TYPE_ITEM_OFFSET;
    }

    /**
     * This method should be called when you want to detect if group is expanded.
     *
     */
    public boolean isExpanded(int groupPosition) {
        InventoryGroup<T, K> group = inventory.findGroup(groupPosition);
        return (null != group) && group.isExpanded();
    }

    /**
     * This method should be called when finish collapse group to fresh child items.
     *
     */
    public boolean isFinishedCollapseGroup(int groupPosition) {
        InventoryGroup<T, K> inventoryGroup = inventory.findGroup(groupPosition);
        if (null == inventoryGroup || 0 == inventoryGroup.items.size()) {
            return false;
        }

        int removeCount = inventoryGroup.items.size();
        // Example: 3 rows before this group gives a removed range starting at 4 with items.size()
        // rows.
        int startPosition = inventory.getRowCountBeforeGroup(inventoryGroup) + 1; // The removed range starts after header of this group.

        inventoryGroup.setExpanded(false);

        // Notify GroupAdapter data changed.
        notifyItemRangeRemoved(startPosition, removeCount);
        return true;
    }

    /**
     * This method should be called when finish expand group to fresh child items.
     *
     */
    public boolean isFinishedExpandedGroup(int groupPosition) {
        InventoryGroup<T, K> inventoryGroup = inventory.findGroup(groupPosition);
        if ((null == inventoryGroup) || (0 == inventoryGroup.items.size())) {
            return false;
        }

        // Read before setExpanded(true), so this is still 1 and the start lands just after the
        // header. Computed after, it would include the children and point past the inserted range.
        // Example: 3 rows before gives start 4.
        int rangePosition = inventoryGroup.getRowCount();
        int startPosition = inventory.getRowCountBeforeGroup(inventoryGroup) + rangePosition;
        int insertCount = inventoryGroup.items.size();

        inventoryGroup.setExpanded(true);

        // Notify GroupAdapter data changed.
        notifyItemRangeInserted(startPosition, insertCount);
        return true;
    }

    /**
     * This method should be called when you need to create view for header items.
     *
     */
    public abstract RecyclerView.ViewHolder newHeaderView(Context context, int groupPosition, ViewGroup parent);

    /**
     * This method should be called when you need to create view for items.
     *
     */
    public abstract RecyclerView.ViewHolder newItemView(Context context, int groupPosition, ViewGroup parent);

    /**
     * override the method to show the created child views of position.
     *
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupViewHolder(holder, position);
    }

    /**
     * override the method to create each child view.
     *
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    /**
     * This method should be called when need to remove all items at specific group index.
     *
     */
    public void removeAllItemsInGroup(int groupPosition) {
        InventoryGroup<T, K> inventoryGroup = inventory.findGroup(groupPosition);

        if (null != inventoryGroup) {
            // Clears the data only; no change is notified.
            inventoryGroup.items.clear();
        }
    }

    /**
     * This method should be called when inventory was changed.
     *
     */
    public void updateInventory(Inventory<T, K> inventory) {
        this.inventory = inventory;
        // The whole inventory changed, so every position and view type may differ.
        notifyDataSetChanged(); // Data has been changed so need to recompute whole layout.
    }

    /**
     * This class is a store for expandable adapter data.
     *
     */
    public static final class Inventory<T, K> {
        // Store for groups which is the data contains.
        private SparseArray<InventoryGroup<T, K>> groups = new SparseArray<>();

        /**
         * Default constructor for inventory
         */
        public Inventory() {}

        /**
         * Copy Constructor for inventory
         *
         * @param src source inventory
         */
        private Inventory(Inventory<T, K> src) {
            groups = src.groups.clone();
        }

        private void insertGroup(InventoryGroup<T, K> group) {
            groups.put(group.position, group);
        }

        /**
         * This method should be called when to find the group by group position.
         *
         */
        public InventoryGroup<T, K> findGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        /**
         * This method should be called when you need to get all group count.
         *
         */
        public int getGroupCount() {
            return groups.size();
        }

        /**
         * This method should be called when you need to get group index by group position.
         *
         */
        public int getGroupIndex(int groupPosition) {
            // Should be the position index of groups.
            for (int index = 0; index < groups.size(); index++) {
                int key = groups.keyAt(index);
                InventoryGroup<T, K> group = groups.valueAt(index);
                if (null == group) {
                    continue;
                }

                // Get the correct index by position.
                if (group.getPosition() == groupPosition) {
                    return index;
                }
            }

            return INVALID_INDEX;
        }

        /**
         * This method should be called when you need to get the all groups.
         *
         */
        public SparseArray<InventoryGroup<T, K>> getGroups() {
            return groups;
        }

        /**
         * This method should be called when you need to get row count before one group.
         *
         */
        public int getRowCountBeforeGroup(int groupPosition) {
            int rowCountBefore = 0;

            for (int index = 0; index < groups.size(); index++) {
                int key = groups.keyAt(index);
                if (groupPosition == key) {
                    break;
                }

                InventoryGroup<T, K> group = groups.get(key);
                if (null == group) {
                    continue;
                }

                rowCountBefore += group.getRowCount();
            }

            return rowCountBefore;
        }

        /**
         * This method should be called when you need to get row count before one group.
         *
         */
        public int getRowCountBeforeGroup(InventoryGroup group) {
            return getRowCountBeforeGroup(group.getPosition());
        }

        /**
         * This method should be called when you need to get total items count.
         *
         * @return total num of items.
         */
        public int getTotalItemCount() {
            if (null == groups) { // No groups, so there are no items.
                return 0;
            }

            int itemCount = 0;

            // Compute total item count.
            for (int index = 0; index < groups.size(); index++) {
                int key = groups.keyAt(index);

                InventoryGroup<T, K> group = groups.get(key);

                if (null == group) {
                    continue;
                }

                itemCount += group.items.size();
            }

            return itemCount;
        }

        /**
         * This method should be called when need to create new group at specific group position.
         *
         */
        public InventoryGroup<T, K> newGroup(int groupPosition) {
            InventoryGroup<T, K> group = new InventoryGroup<>(groupPosition);
            insertGroup(group);
            return group;
        }

        /**
         * This method should be called when need to create new group at specific group position.
         * This method is same with newGroup.
         *
         */
        public InventoryGroup<T, K> putGroup(int groupPosition) {
            return newGroup(groupPosition);
        }
    }

    /**
     * This class contains group data.
     *
     */
    public static final class InventoryGroup<T, K> implements Parcelable {
        // Group position.
        private final int position;
        // Item data for group.
        private List<K> items = new ArrayList<>();
        // Header item.
        private T headerItem;
        // Expandable state storage.
        private boolean expanded;

        private InventoryGroup(int position) {
            this.position = position;
        }

        private InventoryGroup(Parcel in) {
            position = in.readInt();
            // Read order must match writeToParcel: position first, then expanded as 0 or 1.
            expanded = in.readInt() != 0;
        }

        /**
         * This method should be called when need to add item to the group.
         *
         */
        public void addItem(K item) {
            items.add(item);
        }

        /**
         * This method should be called when need to add items to group.
         *
         */
        public void addItems(List<? extends K> items) {
            this.items.addAll(items);
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This method should be called when need to get header item to bound to special group.
         *
         */
        public T getHeaderItem() {
            return headerItem;
        }

        /**
         * This method should be called when you need to get the item at group.
         *
         */
        public K getItem(int position) {
            if ((position < 0) || (position >= items.size())) {
                return null;
            }

            return items.get(position);
        }

        /**
         * This method should be called when need to get group's position.
         *
         * @return the group's position.
         */
        public int getPosition() {
            return position;
        }

        /**
         * This method should be called when need to get item count of group.
         *
         */
        public int getRowCount() {
            // Header row plus children when expanded; an expanded group with no items still
            // occupies 1 row.
            return expanded ? (items.size() + 1) : 1;
        }

        /**
         * This method should be called when you need to detect whether the group is expanded.
         *
         * @return expand is true while group is expanded.
         */
        public boolean isExpanded() {
            return expanded;
        }

        /**
         * This method should be called when need to set expand state for group.
         *
         */
        public InventoryGroup setExpanded(boolean expanded) {
            this.expanded = expanded;

            return this;
        }

        /**
         * This method should be called when need to set header item for group.
         *
         */
        public InventoryGroup setHeaderItem(T headerItem) {
            this.headerItem = headerItem;

            return this;
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param out received parcel
         * @param flags additional flags about how the object should be written
         *              may also be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            if (null == out) {
                return;
            }

            out.writeInt(position);
            out.writeInt(expanded ? 1 : 0);
        }

        /**
         * Implement as a internal creator.
         *
         */
        public static final Parcelable.Creator<InventoryGroup> CREATOR = new Parcelable.Creator<InventoryGroup>() {
            public InventoryGroup createFromParcel(Parcel in) {
                return new InventoryGroup(in);
            }

            public InventoryGroup[] newArray(int size) {
                return new InventoryGroup[size];
            }
        };
    }

    /**
     * Position info for groups.
     *
     */
    private class PositionInfo<T, K> {
        boolean valid = false;

        int position;
        boolean header;

        int groupPosition;
        InventoryGroup<T, K> group;
        int childIndex;
    }
}
