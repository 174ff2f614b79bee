/*
 * Hosts the contact picker in one of three modes read from its protocol. Mode 0 browses
 * departments. Mode 1 adds selection listeners, select-all state and toast messages. Mode 2 shows
 * only query results and has no navigator. User actions become operations pushed onto an
 * OperationQueue, which work through a ContactViewOperator over the activity-scoped
 * OrgContactViewModel, and the views follow that model through LiveData observers. onCreate must
 * run before onCreateView because every init method uses the queue, data source and view model it
 * creates. ContactorPicker setters return early outside the modes they apply to.
 */
package com.huawei.educenter.organization.impl.contact.view;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ContactNavigatorAdapter;
import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.OperationQueue;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds2;
import com.huawei.educenter.organization.api.ui.ContactorPicker;
import com.huawei.educenter.organization.api.ui.IOrgContactProtocol;
import com.huawei.educenter.organization.api.ui.OnContactorClickListener;
import com.huawei.educenter.organization.api.ui.OnContactorDeselectedListener;
import com.huawei.educenter.organization.api.ui.OnContactorSelectedListener;
import com.huawei.educenter.organization.impl.contact.view.contact.ContactAdapter;
import com.huawei.educenter.organization.impl.contact.view.contact.ContactRecyclerView;
import com.huawei.educenter.organization.impl.contact.viewmodel.OrgContactViewModel;
import com.huawei.educenter.organization.impl.contact.viewmodel.ViewModelFactory;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.BuildOrganizationOp;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.GetCurrentDepartmentIdOp;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.GetParentDepartmentIdOp;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.LoadMoreContactorsOp;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.QueryContactorsOp;
import com.huawei.educenter.organization.impl.contact.viewmodel.operation.op.ShowDepartmentOp;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

@ServiceRegistration(alias = "OrgContactFragment", protocol = IOrgContactProtocol.class)
public class OrgContactFragment extends Fragment implements ContactorPicker {

    /**
     * Stays 1 when no protocol arguments are resolved. Any value other than 0, 1 or 2 makes
     * initContactList throw.
     */
    private int mode = 1;

    /**
     * Obtained from the activity's ViewModelProvider, so fragments of this class in the same
     * activity get one shared instance. The factory, and with it the mode, is only used when that
     * instance is first created.
     */
    private OrgContactViewModel viewModel;

    private OperationQueue operationQueue;

    /**
     * Wraps the view model; the operations, both adapters and the back callback all act through
     * this one object.
     */
    private ContactViewOperator contactDataSource;

    private BackPressCallback backPressCallback;

    /**
     * On every scroll event, saves the first visible position and that item's top offset into the
     * current department object.
     */
    private void addScrollListener(final ContactRecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // Nothing is stored while no department is set.
                if (viewModel.getCurrentDepartment().getValue() == null) {
                    return;
                }
                int offset = layoutManager.findFirstVisibleItemPosition();
                viewModel.getCurrentDepartment().getValue().setScrollPosition(offset);

                // findViewByPosition gives null when nothing is laid out at that position, for
                // example -1 from an empty list. In that case the position is saved but the offset
                // is left unchanged.
                View view = layoutManager.findViewByPosition(offset);
                if (view == null) {
                    return;
                }
                // getTop is the item's pixel offset from the top of the list, which is zero or
                // negative when the item is partly scrolled off. Passing the same position and
                // offset to scrollToPositionWithOffset puts the list back at this spot.
                viewModel.getCurrentDepartment().getValue().setScrollOffset(view.getTop());
            }
        });
    }

    /**
     * The callback starts disabled and is bound to the view's lifecycle, so it is removed together
     * with the view. Whenever the root LiveData emits false, the callback is enabled and back goes
     * through the queue instead of the activity.
     */
    private void initBackPressCallback() {
        backPressCallback = new BackPressCallback(
                false, operationQueue, contactDataSource
        );
        requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), backPressCallback);
        viewModel.getRootData().observe(getViewLifecycleOwner(), root -> backPressCallback.setEnabled(!root));
    }

    /**
     * captureData carries the item position first and the pixel offset second.
     */
    private void scrollToSavedPosition(ContactRecyclerView contactRecyclerView, Pair<Integer, Integer> captureData) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) contactRecyclerView.getLayoutManager());
        if (layoutManager == null) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(captureData.first, captureData.second);
    }

    private void initInputParams() {
        OrganizationLogger.ORGANIZATION.info("OrgContactFragment", "initInputParams");
        final IOrgContactProtocol protocol =
                (IOrgContactProtocol) FragmentWrapper.wrap(this).resolveArguments();
        if (protocol != null) {
            this.mode = protocol.getMode();
        }
    }

    private void initContactList(final View root) {
        OrganizationLogger.ORGANIZATION.info("OrgContactFragment", "initContact");
        final ContactRecyclerView contactRecyclerView = root.findViewById(ViewIds2.organization_contact_items);
        // The adapter shares the fragment's queue and data source.
        final ContactAdapter contactAdapter = new ContactAdapter(mode, operationQueue, contactDataSource);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        contactRecyclerView.setAdapter(contactAdapter);
        contactRecyclerView.setLayoutManager(layoutManager);
        contactRecyclerView.enableBottomOverScroll(false);

        // State and contactor data are observed in every mode; the branches below add what each
        // mode needs.
        viewModel.getStateData().observe(getViewLifecycleOwner(), contactAdapter::setViewState);

        viewModel.getContactorsData().observe(getViewLifecycleOwner(), contactAdapter::updateContactors);
        // Modes 0 and 1 share department children, load-more at the list's end, back handling and
        // scroll restore. Mode 1 also observes select-all state and shows each page index value as
        // a short toast. Mode 2 only continues the current query at the list's end.
        switch (mode) {
            case 0:
                viewModel.getChildrenData().observe(getViewLifecycleOwner(), contactAdapter::updateDepartments);

                // At the end of the list, a LoadMoreContactorsOp is added with addFirst and run at
                // once.
                contactRecyclerView.setOnScrollEndListener(() -> {
                    OperationQueue oq = operationQueue;
                    oq.addFirst(new LoadMoreContactorsOp(contactDataSource));
                    oq.runFirst();
                });
                initBackPressCallback();
                addScrollListener(contactRecyclerView);
                viewModel.getCountData().observe(getViewLifecycleOwner(),
                        captureData -> scrollToSavedPosition(contactRecyclerView, captureData));
                break;
            case 1:
                viewModel.getChildrenData().observe(getViewLifecycleOwner(), contactAdapter::updateDepartments);

                viewModel.getCheckStateData().observe(getViewLifecycleOwner(), contactAdapter::updateSelectAll);

                contactRecyclerView.setOnScrollEndListener(() -> {
                    OperationQueue oq = operationQueue;
                    oq.addFirst(new LoadMoreContactorsOp(contactDataSource));
                    oq.runFirst();
                });
                initBackPressCallback();
                addScrollListener(contactRecyclerView);
                viewModel.getCountData().observe(getViewLifecycleOwner(),
                        captureData -> scrollToSavedPosition(contactRecyclerView, captureData));
                viewModel.getPageIndexData().observe(
                        getViewLifecycleOwner(),
                        index -> ToastHelper.makeResToast(requireActivity(), index, Toast.LENGTH_SHORT).show()
                );
                break;
            case 2:
                // Instead of adding a new operation, this asks the queue to advance the
                // QueryContactorsOp type that queryContactors adds.
                contactRecyclerView.setOnScrollEndListener(
                        () -> operationQueue.advanceOperation(QueryContactorsOp.class));
                break;
            default:
                // Reached for any mode outside 0 to 2, which stops view creation.
                throw new IllegalArgumentException("error input parameter: mode");
        }
    }

    private void initNavigator(final View root) {
        OrganizationLogger.ORGANIZATION.info("OrgContactFragment", "initNavigator");
        final HwRecyclerView navigatorRecyclerView = root
                .findViewById(ViewIds2.organization_contact_navigator);
        // In mode 2 the navigator is hidden and gets no adapter or observer.
        if (mode == 2) {
            navigatorRecyclerView.setVisibility(View.GONE);
            return;
        }
        final ContactNavigatorAdapter navigatorAdapter = new ContactNavigatorAdapter(operationQueue, contactDataSource);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        navigatorRecyclerView.setAdapter(navigatorAdapter);
        navigatorRecyclerView.setLayoutManager(layoutManager);
        navigatorRecyclerView.enableBottomOverScroll(false);

        viewModel.getDepartmentPathData().observe(getViewLifecycleOwner(), path -> {
            navigatorAdapter.submitList(path);
            // Scrolls to the last entry of the submitted path; with an empty path this passes -1.
            navigatorRecyclerView.scrollToPosition(navigatorAdapter.getItemCount() - 1);
        });
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        OrganizationLogger.ORGANIZATION.info("OrgContactFragment", "onCreate");
        super.onCreate(savedInstanceState);
        // The mode must be known before the view model is built, because ViewModelFactory receives
        // it.
        initInputParams();
        viewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory(mode)).get(OrgContactViewModel.class);
        operationQueue = new OperationQueue();
        // Created once per fragment instance and shared with the adapters and the back callback
        // built in onCreateView.
        contactDataSource = new ContactViewOperator(viewModel);
        final OperationQueue queue = operationQueue;
        // The first operation is queued before any view exists. Its results reach the views
        // through LiveData, which gives observers registered later the latest value.
        queue.addFirst(new BuildOrganizationOp(contactDataSource));
        queue.runFirst();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        OrganizationLogger.ORGANIZATION.info("OrgContactFragment", "onCreateView");
        final View root = inflater.inflate(
                LayoutResources.organization_fragment_org_contact, container, false);
        initNavigator(root);
        initContactList(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        OrganizationLogger.ORGANIZATION.info("OrgContactFragment", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Only mode 1 changes the view here; the other modes break at once.
        switch (mode) {
            case 0:
            case 2:
            default:
                break;
            case 1:
                int emuiVersion = EmuiSupportUtil.getInstance().getEmuiVersion();
                // On right-to-left layouts, when EmuiSupportUtil reports a version of 9 or higher,
                // the whole fragment view is rotated 180 degrees.
                if (LayoutUtils.isLayoutRtl(getActivity()) && emuiVersion >= 9) {
                    view.setRotation(180);
                }
        }
    }

    @Override
    public void queryContactors(final String prefix) {
        OrganizationLogger.ORGANIZATION.info("OrgContactFragment", "queryContactors");
        // Queries only apply in mode 2; other modes drop the prefix without any effect.
        if (mode != 2) {
            return;
        }
        final OperationQueue queue = operationQueue;
        // Each call adds a new QueryContactorsOp and runs it, so each text change in the query
        // activity starts a fresh query.
        queue.addFirst(new QueryContactorsOp(contactDataSource, prefix));
        queue.runFirst();
    }

    @Override
    public void setOnClickContactorListener(final OnContactorClickListener l) {
        // Unlike the selection setters, this one applies in every mode.
        contactDataSource.setClickListener(l);
    }

    @Override
    public void setOnDeselectedListener(final OnContactorDeselectedListener l) {
        if (mode != 1) {
            return;
        }
        contactDataSource.setDeselectListener(l);
    }

    @Override
    public void setOnSelectedListener(final OnContactorSelectedListener l) {
        if (mode != 1) {
            return;
        }
        contactDataSource.setSelectListener(l);
    }

    @Override
    public void setPreSelectedContactors(List<Long> contactors) {
        OrganizationLogger.ORGANIZATION.info("OrgContactFragment", "setPreSelectedContactors");
        if (mode != 1) {
            return;
        }
        // The ids are recorded as checked. Both operations are then added with addFirst, and
        // unwindTo(2) is called to match the two just added. setSelectedContactors and the back
        // callback use the same pair of steps and differ only in how the department id is found.
        viewModel.setCheckedIds(contactors);
        final OperationQueue queue = operationQueue;
        queue.addFirst(new GetCurrentDepartmentIdOp(contactDataSource));
        queue.addFirst(new ShowDepartmentOp(contactDataSource, null));
        queue.unwindTo(2);
    }

    @Override
    public void setSelectedContactors(List<Long> contactors) {
        OrganizationLogger.ORGANIZATION.info("OrgContactFragment", "setSelectedContactors");
        if (mode != 1) {
            return;
        }
        // Records the ids through setUncheckedIds, then refreshes the current department with the
        // same steps as setPreSelectedContactors.
        viewModel.setUncheckedIds(contactors);
        final OperationQueue queue = operationQueue;
        queue.addFirst(new GetCurrentDepartmentIdOp(contactDataSource));
        queue.addFirst(new ShowDepartmentOp(contactDataSource, null));
        queue.unwindTo(2);
    }

    /**
     * Keeps the queue and data source directly; as a static nested class it holds no reference to
     * the fragment.
     */
    private static final class BackPressCallback extends OnBackPressedCallback {

        private final OperationQueue operationQueue;

        private final ContactViewOperator contactDataSource;

        public BackPressCallback(
                final boolean enabled,
                final OperationQueue operationQueue,
                final ContactViewOperator contactDataSource) {
            super(enabled);
            this.operationQueue = operationQueue;
            this.contactDataSource = contactDataSource;

        }

        @Override
        public void handleOnBackPressed() {
            // Guards direct calls; the dispatcher itself only invokes callbacks that are enabled.
            if (!isEnabled()) {
                return;
            }
            OperationQueue oq = operationQueue;
            // Looks up the parent department id, then shows that department using the same
            // two-operation pattern as the selection setters.
            oq.addFirst(new GetParentDepartmentIdOp(contactDataSource));
            oq.addFirst(new ShowDepartmentOp(contactDataSource, null));
            oq.unwindTo(2);
        }
    }
}
