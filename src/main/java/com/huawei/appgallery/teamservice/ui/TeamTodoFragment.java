package com.huawei.appgallery.teamservice.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.GroupTodoManager;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.RegexUtils;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.TeamServiceCaller;
import com.huawei.appgallery.quicknotekit.TodoServiceUtil;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.api.TodoServicesResult;
import com.huawei.appgallery.teamservice.api.ui.IQueryTeamInfoProtocol;
import com.huawei.appgallery.teamservice.bean.TeamServiceDisplayInfo;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoBean;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoResult;
import com.huawei.appgallery.teamservice.bean.todo.TodoInfo;
import com.huawei.appgallery.teamservice.item.TeamListItemDecoration;
import com.huawei.appgallery.teamservice.item.TeamTodoListAdapter;
import com.huawei.appgallery.teamservice.report.ServiceDisplayInfo;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微应用待办
 */
@ServiceRegistration(alias = "teamTodo", protocol = IQueryTeamInfoProtocol.class)
public class TeamTodoFragment extends Fragment implements TeamTodoListAdapter.TodoClickListener,
        GroupTodoManager.PushListener, TodoServiceUtil.TodoListener {
    private HwRecyclerView todoRecyclerView;
    private TeamTodoListAdapter todoAdapter;
    private ViewGroup rootView;
    private long groupId;
    private int isAdmin;
    private FragmentWrapper protocolHolder = FragmentWrapper.wrap(this);
    private long userId = 0L;
    /**
     * Last result applied or received from a query; refreshTodoList replaces it.
     */
    private TeamServicesTodoResult todoData = null;
    private List<TeamServicesTodoBean> todoList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeamService.INSTANCE.info("TeamTodoFragment", "onCreate..");

        IQueryTeamInfoProtocol protocol = (IQueryTeamInfoProtocol) protocolHolder.resolveArguments();
        if (protocol == null) {
            TeamService.INSTANCE.info("TeamTodoFragment", "protocol is null");
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Without a protocol there is no group to load, so the fragment removes itself;
            // commitAllowingStateLoss lets this commit run even after the activity's state was
            // saved.
            transaction.remove(TeamTodoFragment.this);
            transaction.commitAllowingStateLoss();
            return;
        }
        groupId = protocol.getGroupId();
        isAdmin = protocol.getIsAdmin();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(TeamServiceLayoutRes.teamservice_fragment_todo_cell, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        initRecyclerView(rootView);
    }

    private boolean canLoadData() {
        // Gates both the push registration and every resume query: the admin flag must pass
        // RegexUtils.isAvailableAdmin and the group id must be positive, so groupId 0 blocks
        // loading here.
        return RegexUtils.isAvailableAdmin(isAdmin) && groupId > 0;
    }

    private void initRecyclerView(ViewGroup viewGroup) {
        todoRecyclerView = viewGroup.findViewById(ViewIds10.teamservice_todo_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        todoRecyclerView.setLayoutManager(linearLayoutManager);
        // Set after the manager is attached; items are laid out side by side.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        todoAdapter = new TeamTodoListAdapter(getContext(), todoList);
        todoRecyclerView.setAdapter(todoAdapter);
        todoRecyclerView.addItemDecoration(new TeamListItemDecoration());
        todoAdapter.setClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!canLoadData()) {
            return;
        }
        requestTodoList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TeamService.INSTANCE.info("TeamTodoFragment", "onViewCreated");
        if (!canLoadData()) {
            return;
        }
        // push数据监听
        GroupTodoManager.registerPushListener(groupId, TeamTodoFragment.this);
        // 待办回调监听
        TodoServiceUtil.getInstance().setListener(this);
    }

    /**
     * 获取待办数据
     */
    private void requestTodoList() {
        TodoServiceUtil.getInstance().getServicesTodo(groupId, userId).addOnCompleteListener(new CompleteCallback<TodoServicesResult>() {
            @Override
            public void onComplete(Task<TodoServicesResult> task) {
                if (task.isSuccessful() && task.getResult() != null
                        && task.getResult().getServices() != null) {
                    TeamService.INSTANCE.info("TeamTodoFragment", "task is successfully");
                    // The result is cast to TeamServicesTodoResult, the type refreshTodoList
                    // needs.
                    todoData = (TeamServicesTodoResult) task.getResult();
                    refreshTodoList(todoData);
                } else {
                    TeamService.INSTANCE.info("TeamTodoFragment", "task is not successful");
                }
            }
        });
    }

    /**
     * 刷新待办列表
     *
     */
    private void refreshTodoList(TeamServicesTodoResult todoResult) {
        if (isVisible()) {
            todoData = todoResult;
            List<TeamServicesTodoBean> todoBeans = todoData.getServices();
            if (todoBeans == null) {
                TeamService.INSTANCE.error("TeamTodoFragment", "services list is null");
                return;
            }
            todoList.clear();
            for (TeamServicesTodoBean service : todoBeans) {
                boolean result = TodoServiceUtil.getInstance().isTodoVisible(service, isAdmin);
                if (result) {
                    todoList.add(service);
                }
            }
            // 通知待办数量
            GroupTodoManager.dispatchTodoUpdate(groupId, todoList.size());
            todoAdapter.setTodoList(todoList);
        } else {
            TeamService.INSTANCE.warn("TeamTodoFragment", "fragment is invisible, do not refresh ui");
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (todoList.isEmpty() || todoList.get(position) == null) {
            TeamService.INSTANCE.warn("TeamTodoFragment", "data error");
            return;
        }
        TeamServicesTodoBean todoBean = todoList.get(position);
        TodoInfo todoInfo = todoBean.getTodoInfo();

        // 调用afk
        if (todoInfo != null && todoInfo.getNeedAck() == 1) {
            TeamService.INSTANCE.info("TeamTodoFragment", "request afk server");
            TodoServiceUtil.getInstance().ackTodo(groupId, Long.parseLong(todoBean.getAppId()), 0L,
                    userId);
        }

        ServiceDisplayInfo serviceDisplayInfo = new ServiceDisplayInfo();
        serviceDisplayInfo.displayAt = 3; // 3 待办
        serviceDisplayInfo.serviceId = todoBean.getId(); // 服务Id
        serviceDisplayInfo.serviceName = todoBean.getName(); // 服务Name
        serviceDisplayInfo.groupId = groupId; // 群组Id
        TeamBIReportUtil.reportTeamServiceDisplay(serviceDisplayInfo);
        TeamServiceDisplayInfo info = new TeamServiceDisplayInfo(todoBean.getId(), isAdmin,
                todoBean.getPlatformUri().getAndroid().getUri(), 3, todoBean.getAppId(), groupId,
                todoBean.getIsGlobal(), todoBean.getSites());
        // A non-empty content key replaces the name in the display info before the service is
        // called.
        if (todoInfo != null && !TextUtils.isEmpty(todoInfo.getContentKey())) {
            info.name = todoInfo.getContentKey();
        }
        TeamServiceCaller.callService(getContext(), info);
    }

    @Override
    public void onTodoReceived(TeamServicesTodoResult todoResult) {
        refreshTodoList(todoResult);
    }

    /**
     * pushSdk的监听
     */
    @Override
    public void onTodoRefresh() {
        TeamService.INSTANCE.debug("TeamTodoFragment", "receive push msg.");
        requestTodoList();
    }
}
