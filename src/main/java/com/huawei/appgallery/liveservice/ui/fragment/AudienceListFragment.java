/*
 * Shows the current link-mic users in a recycler list, with an empty-state layout when there are
 * none. onViewCreated calls initView, which wires the list and adapter and registers the fragment
 * as an audience listener with LiveCastSessionManager; clearUsers then loads the first snapshot.
 * Each onAudienceChanged reloads the whole list from the session manager, toggles the empty state
 * and sends the new size to the parent AudienceListDialogFragment as its tab title. onDestroyView
 * removes the listener again.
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
import com.huawei.appgallery.liveservice.adapter.LiveUserListAdapter;
import com.huawei.appgallery.liveservice.api.AudienceChangeListener;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AudienceListFragment extends Fragment implements AudienceChangeListener {
    private NodataWarnLayout noDataLayout;
    private HwRecyclerView recyclerView;
    private LiveUserListAdapter adapter;
    /**
     * Backing list handed to the adapter. refreshUserList refills this same list object in place
     * and then notifies the adapter.
     */
    private List<LiveCastUserInfo> userList;
    private View rootView;
    private Context context;
    /**
     * Set only when a reload finds that the parent fragment is an AudienceListDialogFragment.
     */
    private AudienceListDialogFragment parentDialog;

    public AudienceListFragment() {
    }

    /**
     * The list is cleared first, but refreshUserList then reloads it, so after this call it holds
     * the session manager's current users.
     */
    private void clearUsers() {
        this.userList.clear();
        this.refreshUserList();
    }

    /**
     * Needs rootView from onViewCreated and the context from onAttach. When rootView is null
     * nothing is created, and the fragment is not registered as a listener.
     */
    private void initView() {
        if (this.rootView == null) {
            LiveServiceLogger.INSTANCE.error("AudienceListFragment", "initView > mView is null!!!");
        } else {
            this.noDataLayout = this.rootView.findViewById(ViewIdConstants.no_data_view);
            this.recyclerView = this.rootView.findViewById(ViewIdConstants.mConnectionMainRecyclerView);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context);
            this.recyclerView.setLayoutManager(mLayoutManager);
            this.userList = new ArrayList<>();
            LiveCastSessionManager.getInstance().addAudienceListener(this);
            this.adapter = new LiveUserListAdapter(this.context, this.userList);
            this.recyclerView.setAdapter(this.adapter);
            this.noDataLayout.setWarnTextOne(this.getString(ResString.liveservice_dialog_no_uer));
            this.noDataLayout.setWarnImage(DrawableIds.live_service_no_user);
        }
    }

    private void refreshUserList() {
        this.userList.clear();
        // The user passed to onAudienceChanged is not used; every reload copies the full link-mic
        // user list.
        List<LiveCastUserInfo> tempList = LiveCastSessionManager.getInstance().getLinkMicUserList();
        this.userList.addAll(tempList);
        // The argument is true when the list is non-empty, which shows the list and hides the
        // empty-state layout.
        this.setNoDataVisible(!ListUtils.isListEmpty(this.userList));
        this.adapter.notifyDataSetChanged();
        this.updateParentTabTitle();
    }

    private void updateParentTabTitle() {
        Fragment parentFragment = this.getParentFragment();
        if (!(parentFragment instanceof AudienceListDialogFragment)) {
            LiveServiceLogger.INSTANCE.error("AudienceListFragment", "upTabLayoutTitle > parentFragment not implements ActionCallBack ");
        } else {
            this.parentDialog = (AudienceListDialogFragment) parentFragment;
            // Tab 0 is the only tab. For example, 5 users give the plural title for 5, and 0 users
            // restores the plain name.
            this.parentDialog.updateTabTitle(0, this.userList.size());
        }
    }

    private void setNoDataVisible(boolean visible) {
        // The flag means "has data": true shows the list and hides the empty view, and false does
        // the reverse.
        this.noDataLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        this.recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAudienceChanged(LiveCastUserInfo liveCastUserInfo) {
        this.refreshUserList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResLayout.live_service_fragment_dialog_content, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters together with the view, so audience callbacks stop once the list views are
        // gone.
        LiveCastSessionManager.getInstance().removeAudienceListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        this.initView();
        // Order matters: initView must create userList and the adapter before clearUsers uses
        // them.
        this.clearUsers();
    }
}
