/*
 * RecyclerView adapter for a row of departments, where how a row binds depends on whether it is
 * the final row. submitList swaps in the new list and finds the first index where name or id
 * differ. It then sends removal or insertion notices for the size change, plus a change notice
 * over the rows both lists share. The click and select handlers are passed to every view holder it
 * creates.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.educenter.organization.impl.contact.viewmodel.Department;

import java.util.ArrayList;
import java.util.List;

public class ContactNavigatorAdapter extends RecyclerView.Adapter<OrganizationContactViewHolder> {

    /**
     * submitList replaces this by reference, so the caller's list becomes the adapter's data.
     */
    private List<Department> items = new ArrayList<>();
    private final OperationQueue itemClickListener;
    private final ContactViewOperator itemSelectListener;

    public ContactNavigatorAdapter(OperationQueue clickListener, ContactViewOperator selectListener) {
        this.itemClickListener = clickListener;
        this.itemSelectListener = selectListener;
    }

    /**
     * Returns the first index where the rows differ, or the shorter length when one list is a
     * prefix of the other. A null list counts as differing at 0. Example: old [A,B,C] and new
     * [A,X] give 1.
     */
    private int findFirstDiff(List<Department> oldList, List<Department> newList) {
        if (newList == null || oldList == null) {
            return 0;
        }
        int loopLimit = Math.min(oldList.size(), newList.size());
        for (int i = 0; i < loopLimit; i++) {
            if (!isSameItem(newList.get(i), oldList.get(i))) {
                return i;
            }
        }
        return loopLimit;
    }

    /**
     * Compares name and id without failing on null values, but the two items themselves must be
     * non-null.
     */
    private boolean isSameItem(Department item1, Department item2) {
        return (item1.getName() == null ? item2.getName() == null
                : item1.getName().equals(item2.getName()))
                && (item1.getId() == null ? item2.getId() == null
                : item1.getId().equals(item2.getId()));
    }

    @Override
    public void onBindViewHolder(OrganizationContactViewHolder holder, int position) {
        holder.bind(items.get(position), position == getItemCount() - 1);
    }

    public void submitList(List<Department> newItems) {
        int oldSize = this.items.size();
        int firstDiff = findFirstDiff(this.items, newItems);

        this.items = newItems;
        // Identical lists of equal size still rebind the last row: firstDiff equals the size, so
        // the change range is that single row.
        if (oldSize > this.items.size()) {
            notifyItemRangeRemoved(this.items.size(), oldSize - this.items.size());
        } else if (oldSize < this.items.size()) {
            notifyItemRangeInserted(oldSize, this.items.size() - oldSize);
        }
        // The changed range starts one row before the first difference, so that row rebinds with
        // its updated last-row flag, and ends at the last row both lists have. Example: first
        // difference 2, old size 3 and new size 4 rebind rows 1 and 2 and insert row 3.
        notifyItemRangeChanged(firstDiff <= 0 ? 0 : firstDiff - 1, Math.min(oldSize, this.items.size()) - (firstDiff <= 0 ? 0 : firstDiff - 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public OrganizationContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(Layouts.organization_contact_item_navigator, parent, false);
        return new OrganizationContactViewHolder(itemView, itemClickListener, itemSelectListener);
    }

}
