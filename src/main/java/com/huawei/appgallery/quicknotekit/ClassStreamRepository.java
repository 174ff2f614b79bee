package com.huawei.appgallery.quicknotekit;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.TodoRefreshApi;
import com.huawei.appgallery.teamservice.api.TodoUpdateListener;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoBean;
import com.huawei.appgallery.teamservice.stream.model.server.ServerCode;
import com.huawei.appgallery.teamservice.stream.model.server.StreamCardEntry;
import com.huawei.appgallery.teamservice.stream.model.server.StreamProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the class stream page: the stream cards of a group, paged through StreamProxy, the to-do
 * of the group notice service and the team services shown at a display position.
 */
public class ClassStreamRepository {
    private static final String TAG = "ClassStreamRepository";

    /**
     * The group notice service, whose to-do the page shows.
     */
    private static final String NOTICE_SERVICE_ID = "1011";

    private final StreamProxy streamProxy = new StreamProxy();

    private final TodoRefreshApi todoRefreshApi = new GroupTodoManager();

    /**
     * Result of each page load, for the footer.
     */
    private final MutableLiveData<ServerCode> completeCode = new MutableLiveData<>();

    /**
     * Result of each load that changed the card list: a refresh or a further page.
     */
    private final MutableLiveData<ServerCode> listCode = new MutableLiveData<>();

    /**
     * Result of merging the newest page into the head of the list.
     */
    private final MutableLiveData<ServerCode> detailCode = new MutableLiveData<>();

    private final MutableLiveData<TeamServicesTodoBean> noticeTodo = new MutableLiveData<>();

    /**
     * Service lists by display position, with the role each was last asked for.
     */
    private final SparseArray<MutableLiveData<List<TeamServiceInfoBean>>> services = new SparseArray<>();

    private final SparseArray<Integer> serviceRoles = new SparseArray<>();

    private final TodoUpdateListener todoUpdateListener = new TodoUpdateListener() {
        @Override
        public void onTodoUpdate(int ret) {
        }

        @Override
        public void notifyGroupTodoRefresh(long groupId) {
            // A to-do push for the group fetches the notice to-do again.
            loadTodo(groupId);
        }
    };

    public void init(long groupId) {
        todoRefreshApi.registerTodoUpdateListener(groupId, todoUpdateListener);
    }

    public void onCleared(long groupId) {
        todoRefreshApi.unregisterTodoUpdateListener(groupId, todoUpdateListener);
    }

    public List<StreamCardEntry> getItems() {
        return streamProxy.getCards();
    }

    public LiveData<ServerCode> getCompleteCode() {
        return completeCode;
    }

    public LiveData<ServerCode> getListCode() {
        return listCode;
    }

    public LiveData<ServerCode> getDetailCode() {
        return detailCode;
    }

    /**
     * Loads the first page again; the cards are replaced only when it arrives.
     */
    public void triggerRefresh(long groupId) {
        streamProxy.refresh(groupId).addOnCompleteListener(task -> listCode.postValue(resultOf(task)));
    }

    /**
     * Loads the page after the last card.
     */
    public void reload(long groupId) {
        streamProxy.requestNextPage(groupId).addOnCompleteListener(task -> {
            ServerCode code = resultOf(task);
            completeCode.postValue(code);
            listCode.postValue(code);
        });
    }

    /**
     * Puts the cards the user created since the last load at the head of the list.
     */
    public void loadFinalPage(long groupId) {
        streamProxy.loadUpdate(groupId).addOnCompleteListener(task -> detailCode.postValue(resultOf(task)));
    }

    public LiveData<TeamServicesTodoBean> loadTodo(long groupId) {
        TodoServiceUtil.getInstance().getServicesTodo(groupId, 0L).addOnCompleteListener(task -> {
            if (!task.isSuccessful() || task.getResult() == null || task.getResult().getServices() == null) {
                AppLogger.warn(TAG, "load todo failed");
                return;
            }
            TeamServicesTodoBean notice = null;
            for (TeamServicesTodoBean todo : task.getResult().getServices()) {
                if (todo != null && NOTICE_SERVICE_ID.equals(todo.getAppId())) {
                    notice = todo;
                    break;
                }
            }
            noticeTodo.postValue(notice);
        });
        return noticeTodo;
    }

    public LiveData<List<TeamServiceInfoBean>> getServices(long groupId, int isAdmin, int displayAt) {
        MutableLiveData<List<TeamServiceInfoBean>> list = services.get(displayAt);
        if (list == null) {
            list = new MutableLiveData<>();
            services.put(displayAt, list);
        }
        serviceRoles.put(displayAt, isAdmin);
        queryServices(groupId, isAdmin, displayAt, list);
        return list;
    }

    /**
     * Queries again every service list asked for so far.
     */
    public void loadServices(long groupId) {
        for (int i = 0; i < services.size(); i++) {
            int displayAt = services.keyAt(i);
            queryServices(groupId, serviceRoles.get(displayAt), displayAt, services.valueAt(i));
        }
    }

    private void queryServices(long groupId, int isAdmin, int displayAt,
            MutableLiveData<List<TeamServiceInfoBean>> list) {
        TeamServiceQuery.getInstance().queryTeamInfo(groupId, isAdmin, displayAt).addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null && task.getResult().getTeamServiceInfo() != null) {
                list.postValue(task.getResult().getTeamServiceInfo());
            } else {
                AppLogger.warn(TAG, "load services failed, displayAt = " + displayAt);
                list.postValue(new ArrayList<>());
            }
        });
    }

    private static ServerCode resultOf(Task<ServerCode> task) {
        return task.isSuccessful() && task.getResult() != null ? task.getResult() : ServerCode.SYSTEM_ERR;
    }
}
