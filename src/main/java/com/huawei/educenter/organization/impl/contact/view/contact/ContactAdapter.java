/*
 * Feeds a RecyclerView from one mixed list of model objects: departments, contactors, a select-all
 * check state, and status or paging marker rows. Each row's layout and view holder are chosen by
 * the item's exact class through the ITEM_TYPES table. setViewState must run first, because while
 * the state is IDLE every update method returns without change. In the loading, empty,
 * no-authority and error states the list is cut down to a single status row. The update methods
 * keep rows in the order departments, then select-all, then contactors, with any paging footer
 * last, and report each change with fine-grained notify calls.
 */
package com.huawei.educenter.organization.impl.contact.view.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.OperationQueue;
import com.huawei.appgallery.quicknotekit.PositionedItemViewHolder;
import com.huawei.appgallery.quicknotekit.CharacterViewHolder;
import com.huawei.appgallery.quicknotekit.OrganizationLayouts;
import com.huawei.appgallery.quicknotekit.ContactorViewHolder;
import com.huawei.appgallery.quicknotekit.DepartmentViewHolder;
import com.huawei.appgallery.quicknotekit.ContactFooterViewHolder;
import com.huawei.appgallery.quicknotekit.ItemViewHolder;
import com.huawei.appgallery.quicknotekit.SelectAllViewHolder;
import com.huawei.appgallery.quicknotekit.SubHeaderViewHolder;
import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;
import com.huawei.educenter.organization.impl.contact.viewmodel.Position;
import com.huawei.educenter.organization.impl.contact.viewmodel.ViewState;
import com.huawei.educenter.organization.impl.contact.viewmodel.Contactor;
import com.huawei.educenter.organization.impl.contact.viewmodel.Department;
import com.huawei.educenter.organization.impl.contact.viewmodel.CheckState;
import com.huawei.educenter.organization.impl.contact.viewmodel.ItemState;
import com.huawei.uikit.hwalphaindexerlistview.utils.HwTextPinyinUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ContactAdapter extends RecyclerView.Adapter<PositionedItemViewHolder> {

    /**
     * The index of each entry is the view type number returned by getItemViewType and read back in
     * onCreateViewHolder, so reordering entries renumbers the types. Models are matched by exact
     * class, so a subclass of a listed model has no row type.
     */
    private static final List<ViewTypeInfo> ITEM_TYPES = new ArrayList<ViewTypeInfo>() {
        {
            add(new ViewTypeInfo(OrganizationLayouts.organization_contact_item_department, Department.class, DepartmentViewHolder.class));
            add(new ViewTypeInfo(OrganizationLayouts.organization_contact_item_contactor, Contactor.class, ContactorViewHolder.class));
            add(new ViewTypeInfo(OrganizationLayouts.organization_contact_item_char_divider, Character.class, CharacterViewHolder.class));
            add(new ViewTypeInfo(OrganizationLayouts.organization_contact_item_select_all, CheckState.class, SelectAllViewHolder.class));
            add(new ViewTypeInfo(OrganizationLayouts.organization_contact_item_header, HeaderMarker.class, ItemViewHolder.class));
            add(new ViewTypeInfo(OrganizationLayouts.organization_contact_item_sub_header, StatusSubHeader.class, SubHeaderViewHolder.class));
            add(new ViewTypeInfo(OrganizationLayouts.organization_contact_item_footer, PageLoadingFooter.class, ContactFooterViewHolder.class));
        }
    };

    /**
     * Passed to each created view holder; updateSelectAll acts only when it equals 1.
     */
    private final int selectMode;
    /**
     * Rows in display order; contains and indexOf on this list compare with equals.
     */
    private final List<Object> items = new LinkedList<>();
    private final OperationQueue listener;
    private final ContactViewOperator sharedListener;
    /**
     * Starts as IDLE, in which the update methods drop all data, and is replaced only by
     * setViewState.
     */
    private ViewState viewState;

    public ContactAdapter(int selectMode, OperationQueue listener, ContactViewOperator sharedListener) {
        this.viewState = ViewState.IDLE;
        this.selectMode = selectMode;
        this.listener = listener;
        this.sharedListener = sharedListener;
    }

    /**
     * Compares the pinyin strings of the two names lexicographically.
     */
    private static int compareByPinyin(Contactor lhs, Contactor rhs) {
        return HwTextPinyinUtil
                .getInstance()
                .getPinyin(lhs.getName())
                .compareTo(HwTextPinyinUtil
                        .getInstance()
                        .getPinyin(rhs.getName()));
    }

    /**
     * Walks from the end so that removing a row does not shift the indices of rows still to be
     * visited. After remove, nextIndex is the removed row's old index, e.g. removing B from [A, B,
     * C] reports index 1. Matching is by exact class.
     */
    private void removeItemsOfClass(Class<?> clazz) {
        ListIterator<Object> iter = this.items.listIterator(this.items.size());
        while (iter.hasPrevious()) {
            if (iter.previous().getClass() == clazz) {
                iter.remove();
                notifyItemRemoved(iter.nextIndex());
            }
        }
    }

    /**
     * Counts rows of exactly this class; subclasses are not counted.
     */
    private int countItemsOfClass(Class<?> clazz) {

        int count = 0;
        for (Object item : this.items) {
            if (item.getClass() == clazz) {
                count++;
            }
        }
        return count;
    }

    /**
     * True for the four states whose screen is only a status row; any other state, IDLE included,
     * falls out of the switch to false.
     */
    private boolean isPlaceholderState(ViewState state) {
        switch (state) {
            case LOADING:
            case EMPTY:
            case NO_AUTHORITY:
            case ERROR:
                return true;
        }
        return false;
    }

    /**
     * One item gets TOP_BOTTOM; otherwise the first gets TOP, the last BOTTOM and the rest MIDDLE,
     * e.g. three items give TOP, MIDDLE, BOTTOM. Null or empty does nothing.
     */
    private void applyItemPositions(List<ItemState> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (items.size() == 1) {
            items.get(0).setPosition(Position.TOP_BOTTOM);
            return;
        }

        items.get(0).setPosition(Position.TOP);
        int size = items.size();
        for (int index = 1; index < size - 1; ++index) {
            items.get(index).setPosition(Position.MIDDLE);
        }
        items.get(size - 1).setPosition(Position.BOTTOM);
    }

    @Override
    public void onBindViewHolder(@NonNull PositionedItemViewHolder holder, int position) {
        Object item = this.items.get(position);
        for (ViewTypeInfo type : ITEM_TYPES) {
            // Binds only when holder and item match the same table entry, so a holder is never
            // given a model of another class.
            if (holder.getClass() == type.holderClass && item.getClass() == type.modelClass) {
                holder.bindData(item, position);
            }
        }

    }

    public void setViewState(ViewState state) {
        OrganizationLogger.ORGANIZATION.info("ContactAdapter", "set view state: " + state.name());
        this.viewState = state;
        switch (state) {
            case LOADING:
            case EMPTY:
            case NO_AUTHORITY:
            case ERROR: {
                // The size is read before clearing so the removal notice covers every old row. The
                // status row then becomes the only row and is announced as index 0 by the insert
                // notice after the switch.
                int size = this.items.size();
                this.items.clear();
                notifyItemRangeRemoved(0, size);
                this.items.add(new StatusSubHeader(state));
                break;
            }
            case COMPLETE:
            // Content is shown: strip the status, header and footer rows and return, skipping the
            // insert notice since nothing is added.
            case PAGE_LOADING_COMPLETE: {
                removeItemsOfClass(StatusSubHeader.class);
                removeItemsOfClass(HeaderMarker.class);
                removeItemsOfClass(PageLoadingFooter.class);
                return;
            }
            case PAGE_LOADING:
            case PAGE_LOADING_FINISHED:
            // Paging: any earlier marker rows are replaced by one footer at the end that carries
            // the state for its holder.
            case PAGE_LOADING_ERROR: {
                removeItemsOfClass(HeaderMarker.class);
                removeItemsOfClass(StatusSubHeader.class);
                removeItemsOfClass(PageLoadingFooter.class);
                this.items.add(new PageLoadingFooter(state));
                break;
            }
            // Other states, IDLE among them, leave the rows as they are and skip the insert
            // notice.
            default:
                return;
        }
        // The row added above is last, so its index is size - 1.
        notifyItemInserted(this.items.size() - 1);
    }

    public void updateSelectAll(CheckState state) {
        if (this.selectMode != 1) {
            return;
        }
        if (this.viewState == ViewState.IDLE) {
            return;
        }
        // A null state or a status-only screen removes the select-all row.
        if (state == null || isPlaceholderState(this.viewState)) {
            removeItemsOfClass(CheckState.class);
            OrganizationLogger.ORGANIZATION.info("ContactAdapter", "set select all: delete");
            return;
        }
        // The same object by equals is already shown: redraw it only if dirty, then clear the flag
        // so a repeat call does not redraw it again.
        if (this.items.contains(state)) {
            OrganizationLogger.ORGANIZATION.info("ContactAdapter", "set select all: update");
            if (state.isDirty()) {
                notifyItemChanged(this.items.indexOf(state));
                state.clearDirty();
            }
            return;
        }
        // A different state object replaces any old one and goes right after the departments,
        // which lead the list, e.g. two departments put it at index 2.
        removeItemsOfClass(CheckState.class);
        OrganizationLogger.ORGANIZATION.info("ContactAdapter", "set select all: add");
        int index = countItemsOfClass(Department.class);
        items.add(index, state);
        notifyItemInserted(index);
        // The inserted row binds fresh, so a pending dirty flag is dropped.
        state.clearDirty();
    }

    public void updateContactors(List<Contactor> contactors) {
        if (this.viewState == ViewState.IDLE) {
            return;
        }
        // An empty list or a status-only screen removes every contactor row.
        if (contactors == null || contactors.isEmpty() || isPlaceholderState(this.viewState)) {
            OrganizationLogger.ORGANIZATION.info("ContactAdapter", "set contactors: delete");
            removeItemsOfClass(Contactor.class);
            return;
        }

        OrganizationLogger.ORGANIZATION.info("ContactAdapter", "set contactors: update");
        // Contactor rows still in the new list are kept in their current order; the rest are
        // removed one by one. After a forward remove, nextIndex is the removed row's index.
        List<Contactor> existing = new ArrayList<>();
        ListIterator<Object> iter = this.items.listIterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            if (!(item instanceof Contactor)) {
                continue;
            }
            Contactor contactor = (Contactor) item;
            if (contactors.contains(contactor)) {
                existing.add(contactor);
                continue;
            }
            iter.remove();
            notifyItemRemoved(iter.nextIndex());
        }

        // Contactors not yet shown are sorted by pinyin and will follow the kept ones.
        List<Contactor> added = new ArrayList<>();
        for (Contactor contactor : contactors) {
            if (!existing.contains(contactor)) {
                added.add(contactor);
            }
        }
        Collections.sort(added, ContactAdapter::compareByPinyin);

        // This local list shadows the field. Positions are set over kept plus new rows in display
        // order, e.g. kept [A, B] and new [C] give TOP, MIDDLE, BOTTOM, so a kept row's position
        // can change.
        List<ItemState> items = new ArrayList<>();
        items.addAll(existing);
        items.addAll(added);
        applyItemPositions(items);

        // Only rows already in the list are checked here; new ones are not inserted yet and are
        // bound on insertion.
        for (int index = 0; index < this.items.size(); ++index) {
            if (this.items.get(index) instanceof Contactor) {
                Contactor model = (Contactor) this.items.get(index);
                if (model.isDirty()) {
                    notifyItemChanged(index);
                    model.clearDirty();
                }
            }
        }

        // New contactors go before the footer if there is one, which setViewState keeps last.
        int index = this.items.size() - countItemsOfClass(PageLoadingFooter.class);
        this.items.addAll(index, added);
        notifyItemRangeInserted(index, added.size());
        // Inserted rows bind fresh, so their dirty flags are cleared without a change notice.
        for (Contactor contactor : added) {
            contactor.clearDirty();
        }
    }

    public void updateDepartments(List<Department> departments) {
        if (this.viewState == ViewState.IDLE) {
            return;
        }
        // An empty list or a status-only screen removes every department row.
        if (departments == null || departments.isEmpty() || isPlaceholderState(this.viewState)) {
            OrganizationLogger.ORGANIZATION.info("ContactAdapter", "set departments: delete");
            removeItemsOfClass(Department.class);
            return;
        }

        // The same set is already shown when every given department is present and the counts are
        // equal; then only dirty rows are redrawn. Membership uses equals, so argument order is
        // not checked.
        if (this.items.containsAll(departments) && countItemsOfClass(Department.class) == departments.size()) {
            OrganizationLogger.ORGANIZATION.info("ContactAdapter", "set departments: update");
            for (int index = 0; index < this.items.size(); ++index) {
                if (this.items.get(index) instanceof Department) {
                    Department model = (Department) this.items.get(index);
                    if (model.isDirty()) {
                        notifyItemChanged(index);
                        model.clearDirty();
                    }
                }
            }
            return;
        }

        OrganizationLogger.ORGANIZATION.info("ContactAdapter", "set departments: add");
        // Otherwise the whole block is replaced. Positions are set on the given objects, which the
        // copied list still refers to, and the departments are then inserted at the top.
        removeItemsOfClass(Department.class);
        applyItemPositions(new ArrayList<>(departments));
        this.items.addAll(0, departments);
        notifyItemRangeInserted(0, departments.size());
        for (Department department : departments) {
            department.clearDirty();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the table index of the entry whose model class equals the item's class; an
        // unregistered class throws.
        Object item = this.items.get(position);
        for (ViewTypeInfo type : ITEM_TYPES) {
            if (item.getClass() == type.modelClass) {
                return ITEM_TYPES.indexOf(type);
            }
        }
        throw new IllegalArgumentException("view type not found in position = " + position);
    }

    @NonNull
    @Override
    public PositionedItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the table index from getItemViewType.
        ViewTypeInfo type = ITEM_TYPES.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(type.layoutRes, parent, false);
        try {
            // Each holder class in the table needs a public constructor taking (View, int,
            // OperationQueue, ContactViewOperator). Any reflection failure is logged and ends in
            // IllegalArgumentException.
            Constructor<? extends PositionedItemViewHolder> ctor =
                    type.holderClass.getConstructor(View.class, int.class, OperationQueue.class, ContactViewOperator.class);
            return ctor.newInstance(itemView, this.selectMode, this.listener, this.sharedListener);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            OrganizationLogger.ORGANIZATION.error("ContactAdapter", "create ViewHolder exception: " + e.getClass().getSimpleName());
        }
        throw new IllegalArgumentException("view type illegal");
    }
}
