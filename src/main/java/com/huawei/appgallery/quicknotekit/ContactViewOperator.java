/*
 * Drives an organisation contact picker on top of a view model: it fetches the department tree and
 * contactors from the repository, handles paged search, and keeps selection in sync. Every result
 * is published by setting the view model's current department, together with a ViewState that
 * decides whether a later open or page request starts a new fetch. Ids in the view model's
 * unchecked set are marked selected, while ids in the checked set are locked and skipped by every
 * select and deselect path. Listeners receive the avatars of contactors found in the current
 * department, and they are notified before the id sets change.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.educenter.organization.api.ui.OnContactorClickListener;
import com.huawei.educenter.organization.api.ui.OnContactorDeselectedListener;
import com.huawei.educenter.organization.api.ui.OnContactorSelectedListener;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.exception.NoPermissionException;
import com.huawei.educenter.organization.impl.contact.viewmodel.Contactor;
import com.huawei.educenter.organization.impl.contact.viewmodel.Department;
import com.huawei.educenter.organization.impl.contact.viewmodel.OrgContactViewModel;
import com.huawei.educenter.organization.impl.contact.viewmodel.ViewState;

import java.util.ArrayList;
import java.util.List;

public class ContactViewOperator {

    /**
     * Each repository call returns a Task; the operator only attaches completion listeners and
     * never blocks on one.
     */
    private final OrganizationRepository contactRepo = new OrganizationRepository();
    private final OrgContactViewModel viewModel;
    private OnContactorClickListener clickListener;
    private OnContactorDeselectedListener deselectListener;
    private OnContactorSelectedListener selectListener;

    public ContactViewOperator(OrgContactViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Looks only in the current department's contactor list, so ids that are not loaded there are
     * dropped. Output follows the order of the input ids, and a duplicated id yields its avatar
     * twice.
     */
    private List<ContactItem> findContacts(List<Long> selectedIds) {
        List<ContactItem> result = new ArrayList<>();
        if (viewModel.getCurrentDepartment().getValue() == null) {
            return result;
        }

        for (Long id : selectedIds) {
            for (Contactor contactor : viewModel.getCurrentDepartment().getValue().getContactors()) {
                if (contactor.getId() == id) {
                    result.add(contactor.getAvatar());
                }
            }
        }

        return result;
    }

    /**
     * Picks the department's contactors that are neither selected nor locked, so selecting a whole
     * department does not report already selected ids again.
     */
    private void selectDepartmentContactors(Department department) {
        List<Long> selectedIds = new ArrayList<>();
        for (Contactor c : department.getContactors()) {
            if (!viewModel.getUncheckedIds().contains(c.getId())
                    && !viewModel.getCheckedIds().contains(c.getId())) {
                selectedIds.add(c.getId());
            }
        }

        selectContacts(selectedIds);
    }

    /**
     * Requests 100 contactors starting at pageIndex * 100 + 1, e.g. page 0 starts at 1 and page 2
     * starts at 201. The first page replaces the list and later pages append to it. The page
     * counter advances only on success, so a failed page is requested again by the next call.
     */
    private void loadContactors(final Department department, final int pageIndex) {
        OrganizationLogger.ORGANIZATION.info("ViewOpReceiver", "load contactors");
        contactRepo.getDepartmentContactorsPaged(department.getId(), pageIndex * 100 + 1, 100)
                .addOnCompleteListener(task -> {

                    ViewState state;
                    if (task != null && task.isSuccessful()) {
                        List<Contactor> result = task.getResult();
                        if (pageIndex == 0) {
                            // A first page counts as empty only when the department has neither
                            // contactors nor child departments.
                            if (ListUtils.isListEmpty(result) && ListUtils.isListEmpty(department.getChildren())) {
                                state = ViewState.EMPTY;
                            } else {
                                state = ViewState.COMPLETE;
                            }
                            department.setState(state);
                            department.replaceContactors(result);
                        } else {
                            // An empty later page marks the end, and loadNextPage then stops
                            // issuing requests.
                            if (ListUtils.isListEmpty(result)) {
                                state = ViewState.PAGE_LOADING_FINISHED;
                            } else {
                                state = ViewState.PAGE_LOADING_COMPLETE;
                            }
                            department.setState(state);
                            department.addContactors(result);
                        }
                        department.nextPage();
                    } else {
                        // A missing permission on the first page shows as NO_AUTHORITY, but on
                        // later pages it is reported like any other page error.
                        if (task != null && task.getException() instanceof NoPermissionException) {
                            OrganizationLogger.ORGANIZATION.error("ViewOpReceiver", "no authority get contactors");
                            if (pageIndex == 0) {
                                state = ViewState.NO_AUTHORITY;
                            } else {
                                state = ViewState.PAGE_LOADING_ERROR;
                            }
                        } else {
                            OrganizationLogger.ORGANIZATION.error("ViewOpReceiver", "load contactors failed");
                            if (pageIndex == 0) {
                                state = ViewState.ERROR;
                            } else {
                                state = ViewState.PAGE_LOADING_ERROR;
                            }
                        }
                        department.setState(state);
                    }
                    // Runs on failure too, so the department is always republished with its
                    // selection marks refreshed.
                    applySelectionStates(department);
                    viewModel.getCurrentDepartment().setValue(department);
                });
    }

    /**
     * IDLE and ERROR are the only states that count as not loaded. LOADING counts as loaded, so
     * loadOrganizationTree does not start a second build while one is in flight.
     */
    private boolean isLoadedState(ViewState state) {
        switch (state) {
            case IDLE:
            case ERROR:
                return false;
            default:
                return true;
        }
    }

    /**
     * Marks selected ids as selected and checked ids as locked, then has the department recompute
     * its own check state from those marks.
     */
    private void applySelectionStates(Department department) {
        if (department.getContactors() == null || department.getContactors().isEmpty()) {
            return;
        }

        for (Contactor c : department.getContactors()) {
            if (viewModel.getUncheckedIds().contains(c.getId())) {
                c.setSelected(true);
            }
            if (viewModel.getCheckedIds().contains(c.getId())) {
                c.setLocked(true);
            }
        }

        department.updateCheckState();
    }

    /**
     * The listener is told first, while the avatars can still be found. The ids are then removed
     * from the selected set and cleared across the whole tree from the root, not just in the
     * current department.
     */
    private void deselectContacts(List<Long> needDeselectedIds) {
        if (deselectListener != null) {
            deselectListener.onDeselected(findContacts(needDeselectedIds));
        }

        viewModel.getUncheckedIds().removeAll(needDeselectedIds);
        Department current = viewModel.getCurrentDepartment().getValue();
        if (current == null) {
            return;
        }

        current.getRoot().selectByIds(needDeselectedIds, false);
        viewModel.getCurrentDepartment().setValue(current);
    }

    /**
     * Same order as deselection: notify, add the ids to the selected set, mark them across the
     * whole tree, then republish.
     */
    private void selectContacts(List<Long> selectedIds) {
        if (selectListener != null) {
            selectListener.onSelected(findContacts(selectedIds));
        }

        viewModel.getUncheckedIds().addAll(selectedIds);
        Department current = viewModel.getCurrentDepartment().getValue();
        if (current == null) {
            return;
        }
        current.getRoot().selectByIds(selectedIds, true);
        viewModel.getCurrentDepartment().setValue(current);
    }

    /**
     * Searches from the root department. An empty or null query clears the root's contactors and
     * returns an already completed task with an empty list. start == 1 is a new search, so the
     * list is cleared and the state is LOADING; any other start appends a page of 20. The
     * repository task is returned, and ContactQueryCallback records the result on the root.
     */
    public Task<List<Contactor>> queryContactors(String query, int start) {
        TaskCompletion<List<Contactor>> completion = new TaskCompletion<>();
        Department current = viewModel.getCurrentDepartment().getValue();
        if (current == null) {
            completion.setException(new Exception("department is null"));
            return completion.getTask();
        }
        current = current.getRoot();

        if (query == null || query.isEmpty()) {
            current.replaceContactors(null);
            viewModel.getCurrentDepartment().setValue(current);
            completion.setResult(new ArrayList<>());
            return completion.getTask();
        }

        current.setState(start == 1 ? ViewState.LOADING : ViewState.PAGE_LOADING);
        if (start == 1 && current.getContactors() != null) {
            current.getContactors().clear();
        }
        viewModel.getCurrentDepartment().setValue(current);

        Task<List<Contactor>> task = contactRepo.getOrganizationContactors(query, null, start, 20);
        // The query string goes into the callback's departmentId slot, and from there onto each
        // result through setDisplayName.
        task.addOnCompleteListener(new ContactQueryCallback(current, viewModel, query, start));

        return task;
    }

    /**
     * If a tree is already loaded, or is still loading, this only jumps back to its root.
     * Otherwise it starts a new root with id "-1". In mode 2 that root is left IDLE with no
     * request. In any other mode it fetches the tree and opens the returned department.
     */
    public void loadOrganizationTree() {
        if (viewModel.getCurrentDepartment().getValue() != null && isLoadedState(viewModel.getCurrentDepartment().getValue().getRoot().getState())) {
            viewModel.getCurrentDepartment().setValue(viewModel.getCurrentDepartment().getValue().getRoot());
            return;
        }

        OrganizationLogger.ORGANIZATION.info("ViewOpReceiver", "start build organization");

        Department rootDepartment = new Department("-1", null);
        if (viewModel.getMode() == 2) {
            rootDepartment.setState(ViewState.IDLE);
            viewModel.getCurrentDepartment().setValue(rootDepartment);
            return;
        }

        rootDepartment.setState(ViewState.LOADING);
        viewModel.getCurrentDepartment().setValue(rootDepartment);

        contactRepo.getDepartmentById(null)
                .addOnCompleteListener(task -> {
                    Department current = viewModel.getCurrentDepartment().getValue();
                    // If the current department was cleared while the request ran, the result is
                    // dropped.
                    if (current == null) {
                        return;
                    }

                    ViewState viewState;
                    if (task != null && task.isSuccessful()) {
                        Department department = task.getResult();
                        viewModel.getCurrentDepartment().setValue(department);
                        // Opening the fetched department triggers the first contactor page through
                        // openDepartment.
                        openDepartment(department.getId());
                        return;
                    } else if (task != null && task.getException() instanceof NoPermissionException) {
                        OrganizationLogger.ORGANIZATION.error("ViewOpReceiver", "no authority get department list");
                        viewState = ViewState.NO_AUTHORITY;
                    } else {
                        OrganizationLogger.ORGANIZATION.error("ViewOpReceiver", "get department tree failed");
                        viewState = ViewState.ERROR;
                    }
                    current.setState(viewState);
                    viewModel.getCurrentDepartment().setValue(current);
                });
    }

    /**
     * Locked ids cannot be deselected; the request is ignored.
     */
    public void deselectContact(long id) {
        if (viewModel.getCheckedIds().contains(id)) {
            return;
        }

        List<Long> deselectIds = new ArrayList<>();
        deselectIds.add(id);
        deselectContacts(deselectIds);
    }

    public void setClickListener(OnContactorClickListener listener) {
        clickListener = listener;
    }

    public void setDeselectListener(OnContactorDeselectedListener listener) {
        deselectListener = listener;
    }

    public void setSelectListener(OnContactorSelectedListener listener) {
        selectListener = listener;
    }

    public void onItemClick(Contactor item) {
        if (clickListener != null) {
            clickListener.onClick(item.getAvatar());
        }
    }

    /**
     * Does nothing while the view model's state data is LOADING, or when the id is not in the
     * current tree. A department that is IDLE or in ERROR starts loading its first page. Any other
     * listed state only refreshes the selection marks and republishes. LOADING has no case, so
     * opening a department again while its first page is in flight sends no second request.
     */
    public void openDepartment(String departmentId) {
        if (viewModel.getStateData().getValue() == ViewState.LOADING) {
            return;
        }

        Department runDepartment = viewModel.getCurrentDepartment().getValue();
        if (runDepartment == null) {
            return;
        }

        runDepartment = runDepartment.getRoot().findDepartment(departmentId);
        if (runDepartment == null) {
            return;
        }

        switch (runDepartment.getState()) {
            case IDLE:
            case ERROR:
                runDepartment.setState(ViewState.LOADING);
                viewModel.getCurrentDepartment().setValue(runDepartment);

                loadContactors(runDepartment, 0);
                break;
            case EMPTY:
            case NO_AUTHORITY:
                applySelectionStates(runDepartment);
                viewModel.getCurrentDepartment().setValue(runDepartment);
                break;
            case COMPLETE:
            case PAGE_LOADING:
            case PAGE_LOADING_ERROR:
            case PAGE_LOADING_FINISHED:
            case PAGE_LOADING_COMPLETE:
                applySelectionStates(runDepartment);
                viewModel.getCurrentDepartment().setValue(runDepartment);
                break;
        }
    }

    /**
     * Deselects only the current department's contactors that are selected and not locked;
     * selections in other departments stay.
     */
    public void deselectAll() {
        if (viewModel.getCurrentDepartment().getValue() == null) {
            return;
        }

        Department current = viewModel.getCurrentDepartment().getValue();
        if (current.getContactors() == null) {
            return;
        }
        List<Long> deselectIds = new ArrayList<>();
        for (Contactor c : current.getContactors()) {
            if (viewModel.getUncheckedIds().contains(c.getId()) && !viewModel.getCheckedIds().contains(c.getId())) {
                deselectIds.add(c.getId());
            }
        }

        deselectContacts(deselectIds);
    }

    /**
     * Locked ids cannot be selected either.
     */
    public void selectContact(long id) {
        if (viewModel.getCheckedIds().contains(id)) {
            return;
        }

        List<Long> selectIds = new ArrayList<>();
        selectIds.add(id);
        selectContacts(selectIds);
    }

    /**
     * Unlike the other accessors, this one also handles the view model returning no
     * current-department holder at all.
     */
    public Department getCurrentDepartment() {
        if (viewModel.getCurrentDepartment() == null) {
            return null;
        } else {
            return viewModel.getCurrentDepartment().getValue();
        }
    }

    public Department getParentDepartment() {
        if (viewModel.getCurrentDepartment().getValue() == null) {
            return null;
        } else {
            return viewModel.getCurrentDepartment().getValue().getParent();
        }
    }

    /**
     * Requests the next page only from states where the last page succeeded or failed.
     * PAGE_LOADING blocks duplicate requests, and PAGE_LOADING_FINISHED means there is nothing
     * left.
     */
    public void loadNextPage() {
        Department runDepartment = viewModel.getCurrentDepartment().getValue();
        if (runDepartment == null) {
            return;
        }

        switch (runDepartment.getState()) {
            case COMPLETE:
            case PAGE_LOADING_ERROR:
            case PAGE_LOADING_COMPLETE:
                runDepartment.setState(ViewState.PAGE_LOADING);
                viewModel.getCurrentDepartment().setValue(runDepartment);
                loadContactors(runDepartment, runDepartment.getPageIndex());
                break;
        }
    }

    /**
     * Selects every contactor of the current department. When all pages are already loaded it
     * selects directly; otherwise it fetches the full list, appends it, marks the department
     * finished and then selects. On failure it stores a failure-tip string resource id in the view
     * model's page index data.
     */
    public void loadAllContactors() {
        if (viewModel.getCurrentDepartment().getValue() == null) {
            return;
        }

        Department department = viewModel.getCurrentDepartment().getValue();
        if (department.getState() == ViewState.PAGE_LOADING_FINISHED) {
            selectDepartmentContactors(department);
            return;
        }

        contactRepo.getDepartmentContactorsById(department.getId())
                .addOnSuccessListener((List<Contactor> r) -> {
                    department.addContactors(r);
                    department.setState(ViewState.PAGE_LOADING_FINISHED);
                    selectDepartmentContactors(department);
                })
                .addOnFailureListener(e -> {
                    OrganizationLogger.ORGANIZATION.warn("ViewOpReceiver", "load all contactors failed");
                    viewModel.getPageIndexData().setValue(R.string.organization_select_failed_tips);
                });
    }

    /**
     * Turns a search page into a state on the root department. A pageType of 1 is the first page
     * and maps to EMPTY, COMPLETE or ERROR; any other value maps to the PAGE_LOADING variants. It
     * publishes with postValue, while the other paths in this class use setValue.
     */
    private static final class ContactQueryCallback implements CompleteCallback<List<Contactor>> {
        private final Department department;
        private final OrgContactViewModel viewModel;
        private final String departmentId;
        private final int pageType;

        public ContactQueryCallback(Department department, OrgContactViewModel viewModel, String departmentId, int pageType) {
            this.department = department;
            this.viewModel = viewModel;
            this.departmentId = departmentId;
            this.pageType = pageType;
        }

        @Override
        public void onComplete(Task<List<Contactor>> task) {
            ViewState state;
            if (task != null && task.isSuccessful()) {
                if (task.getResult() == null || task.getResult().isEmpty()) {
                    OrganizationLogger.ORGANIZATION.warn("ViewOpReceiver", "query contactors result: empty");
                    state = pageType == 1 ? ViewState.EMPTY : ViewState.PAGE_LOADING_FINISHED;
                    department.setState(state);
                } else {
                    List<Contactor> result = task.getResult();
                    for (Contactor c : result) {
                        c.setDisplayName(departmentId);
                    }

                    state = pageType == 1 ? ViewState.COMPLETE : ViewState.PAGE_LOADING_COMPLETE;
                    department.setState(state);
                    department.addContactors(result);
                }
            } else {
                OrganizationLogger.ORGANIZATION.error("ViewOpReceiver", "query contactors error");
                state = pageType == 1 ? ViewState.ERROR : ViewState.PAGE_LOADING_ERROR;
                department.setState(state);
            }
            viewModel.getCurrentDepartment().postValue(department);
        }
    }
}
