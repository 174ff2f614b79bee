/*
 * Shows a group's services as a three-column grid of at most two service cells plus a trailing
 * "more" cell. onCreate reads the group id and admin flag from the resolved protocol arguments.
 * onCreateView takes a view model from the activity scope and inflates the root view.
 * onViewCreated seeds placeholder entries, then wires the adapter, which is refilled whenever the
 * view model's other-service list publishes a non-empty list. The serviceList field is the very
 * list instance handed to the adapter, and buildDisplayList rebuilds it in place.
 */
package com.huawei.appgallery.teamservice.stream.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.ServiceProvider;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.ui.IClassStreamServiceProtocol;
import com.huawei.appgallery.teamservice.stream.viewmodel.ClassStreamViewModel;

import java.util.ArrayList;
import java.util.List;

@ServiceRegistration(alias = "streamService", protocol = IClassStreamServiceProtocol.class)
public class ClassStreamServiceFragment extends Fragment {
    private long groupId;
    /**
     * Admin flag passed unchanged to the adapter and from there into every click target; it stays
     * 0 if no protocol resolves.
     */
    private int isAdmin;
    private FragmentWrapper protocolLoader = FragmentWrapper.wrap(this);
    private List<TeamServiceInfoBean> serviceList = new ArrayList<>();
    /**
     * Appended as the last element of every display list, so it must exist before buildDisplayList
     * runs.
     */
    private TeamServiceInfoBean moreService;
    private ViewGroup rootView;
    private ClassStreamViewModel viewModel;

    private void initServiceList() {
        // two placeholder entries followed by the "more" entry
        TeamServiceInfoBean teamServiceInfoBean = new TeamServiceInfoBean();
        moreService = new TeamServiceInfoBean();
        moreService.setName(getString(StringRes5.stream_more_service));
        serviceList.clear();
        serviceList.add(teamServiceInfoBean);
        serviceList.add(teamServiceInfoBean);
        serviceList.add(moreService);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = rootView.findViewById(ViewIds10.class_stream_services);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3)); // grid layout
        ServiceAdapter serviceAdapter = new ServiceAdapter();
        serviceAdapter.setGroupId(groupId);
        serviceAdapter.setIsAdmin(isAdmin);
        serviceAdapter.setContext(getContext());
        serviceAdapter.setServices(serviceList);
        recyclerView.setAdapter(serviceAdapter);
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed; a
        // list ListUtils reports empty leaves the current entries, such as the placeholders, on
        // screen.
        viewModel.otherServiceList.observe(getViewLifecycleOwner(), res -> {
            if (ListUtils.isListEmpty(res)) {
                TeamService.INSTANCE.warn("ClassStreamServiceFragment", "teamServiceInfoList is null");
                return;
            }
            List<TeamServiceInfoBean> serviceList = buildDisplayList(res);
            serviceAdapter.setServices(serviceList);
            serviceAdapter.notifyDataSetChanged();
        });

    }

    // at most two services, followed by the "more" entry
    public List<TeamServiceInfoBean> buildDisplayList(List<TeamServiceInfoBean> serviceList) {
        // Clears and refills the field list that the adapter already holds, so both see the new
        // entries; for example, five inputs give [s0, s1, more], one gives [s0, more] and an empty
        // list gives [more].
        this.serviceList.clear();
        if (serviceList.size() > 2) {
            int step = 0;
            while (step < 2) {
                this.serviceList.add(serviceList.get(step));
                step++;
            }
            this.serviceList.add(moreService);
        } else {
            this.serviceList.addAll(serviceList);
            this.serviceList.add(moreService);
        }
        return this.serviceList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceProvider.getService();
        // When no protocol resolves, groupId and isAdmin keep their default 0.
        IClassStreamServiceProtocol protocol = (IClassStreamServiceProtocol) protocolLoader.resolveArguments();
        if (protocol == null) {
            return;
        }
        this.groupId = protocol.getGroupId();
        this.isAdmin = protocol.getIsAdmin();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Activity scope shares this instance with anything else that uses the host activity's
        // ViewModelProvider.
        viewModel = new ViewModelProvider(requireActivity()).get(ClassStreamViewModel.class);
        rootView = (ViewGroup) layoutInflater.inflate(TeamServiceLayoutRes.stream_service_fragment, viewGroup, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initRecyclerView, which hands serviceList to the adapter and whose
        // observer calls buildDisplayList, which needs moreService.
        initServiceList();
        initRecyclerView();
    }

}
