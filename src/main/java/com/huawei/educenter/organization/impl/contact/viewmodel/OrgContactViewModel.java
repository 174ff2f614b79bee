/*
 * Holds the contact picker's screen state around one current Department. Every derived LiveData is
 * mapped from currentDepartment, so setting a department refreshes the path, children, contactors,
 * state, check state, root flag and counts together. Separate checked and unchecked id lists are
 * kept alongside, and replacing either one resets selection in the current department's subtree.
 * The mode is fixed when the view model is constructed.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.huawei.appgallery.quicknotekit.OrganizationLogger;

import java.util.ArrayList;
import java.util.List;

public class OrgContactViewModel extends ViewModel {

    private final int mode;

    private final MutableLiveData<Department> currentDepartment = new MutableLiveData<>();
    private final MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    /**
     * Walks parent links and inserts each one at the front, so the list runs from root to current:
     * C under B under A gives [A, B, C].
     */
    private final LiveData<List<Department>> departmentPath = Transformations.map(currentDepartment, department -> {
        if (department == null) {
            return null;
        }
        List<Department> departmentList = new ArrayList<>();
        do {
            departmentList.add(0, department);
            department = department.getParent();
        } while (department != null);
        return departmentList;
    });
    private final LiveData<List<Department>> children = Transformations.map(currentDepartment, Department::getChildren);
    private final LiveData<ViewState> state = Transformations.map(currentDepartment, Department::getState);
    private final LiveData<CheckState> checkState = Transformations.map(currentDepartment, Department::getCheckState);
    private final LiveData<List<Contactor>> contactors = Transformations.map(currentDepartment, Department::getContactors);
    private final LiveData<Boolean> isRoot = Transformations.map(currentDepartment, department -> department.getParent() == null);
    // first: total count, second: selected count
    private final LiveData<Pair<Integer, Integer>> counts = Transformations.map(currentDepartment,
            department -> new Pair<>(department.getTotalCount(), department.getSelectedCount()));

    /**
     * getUncheckedIds returns this list itself, so callers that modify the returned list change
     * this state directly. The same holds for checkedIds.
     */
    private final List<Long> uncheckedIds = new ArrayList<>();

    private final List<Long> checkedIds = new ArrayList<>();

    public OrgContactViewModel(int mode) {
        OrganizationLogger.ORGANIZATION.info("OrgContactViewModel", "view model create, mode  = " + mode);
        this.mode = mode;
    }

    /**
     * Copies the ids, then clears selection only below the current department; departments outside
     * that subtree keep their selection. A null argument just empties the list.
     */
    public void setCheckedIds(List<Long> checkedIds) {
        this.checkedIds.clear();
        if (checkedIds != null) {
            this.checkedIds.addAll(checkedIds);
        }
        Department department = currentDepartment.getValue();
        if (department != null) {
            department.resetSelection();
        }
    }

    public void setUncheckedIds(List<Long> uncheckedIds) {
        this.uncheckedIds.clear();
        if (uncheckedIds != null) {
            this.uncheckedIds.addAll(uncheckedIds);
        }
        Department department = currentDepartment.getValue();
        if (department != null) {
            department.resetSelection();
        }
    }

    public LiveData<List<Department>> getChildrenData() {
        return children;
    }

    public LiveData<List<Contactor>> getContactorsData() {
        return contactors;
    }

    /**
     * Returned as mutable so the owner can set the current department, which drives every mapped
     * LiveData above.
     */
    public MutableLiveData<Department> getCurrentDepartment() {
        return currentDepartment;
    }

    public LiveData<Boolean> getRootData() {
        return isRoot;
    }

    public int getMode() {
        return mode;
    }

    public LiveData<List<Department>> getDepartmentPathData() {
        return departmentPath;
    }

    public List<Long> getCheckedIds() {
        return checkedIds;
    }

    public LiveData<Pair<Integer, Integer>> getCountData() {
        return counts;
    }

    public LiveData<CheckState> getCheckStateData() {
        return checkState;
    }

    public List<Long> getUncheckedIds() {
        return uncheckedIds;
    }

    public MutableLiveData<Integer> getPageIndexData() {
        return pageIndex;
    }

    public LiveData<ViewState> getStateData() {
        return state;
    }
}
