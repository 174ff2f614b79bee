/*
 * Models one node of an organization tree: a department with child departments, a paged list of
 * contactors, and a derived check state that is true only when every contactor in it is selected.
 * setChildren sets each child's parent link, so upward walks (getRoot, path building) and
 * recursive downward walks (findDepartment, selectByIds, resetSelection) both work. Selection
 * changes are pushed down to children first, and then each department recomputes its own
 * CheckState. Counts, page index, scroll values and view state are plain values stored for the
 * screen.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel;

import com.huawei.appgallery.quicknotekit.DepartmentInfo;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;

import java.util.ArrayList;
import java.util.List;

public class Department extends ItemState {

    private final String id;

    private final String name;

    private boolean selectAll = false;

    private ViewState state = ViewState.IDLE;

    /**
     * Null whenever there are no contactors. It is created on first need and then updated in
     * place, so its dirty flag records later changes.
     */
    private CheckState checkState = null;

    private Department parent;

    private int selectedCount;

    private int totalCount;

    private int pageIndex;

    /**
     * First visible row and its top offset in the contact list, kept while the user browses.
     */
    private int scrollPosition;

    private int scrollOffset;

    private List<Department> children;

    private List<Contactor> contactors;

    public Department(String id, String name) {
        this.id = id;
        this.name = name;
        pageIndex = 0;
        children = null;
        parent = null;
        totalCount = 0;
        selectedCount = 0;
        contactors = null;
    }

    /**
     * Compares by id only, and expects contactors to be non-null, which addContactors ensures
     * before calling it.
     */
    private boolean containsContactor(Contactor other) {
        for (Contactor contactor : contactors) {
            if (other.getId() == contactor.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing or empty list counts as not all selected, so a department without contactors never
     * reports checked.
     */
    private boolean allContactorsSelected() {
        if (contactors == null || contactors.isEmpty()) {
            return false;
        }
        boolean result = true;
        for (Contactor contactor : contactors) {
            if (!contactor.isSelected()) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Depth-first search: this node first, then each child subtree in list order. Returns the
     * first match, or null for a null id or no match.
     */
    public Department findDepartment(String departmentId) {
        if (departmentId == null) {
            return null;
        }
        if (departmentId.equals(id)) {
            return this;
        }
        if (getChildren() == null) {
            return null;
        }
        for (Department child : getChildren()) {
            Department department = child.findDepartment(departmentId);
            if (department != null) {
                return department;
            }
        }
        return null;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setCallback(DepartmentInfo callback) {
    }

    public void setState(ViewState state) {
        this.state = state;
    }

    public void setParent(Department parent) {
        this.parent = parent;
    }

    /**
     * Skips any contactor whose id is already held, so loading the same page twice adds nothing.
     * Each new contactor gets this department's name as its subtitle. The check runs only against
     * the list before the batch is appended, so two entries with the same id inside one batch are
     * both kept.
     */
    public void addContactors(List<Contactor> newContactors) {
        if (newContactors == null || newContactors.isEmpty()) {
            return;
        }
        if (contactors == null) {
            contactors = new ArrayList<>();
        }
        List<Contactor> currentContactors = new ArrayList<>();
        for (Contactor contactor : newContactors) {
            if (!containsContactor(contactor)) {
                contactor.setSubtitle(getName());
                currentContactors.add(contactor);
            }
        }
        contactors.addAll(currentContactors);
        // Recomputed after the append; for example, adding one unselected contactor to a fully
        // selected list turns the check state from true to false.
        updateCheckState();
    }

    /**
     * Matches ids here and in every descendant, then recomputes this department's check state
     * after the children have recomputed theirs. Locked contactors ignore the change.
     */
    public void selectByIds(List<Long> ids, boolean selected) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        OrganizationLogger.ORGANIZATION.info("Department", "recursive select contactors");
        if (contactors != null) {
            for (Contactor contactor : contactors) {
                if (ids.contains(contactor.getId())) {
                    contactor.setSelected(selected);
                }
            }
        }
        if (children != null) {
            for (Department child : children) {
                child.selectByIds(ids, selected);
            }
        }
        updateCheckState();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A null list is ignored and the existing children are kept. Otherwise the given list is
     * stored as is, and each child gets this department as its parent.
     */
    public void setChildren(List<Department> children) {
        if (children != null) {
            this.children = children;
            for (Department child : children) {
                child.setParent(this);
            }
        }
    }

    /**
     * Clears the existing list in place and reuses addContactors, so the duplicate filter compares
     * against an empty list.
     */
    public void replaceContactors(List<Contactor> contactors) {
        if (this.contactors != null) {
            this.contactors.clear();
        }
        addContactors(contactors);
    }

    public List<Department> getChildren() {
        return children;
    }

    public List<Contactor> getContactors() {
        return contactors;
    }

    public String getId() {
        return id;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getName() {
        return name;
    }

    public Department getParent() {
        return parent;
    }

    public Department getRoot() {
        Department root = this;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return root;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns null at the root, whatever its contactors are.
     */
    public CheckState getCheckState() {
        if (getParent() == null) {
            return null;
        }
        return checkState;
    }

    public ViewState getState() {
        return state;
    }

    public void nextPage() {
        pageIndex += 1;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * Deselects every contactor in this subtree except locked ones, which setSelected leaves
     * selected.
     */
    public void resetSelection() {
        OrganizationLogger.ORGANIZATION.info("Department", "recursive reset selected status");
        if (contactors != null) {
            for (Contactor contactor : contactors) {
                contactor.setSelected(false);
            }
        }
        if (children != null) {
            for (Department department : children) {
                department.resetSelection();
            }
        }
        updateCheckState();
    }

    /**
     * Reuses an existing CheckState instead of replacing it, so setChecked marks it dirty only on
     * a real change.
     */
    public void updateCheckState() {
        if (contactors == null || contactors.isEmpty()) {
            checkState = null;
            return;
        }
        if (checkState == null) {
            checkState = new CheckState(allContactorsSelected());
        } else {
            checkState.setChecked(allContactorsSelected());
        }
    }
}
