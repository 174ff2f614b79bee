/*
 * Lists the live session's audience inside LinkMicListDialogFragment and keeps the count in that
 * dialog's tab title. When its view is set up it registers with the session manager as an audience
 * listener. Each change refills the local list from the manager, toggles between the list and an
 * empty-state view, and updates tab 1 of the parent. The listener is removed in onDestroyView.
 */
package com.huawei.appgallery.liveservice.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.foundation.ui.framework.widget.NodataWarnLayout;
import com.huawei.appgallery.liveservice.adapter.LinkMicListAdapter;
import com.huawei.appgallery.liveservice.api.AudienceChangeListener;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LinkMicInviteListFragment extends Fragment implements AudienceChangeListener {

    private static final String TAG = "AudienceListFragment";

    private NodataWarnLayout noDataLayout;
    private HwRecyclerView recyclerView;

    private LinkMicListAdapter adapter;
    // 观众列表
    private List<LiveCastUserInfo> userList;
    private Context context;
    private LinkMicListDialogFragment parentDialog;

    /**
     * refreshUserList clears the list again and reloads the whole audience, so the result equals a
     * plain refresh.
     */
    private void clearUsers() {
        userList.clear();
        refreshUserList();
    }

    private void refreshUserList() {
        userList.clear();
        userList.addAll(LiveCastSessionManager.getInstance().getAudienceList());
        // The argument means not-empty. An empty audience hides the list and shows the no-user
        // view.
        updateEmptyState(!ListUtils.isListEmpty(userList));
        adapter.notifyDataSetChanged();
        updateParentTabTitle();
    }

    /**
     * Works only when nested in LinkMicListDialogFragment. Tab index 1 receives the current count;
     * three users, for example, gives 3.
     */
    private void updateParentTabTitle() {
        Fragment fragmentTemp = getParentFragment();
        if (!(fragmentTemp instanceof LinkMicListDialogFragment)) {
            LiveServiceLogger.INSTANCE.error(TAG, "upTabLayoutTitle > parentFragment not implements ActionCallBack ");
            return;
        }
        parentDialog = (LinkMicListDialogFragment) fragmentTemp;
        parentDialog.updateTabTitle(1, userList.size());
    }

    private void initView(View view) {
        noDataLayout = view.findViewById(ViewIdConstants.no_data_view);
        recyclerView = view.findViewById(ViewIdConstants.mConnectionMainRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        userList = new ArrayList<>();
        // Added here and removed in onDestroyView, so each created view registers once.
        LiveCastSessionManager.getInstance().addAudienceListener(this);
        adapter = new LinkMicListAdapter(context, userList);
        recyclerView.setAdapter(adapter);
        noDataLayout.setWarnTextOne(getString(ResString.liveservice_dialog_no_uer));
        noDataLayout.setWarnImage(DrawableIds.live_service_no_user);
    }

    private void updateEmptyState(boolean isNotEmpty) {
        noDataLayout.setVisibility(isNotEmpty ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(isNotEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager and adapter built in initView.
        this.context = context;
    }

    @Override
    public void onAudienceChanged(LiveCastUserInfo liveCastUserInfo) {
        refreshUserList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResLayout.live_service_fragment_dialog_content, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveCastSessionManager.getInstance().removeAudienceListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        clearUsers();
    }

}
