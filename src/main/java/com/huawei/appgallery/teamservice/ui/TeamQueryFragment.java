/*
 * Shows the bot entrances of one group as a grid, with a title line that reports their count and
 * opens the group's service manager page. The group id and admin flag come from the
 * IQueryTeamInfoProtocol arguments in onCreate. The list is requested on every resume and again
 * whenever the push listener, registered in onViewCreated and removed in onDestroyView, calls
 * onRefresh. A completed query refills entranceList, and refreshView then shows either the grid
 * with a count or the no-data layout with an empty message. Tapping an entrance reports the
 * display and launches that service.
 */
package com.huawei.appgallery.teamservice.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.widget.NodataWarnLayout;
import com.huawei.appgallery.quicknotekit.ConfigIntegers;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil;
import com.huawei.appgallery.quicknotekit.QuickNoteDrawableIds3;
import com.huawei.appgallery.quicknotekit.StringRes4;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.TeamServiceCaller;
import com.huawei.appgallery.quicknotekit.TeamServiceQuery;
import com.huawei.appgallery.quicknotekit.TeamServiceUpdateHandler;
import com.huawei.appgallery.quicknotekit.TeamSessionManager;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoResult;
import com.huawei.appgallery.teamservice.api.ui.IQueryTeamInfoProtocol;
import com.huawei.appgallery.teamservice.bean.TeamServiceDisplayInfo;
import com.huawei.appgallery.teamservice.item.TeamEntranceListAdapter;
import com.huawei.appgallery.teamservice.report.ServiceDisplayInfo;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;
import com.huawei.appmarket.support.widget.SingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询群的bot数量
 */
@ServiceRegistration(alias = "teamInfo", protocol = IQueryTeamInfoProtocol.class)
public class TeamQueryFragment extends Fragment implements TeamEntranceListAdapter.EntranceClickListener,
        TeamServiceUpdateHandler.RefreshListener {
    private RecyclerView gridView;
    private TeamEntranceListAdapter entranceAdapter;
    private ViewGroup rootView;
    private RelativeLayout titleLayout;
    private TextView groupNumText;
    /**
     * Both stay 0 when onCreate finds no protocol, and are still used by the title link, the push
     * registration and every query.
     */
    private long groupId;
    private int isAdmin;

    private FragmentWrapper protocolHolder = FragmentWrapper.wrap(TeamQueryFragment.this);
    /**
     * The same object is handed to each adapter built here; updateData only clears and refills it
     * and never replaces it.
     */
    private List<TeamServiceInfoBean> entranceList = new ArrayList<>();

    private NodataWarnLayout nodataWarnLayout;

    private void initTitle() {
        titleLayout = rootView.findViewById(ViewIds10.teamservice_query_info_title);
        groupNumText = rootView.findViewById(ViewIds10.text_group_teamservice_num);
        titleLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The query carries groupId and isAdmin as they are at click time; for groupId 42
                // and isAdmin 1 it ends in groupId=42&isAdmin=1.
                JumpDispatcher.getInstance()
                        .dispatch(TeamQueryFragment.this.getActivity(),
                                "ui://TeamService/teamservicemanager?groupId=" + groupId + "&isAdmin="
                                        + isAdmin);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeamService.INSTANCE.info("TeamQueryFragment", "onCreate");
        IQueryTeamInfoProtocol protocol = (IQueryTeamInfoProtocol) protocolHolder.resolveArguments();
        if (protocol == null) {
            TeamService.INSTANCE.info("TeamQueryFragment", "protocol is null");
            return;
        }
        groupId = protocol.getGroupId();
        isAdmin = protocol.getIsAdmin();
        // The admin flag is also stored in the shared TeamSessionManager, not only in this
        // fragment.
        TeamSessionManager.getInstance().setAdmin(isAdmin);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(TeamServiceLayoutRes.teamservice_fragment_small_entrance,
                container, false);
        initViews();
        initTitle();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        gridView = null;
        // Uses the same key, the simple class name plus groupId, as the registration in
        // onViewCreated.
        TeamServiceUpdateHandler.unregisterPushListener(TeamQueryFragment.class.getSimpleName(), groupId);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume, so returning to this fragment reloads the list.
        requestTeamInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registers for push updates of this group; each push calls onRefresh, which runs a new
        // query.
        TeamServiceUpdateHandler.registerPushListener(TeamQueryFragment.class.getSimpleName(), groupId, this);
    }

    @Override
    public void onRefresh() {
        TeamService.INSTANCE.info("TeamQueryFragment", "team fragment update cache from push");
        requestTeamInfo();
    }

    private void initViews() {
        initNodataView(rootView);
        initRecyclerView(rootView);
    }

    private void initNodataView(ViewGroup viewGroup) {
        nodataWarnLayout = viewGroup.findViewById(ViewIds10.teamservice_nodata_view);

        // The layout may lack the no-data view, in which case the field stays null and
        // updateVisibility skips it.
        if (nodataWarnLayout != null) {
            nodataWarnLayout.setWarnImage(QuickNoteDrawableIds3.teamservice_no_team_service_result);
            nodataWarnLayout.setWarnTextOne(StringRes5.teamservice_no_team_service);
            nodataWarnLayout.setViewVisibility(NodataWarnLayout.ViewType.WARN_TEXTTWO, View.GONE);
            nodataWarnLayout.setViewVisibility(NodataWarnLayout.ViewType.WARN_BTN, View.GONE);
        }
    }

    private void initRecyclerView(ViewGroup viewGroup) {
        gridView = viewGroup.findViewById(ViewIds10.teamservice_gridview);
        // The grid view is looked up even without a context, but then no adapter or layout manager
        // is attached.
        if (getContext() == null) {
            return;
        }
        // The adapter must exist before updateGridColumns runs, since that method returns 0
        // without it and also passes the column count to the adapter.
        entranceAdapter = new TeamEntranceListAdapter(getContext(), entranceList);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), updateGridColumns());
        gridView.setLayoutManager(gridLayoutManager);
        gridView.setAdapter(entranceAdapter);
        entranceAdapter.setClickListener(this);
    }

    /**
     * Returns 0 while the fragment is detached or before the adapter is built; otherwise the
     * column count comes from an integer resource, a separate one when MultiWindowUtil says the
     * grid needs adjusting, and is also set as the adapter's maximum count.
     */
    private int updateGridColumns() {
        if (getActivity() == null || getContext() == null || entranceAdapter == null) {
            TeamService.INSTANCE.info("TeamQueryFragment", "setItemNumber getActivity getContext or "
                    + "entranceListAdapter is null");
            return 0;
        }
        int columns;
        if (MultiWindowUtil.isNeedAdjustGridLayout(getActivity())) {
            columns = getContext().getResources().getInteger(ConfigIntegers.teamservice_entrance_item_num_multi_window);
        } else {
            columns = getContext().getResources().getInteger(ConfigIntegers.teamservice_entrance_item_num);
        }
        entranceAdapter.setMaxCount(columns);
        return columns;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TeamService.INSTANCE.info("TeamQueryFragment", "onConfigurationChanged");

        // Recomputes the columns for the new configuration, applies them as the span count of the
        // existing grid layout manager and redraws through refreshView.
        int columns = updateGridColumns();
        RecyclerView.LayoutManager layoutManager = gridView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(columns);
        }
        refreshView();
    }

    private void setTextIfNotNull(TextView textView, String str) {
        if (textView != null && str != null) {
            textView.setText(str);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (getContext() == null) {
            TeamService.INSTANCE.info("TeamQueryFragment", "onItemClick getContext is null");
            return;
        }
        // position indexes entranceList directly, so adapter positions must match the list order.
        TeamServiceInfoBean bean = entranceList.get(position);
        ServiceDisplayInfo serviceDisplayInfo = new ServiceDisplayInfo();
        // displayAt 1 matches the 1 passed to TeamServiceDisplayInfo below.
        serviceDisplayInfo.displayAt = 1;
        serviceDisplayInfo.serviceId = bean.getId();
        serviceDisplayInfo.serviceName = bean.getName();
        serviceDisplayInfo.groupId = groupId;
        TeamBIReportUtil.reportTeamServiceDisplay(serviceDisplayInfo);
        // The bean must carry a platform URI with an Android entry, since the launch URI is read
        // through both without checks.
        TeamServiceDisplayInfo info = new TeamServiceDisplayInfo(bean.getId(), isAdmin,
                bean.getPlatformUri().getAndroid().getUri(), 1, bean.getAppId(), groupId, bean.getIsGlobal(),
                bean.getSites());
        TeamServiceCaller.callService(getContext(), info);
    }

    private void updateData(List<TeamServiceInfoBean> data) {
        TeamService.INSTANCE.info("TeamQueryFragment", "onUpdateData");
        // A null list clears the entrances, so refreshView then shows the empty state; a result of
        // three beans leaves entranceList with exactly those three.
        entranceList.clear();
        if (data != null) {
            entranceList.addAll(data);
        }
        TeamService.INSTANCE.info("TeamQueryFragment", "entranceList size =" + entranceList.size());
        refreshView();
    }

    private void refreshView() {
        // Query callbacks can arrive after the fragment is detached; without a context nothing is
        // updated.
        if (getContext() == null) {
            TeamService.INSTANCE.info("TeamQueryFragment", "onRefreshView getContext is null");
            return;
        }
        TeamService.INSTANCE.info("TeamQueryFragment", "do onRefreshView entranceList:" + entranceList);
        // On an empty list the title shows the empty message and the no-data layout replaces the
        // grid. Otherwise the plural resource gets the size both as quantity and as format
        // argument, so three entrances select the plural form and insert 3.
        if (ListUtils.isListEmpty(entranceList)) {
            setTextIfNotNull(groupNumText, getContext().getString(
                    StringRes5.teamservice_bot_list_is_empty));
            updateVisibility(false);
        } else {
            setTextIfNotNull(groupNumText, getContext().getResources().getQuantityString(
                    StringRes4.teamservice_bot_list_num, entranceList.size(), entranceList.size()));
            updateVisibility(true);
            refreshAdapter();
        }
    }

    /**
     * Queries the group's entrances asynchronously; a result is used only when the task succeeded
     * and carries a non-null service list, otherwise refreshView redraws whatever entranceList
     * already holds.
     */
    private void requestTeamInfo() {
        Task<TeamServiceInfoResult> queryTask = TeamServiceQuery.getInstance().queryTeamInfo(groupId,
                isAdmin, 1);
        queryTask.addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null
                    && task.getResult().getTeamServiceInfo() != null) {
                updateData(task.getResult().getTeamServiceInfo());
            } else {
                TeamService.INSTANCE.info("TeamQueryFragment", "task is not successful");
                refreshView();
            }
        });
    }

    private void refreshAdapter() {
        TeamService.INSTANCE.info("TeamQueryFragment", "notifyDataSetChanged");
        // An adapter missing here is rebuilt on the same entranceList before observers are told
        // the data changed.
        if (entranceAdapter == null && getContext() != null) {
            entranceAdapter = new TeamEntranceListAdapter(getContext(), entranceList);
        }
        if (entranceAdapter != null) {
            entranceAdapter.notifyDataSetChanged();
        }
    }

    private void updateVisibility(boolean isVisible) {
        // The grid and the no-data layout are always set to opposite states, one VISIBLE and the
        // other GONE.
        setVisibilityIfChanged(gridView, isVisible ? View.VISIBLE : View.GONE);
        setVisibilityIfChanged(nodataWarnLayout, isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Skips null views, which occur before the views are found or after onDestroyView clears
     * gridView, and only calls setVisibility when the value differs.
     */
    private void setVisibilityIfChanged(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
