package com.huawei.appgallery.quicknotekit;

import android.util.ArrayMap;

import com.huawei.appgallery.teamservice.api.TodoRefreshApi;
import com.huawei.appgallery.teamservice.api.TodoUpdateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RuntimeTypeMarker
@ApiBinding(uri = TodoRefreshApi.class)
public class GroupTodoManager implements TodoRefreshApi {
    /**
     * Holds at most one push listener per group id; registering again for the same id replaces the
     * previous one.
     */
    private static final Map<Long, PushListener> pushListeners = new ArrayMap<>();
    /**
     * A group's list is created on its first registration and kept even when emptied. A listener
     * added twice is stored twice and called twice.
     */
    private static final Map<Long, List<TodoUpdateListener>> todoListeners = new ArrayMap<>();

    public interface PushListener {
        void onTodoRefresh();
    }

    public static void dispatchTodoUpdate(long j, int i) {
        List<TodoUpdateListener> list = todoListeners.get(Long.valueOf(j));
        if (ListUtils.isListEmpty(list)) {
            TeamService.INSTANCE.warn("GroupTodo", "no group todo listener registered on this groupId.");
            return;
        }
        for (TodoUpdateListener todoUpdateListener : list) {
            todoUpdateListener.onTodoUpdate(i);
        }
    }

    public static void registerPushListener(long j, PushListener pushListener) {
        TeamService.INSTANCE.info("GroupTodo", "register push listener.");
        pushListeners.put(Long.valueOf(j), pushListener);
    }

    @Override // com.huawei.appgallery.teamservice.api.TodoRefreshApi
    public void notifyGroupTodoRefresh(long j) {
        TeamService.INSTANCE.info("GroupTodo", "notifyGroupTodoRefresh enter");
        // The cache entry is dropped before any listener runs, so a listener that reads
        // TeamDataCache for this group finds nothing cached.
        TeamDataCache.getTodoCache().remove(Long.valueOf(j));
        PushListener pushListener = pushListeners.get(Long.valueOf(j));
        if (pushListener == null) {
            TeamService.INSTANCE.warn("GroupTodo", "no group todo listener registered on this groupId.");
        } else {
            pushListener.onTodoRefresh();
        }
        // Update listeners are still notified when no push listener exists; the warning above does
        // not end the method.
        List<TodoUpdateListener> list = todoListeners.get(Long.valueOf(j));
        if (ListUtils.isListEmpty(list)) {
            TeamService.INSTANCE.warn("GroupTodo", "no group todo listener registered on this groupId.");
            return;
        }
        for (TodoUpdateListener todoUpdateListener : list) {
            todoUpdateListener.notifyGroupTodoRefresh(j);
        }
    }

    @Override // com.huawei.appgallery.teamservice.api.TodoRefreshApi
    public void registerTodoUpdateListener(long j, TodoUpdateListener todoUpdateListener) {
        TeamService.INSTANCE.info("GroupTodo", "register ui update listener.");
        List<TodoUpdateListener> list = todoListeners.get(Long.valueOf(j));
        if (list == null) {
            list = new ArrayList<>();
            todoListeners.put(Long.valueOf(j), list);
        }
        list.add(todoUpdateListener);
        // Every registration, including a repeat for the same group, also starts a team info query
        // for that group.
        TeamServiceQuery.getInstance().queryTeamInfo(j, 1, 4);
    }

    @Override // com.huawei.appgallery.teamservice.api.TodoRefreshApi
    public void unregisterTodoUpdateListener(long j, TodoUpdateListener todoUpdateListener) {
        List<TodoUpdateListener> list = todoListeners.get(Long.valueOf(j));
        if (list != null) {
            list.remove(todoUpdateListener);
        }
    }
}
