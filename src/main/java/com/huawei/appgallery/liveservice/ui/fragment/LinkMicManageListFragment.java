/*
 * Child list in the link-mic dialog that shows the users waiting in the session's link-mic queue,
 * with a no-data view when the queue is empty. onViewCreated wires the views, registers this
 * fragment as an audience listener and loads the list, and each audience change reloads it. After
 * every load the count is pushed to the first tab title of the parent dialog. The listener
 * registration is undone in onDestroyView.
 */
package com.huawei.appgallery.liveservice.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.foundation.ui.framework.widget.NodataWarnLayout;
import com.huawei.appgallery.liveservice.adapter.LinkMicListAdapter;
import com.huawei.appgallery.liveservice.api.AudienceChangeListener;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请上麦列表 fragment
 */
public class LinkMicManageListFragment extends Fragment implements AudienceChangeListener {
    private HwRecyclerView recyclerView;
    private LinkMicListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so each load refills it in place and the
     * adapter shows the new contents after notifyDataSetChanged.
     */
    private List<LiveCastUserInfo> userList;
    private NodataWarnLayout noDataLayout;
    /**
     * 父弹窗
     */
    private LinkMicListDialogFragment linkMicListDialogFragment;

    /**
     * 刷新列表
     */
    private void refreshList() {
        loadLinkMicUsers();
    }

    /**
     * 设置列表数据
     */
    private void loadLinkMicUsers() {
        // Clearing before refilling keeps the shared list equal to the current queue, with no
        // entries left over from earlier loads.
        userList.clear();
        List<LiveCastUserInfo> linkMicQueue = LiveCastSessionManager.getInstance().getLinkMicQueue();
        userList.addAll(linkMicQueue);
        // Passes true when the list has content, so an empty queue shows the no-data layout and
        // hides the recycler.
        updateEmptyState(!ListUtils.isListEmpty(userList));
        adapter.notifyDataSetChanged();
        notifyParentCount();
    }

    private void notifyParentCount() {
        Fragment fragment = getParentFragment();
        // The parent should be the link-mic dialog, because its pager adds this fragment through
        // the child fragment manager; any other parent is logged and the title is left unchanged.
        if (!(fragment instanceof LinkMicListDialogFragment)) {
            LiveServiceLogger.INSTANCE.error("AudienceListFragment", "upTabLayoutTitle > parentFragment not implements ActionCallBack ");
            return;
        }
        linkMicListDialogFragment = (LinkMicListDialogFragment) fragment;
        // Index 0 is the tab this fragment occupies in the dialog.
        linkMicListDialogFragment.updateTabTitle(0, userList.size());
    }

    private void updateEmptyState(boolean isHavaContent) {
        noDataLayout.setVisibility(isHavaContent ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(isHavaContent ? View.VISIBLE : View.GONE);
    }

    private void initViews(View view) {
        noDataLayout = view.findViewById(ViewIdConstants.no_data_view);
        recyclerView = view.findViewById(ViewIdConstants.mConnectionMainRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Created here, before the adapter, which is given this exact list.
        userList = new ArrayList<>();
        LiveCastSessionManager.getInstance().addAudienceListener(this);
        adapter = new LinkMicListAdapter(getContext(), userList);
        recyclerView.setAdapter(adapter);
        noDataLayout.setWarnTextOne(getString(ResString.liveservice_dialog_no_linkmic_uer));
        noDataLayout.setWarnImage(DrawableIds.live_service_no_user);
    }

    @Override
    public void onAudienceChanged(LiveCastUserInfo userInfo) {
        //刷新申请上麦
        loadLinkMicUsers();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResLayout.live_service_fragment_dialog_content, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initViews so that a destroyed view stops receiving audience
        // callbacks.
        LiveCastSessionManager.getInstance().removeAudienceListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Initial load once the views and the listener exist; later loads come from
        // onAudienceChanged.
        refreshList();
    }
}
