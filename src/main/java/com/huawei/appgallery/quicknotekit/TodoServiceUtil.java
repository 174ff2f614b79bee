package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.TodoServicesResult;
import com.huawei.appgallery.teamservice.bean.GroupInfoBean;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoBean;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoRequestBean;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoResponseBean;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoResult;
import com.huawei.appgallery.teamservice.bean.todo.TeamTodoAckRequestBean;

import java.util.List;

/**
 * 查询代办业务util
 * 用于查询应用代办信息，本地缓存逻辑处理，查询网络，请求代办确认
 */
public class TodoServiceUtil {
    /**
     * Read when requestTodoFromServer builds its callback, so a listener set later does not reach
     * refreshes that have already started.
     */
    private TodoListener listener;

    private TodoServiceUtil() {
    }

    /**
     * 单例模式
     *
     * @return 实例化之后的对象
     */
    public static TodoServiceUtil getInstance() {
        // The instance is created when InstanceHolder is first loaded, which happens on the first
        // call here.
        return InstanceHolder.instance;
    }

    /**
     * 待办查询请求服务器查询接口调用
     *
     * @param task     控制返回的task
     * @param groupId  查询待办的团队ID
     * @param memberId 当前登录用户的成员ID
     * @return Task<TodoServicesResult> 返回代办查询的结果
     */
    private Task<TodoServicesResult> fetchTodoFromServer(TaskCompletion<TodoServicesResult> task, long groupId,
        long memberId) {
        AppLogger.info("QueryServiceTodoUtil", "getServicesTodoFromServer enter， return task");
        TeamServicesTodoRequestBean requestBean = new TeamServicesTodoRequestBean();
        requestBean.setGroupId(groupId);
        requestBean.setOrganizationId(memberId);
        TodoResponseCallback callback = new TodoResponseCallback(task, groupId);
        // The request is sent only once the group info arrives, because crossSite decides which
        // send method is used.
        Task<GroupInfoBean> bindTask = GroupInfoQuery.getGroupInfo(groupId);
        bindTask.addOnCompleteListener(result -> {
            if (result.isSuccessful() && result.getResult() != null) {
                if (result.getResult().getCrossSite() == 1) {
                    ServerRequestHelper2.getInstance().sendRequestWithCountry(requestBean, callback,
                        result.getResult().getGroupDescription());
                } else {
                    ServerRequestHelper2.getInstance().sendRequest(requestBean, callback);
                }
            } else {
                AppLogger.error("QueryServiceTodoUtil", "queryGroupInfo failed");
                task.setException(new IllegalStateException("queryGroupInfo failed"));
            }
        });
        return task.getTask();
    }

    /**
     * 比较两个代办列表是否相同，用于推送代办更新时候，判断代办是否有变化
     *
     * @param firstList  代办列表1
     * @param secondList 代办列表2
     * @return 代办列表是否相等
     */
    private static boolean isSameTodoList(List<TeamServicesTodoBean> firstList, List<TeamServicesTodoBean> secondList) {
        // Lists are compared in order by each element's JSON form, so [A, B] against [B, A] counts
        // as different, while two null lists count as equal.
        if (firstList == null && secondList == null) {
            return true;
        }
        // One null list against any other list, even an empty one, counts as different.
        if (firstList == null || secondList == null) {
            return false;
        }
        if (firstList.size() != secondList.size()) {
            return false;
        }
        for (int i = 0; i < firstList.size(); i++) {
            try {
                if (!(TextUtils.equals(firstList.get(i).toJson(), secondList.get(i).toJson()))) {
                    return false;
                }
            } catch (IllegalAccessException ignore) {
                // 序列化失败时停止比较，按相同处理
                AppLogger.debug("QueryServiceTodoUtil", "ToJson Exception");
                // Leaving the loop on a serialization failure returns true without checking the
                // remaining elements.
                break;
            }
        }
        return true;
    }

    /**
     * 获取代办，对外接口
     * 1. 返回task
     * 2. 获取缓存数据返回
     * 3. 调用请求服务器接口
     *
     * @param groupId  查询代办的团队ID
     * @param memberId 查询代办的成员ID
     * @return 查询结果的task
     */
    public Task<TodoServicesResult> getServicesTodo(long groupId, long memberId) {
        // On a cache hit the task is completed before this method returns; on a miss it completes
        // only when the server replies.
        TaskCompletion<TodoServicesResult> task = new TaskCompletion<>();
        TeamServicesTodoResponseBean cache =
            TeamDataCache.getTodoCache().getResponse(groupId);
        // 没有缓存
        if (cache == null) {
            AppLogger.info("QueryServiceTodoUtil", "no cache, query todoList from server");
            return fetchTodoFromServer(task, groupId, memberId);
        }
        // 返回数据拼装
        AppLogger.info("QueryServiceTodoUtil", "get result from cached enter");
        TeamServicesTodoResult result = new TeamServicesTodoResult();
        result.setExpiresIn(cache.getExpiresIn());
        result.setServices(cache.getServices());
        AppLogger.info("QueryServiceTodoUtil", "services todo from cache");
        // rtnCode is never set on this cached path, unlike server results.
        task.setResult(result);
        // 缓存超时更新
        if (TeamDataCache.getTodoCache().getExpireTime(groupId) <= System.currentTimeMillis()) {
            AppLogger.info("QueryServiceTodoUtil", "cache is expired, query todoList from server");
            requestTodoFromServer(groupId, memberId);
        }
        return task.getTask();
    }

    /**
     * 代办确认，对外接口
     * 1. 拼接请求bean
     * 2. 调用请求服务器接口
     *
     * @param groupId   确认的团队ID
     * @param serviceId 确认代办的服务ID
     * @param todoId    确认哪一个代办
     * @param memberId  当前登录用户的成员ID
     */
    public void ackTodo(long groupId, long serviceId, long todoId, long memberId) {
        TeamTodoAckRequestBean requestBean = new TeamTodoAckRequestBean();
        requestBean.setGroupId(groupId);
        requestBean.setOrganizationId(memberId);
        requestBean.setServiceId(serviceId);
        if (todoId != 0) {
            requestBean.setTodoId(todoId);
        }

        // A failed group info lookup only logs, so no acknowledgement is sent and no refresh
        // follows.
        Task<GroupInfoBean> bindTask = GroupInfoQuery.getGroupInfo(groupId);
        bindTask.addOnCompleteListener(result -> {
            if (result.isSuccessful() && result.getResult() != null) {
                if (result.getResult().getCrossSite() == 1) {
                    ServerRequestHelper2.getInstance().sendRequestWithCountry(requestBean,
                        new TodoAckCallback(groupId, memberId), result.getResult().getGroupDescription());
                } else {
                    // The callback receives memberId in its second slot.
                    ServerRequestHelper2.getInstance().sendRequest(requestBean, new TodoAckCallback(groupId, memberId));
                }
            } else {
                AppLogger.error("QueryServiceTodoUtil", "queryGroupInfo failed");
            }
        });
    }

    /**
     * Background refreshes report to this listener. A null listener means new data is still cached
     * but not reported.
     */
    public void setListener(TodoListener listener) {
        this.listener = listener;
    }

    /**
     * 判断代办是否可访问，判断逻辑：
     * 1. platformUri.android字段有值
     * 2. todoInfo不为null或者visible值为1
     * 3. 当前用户有查看权限或者获取当前todo也无类型限制
     *
     * @param todo      要判断的代办对象
     * @param visitType 当前访问的权限
     * @return 是否可以访问
     */
    public boolean isTodoVisible(TeamServicesTodoBean todo, int visitType) {
        boolean platformUriKeyAndroidExist = todo.getPlatformUri() != null && todo.getPlatformUri().getAndroid() != null;
        boolean todoInfoEmpty = todo.getTodoInfo() == null && todo.getVisible() != 1;
        boolean canVisit = visitType == 1 || todo.getIsAdmin() == 0;
        return platformUriKeyAndroidExist && !todoInfoEmpty && canVisit;
    }

    /**
     * 待办查询请求服务器查询接口调用
     *
     * @param groupId  查询待办的团队ID
     * @param memberId 当前登录用户的成员ID
     */
    public void requestTodoFromServer(long groupId, long memberId) {
        AppLogger.info("QueryServiceTodoUtil", "getServicesTodoFromServer enter ， OnNewDataReceivedListener callback");
        TeamServicesTodoRequestBean requestBean = new TeamServicesTodoRequestBean();
        requestBean.setGroupId(groupId);
        requestBean.setOrganizationId(memberId);
        // The current listener is copied into the callback now, and no task is completed on this
        // path.
        TodoResponseCallback callback = new TodoResponseCallback(groupId, listener);
        Task<GroupInfoBean> bindTask = GroupInfoQuery.getGroupInfo(groupId);
        bindTask.addOnCompleteListener(result -> {
            if (result.isSuccessful() && result.getResult() != null) {
                if (result.getResult().getCrossSite() == 1) {
                    ServerRequestHelper2.getInstance().sendRequestWithCountry(requestBean, callback,
                        result.getResult().getGroupDescription());
                } else {
                    ServerRequestHelper2.getInstance().sendRequest(requestBean, callback);
                }
            } else {
                // Failure is only logged; the listener is not called.
                AppLogger.error("QueryServiceTodoUtil", "queryGroupInfo failed");

            }
        });
    }

    /**
     * 确认代办请求回调
     */
    private static class TodoAckCallback implements ServerResultListener {
        private long groupId;
        /**
         * ackId holds the member ID passed by ackTodo and is used as memberId when the refresh is
         * requested.
         */
        private long ackId;

        public TodoAckCallback(long groupId, long ackId) {
            this.groupId = groupId;
            this.ackId = ackId;
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            // do nothing
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
            if (response == null) {
                AppLogger.error("QueryServiceTodoUtil", "response is null.");
                return;
            }

            // Success needs both the response code and the return code to be 0. A fresh query then
            // runs, and the listener hears of it only if the list changed.
            if (response.getResponseCode() == 0 && response.getRtnCode_() == 0) {
                // ack成功后，客户端再次主动拉取最新代办
                AppLogger.error("QueryServiceTodoUtil", "ack has been called, request latest data from " +
                    "server");
                TodoServiceUtil.getInstance().requestTodoFromServer(groupId, ackId);
            } else {
                int responseCode = response.getResponseCode();
                int rtnCode = response.getRtnCode_();
                AppLogger.error("QueryServiceTodoUtil",
                    "call client.teamServicesTodoAck failure"
                        + "responseBean" + ".getResponseCode() = " + responseCode
                        + "responseBean" + ".getRtnCode_() = " + rtnCode);
            }
        }
    }

    /**
     * 待办查询返回包装接口，兼容task返回和listener回调
     * 1. 接口回调自定义返回
     * 2. 通过是否传入TaskCompletion光内部判断标志值进行返回
     */
    private static class TodoResponseCallback implements ServerResultListener {
        /**
         * Exactly one of useTask and notifyListener is set, depending on the constructor used: the
         * listener form comes from requestTodoFromServer and the task form from
         * fetchTodoFromServer.
         */
        private boolean useTask = false;
        private boolean notifyListener = false;
        private TaskCompletion<TodoServicesResult> task;
        private TodoListener listener;
        private long groupId;

        TodoResponseCallback(long groupId, TodoListener listener) {
            this.groupId = groupId;
            this.listener = listener;
            this.notifyListener = true;
        }

        TodoResponseCallback(TaskCompletion<TodoServicesResult> task, long groupId) {
            this.task = task;
            this.groupId = groupId;
            this.useTask = true;
        }

        /**
         * 判断是否需要通知刷新代办列表，数据有变化时通知刷新
         *
         * @param newResult 要更新的结果对象
         */
        private void notifyIfChanged(TeamServicesTodoResult newResult) {
            AppLogger.info("QueryServiceTodoUtil", " needNotifyListener ");
            // With no cache entry the old list is null, so any non-null new list counts as
            // changed.
            TeamServicesTodoResponseBean cache =
                TeamDataCache.getTodoCache().getResponse(groupId);
            List<TeamServicesTodoBean> oldTodoList = null;
            if (cache != null) {
                oldTodoList = cache.getServices();
            }
            boolean isDataChanged = !isSameTodoList(newResult.getServices(), oldTodoList);
            AppLogger.info("QueryServiceTodoUtil", "isDataDifferent = " + isDataChanged);
            // 只有数据有修改时才需要刷新UI
            if (isDataChanged) {
                AppLogger.info("QueryServiceTodoUtil", "new data received, refresh ui");
                // Uses the listener captured at construction, not the singleton's current one.
                TodoListener listHolder = listener;
                if (listHolder != null) {
                    listHolder.onTodoReceived(newResult);
                }
            }
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            // A null or wrong response type fails the task in task mode. In listener mode it just
            // returns, and the cache is left untouched.
            if (!(response instanceof TeamServicesTodoResponseBean)) {
                AppLogger.error("QueryServiceTodoUtil", "response is not correct bean.");
                if (useTask) {
                    task.setException(new Exception("response is not correct bean."));
                }
                return;
            }
            TeamServicesTodoResponseBean responseBean = (TeamServicesTodoResponseBean) response;
            TeamServicesTodoResult result = new TeamServicesTodoResult();
            // The reported code is the response code when it is non-zero, else the return code.
            // For example, responseCode 3 gives 3, responseCode 0 with rtnCode 5 gives 5, and both
            // 0 gives 0.
            int code = responseBean.getResponseCode();
            if (code == 0) {
                code = responseBean.getRtnCode_();
            }
            result.setRtnCode(code);
            if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                AppLogger.info("QueryServiceTodoUtil", "notifyResult:response OK");
                result.setExpiresIn(responseBean.getExpiresIn());
                result.setServices(responseBean.getServices());
                // The comparison must run before the store below; if the order were swapped, every
                // reply would match its own cache entry and the listener would never be told.
                if (notifyListener) {
                    notifyIfChanged(result);
                }
                TeamDataCache.getTodoCache().store(groupId, responseBean);
                AppLogger.info("QueryServiceTodoUtil", "services todo from server success");
            }
            // The task is completed even on failure, with only the code set and no services, so
            // callers must check rtnCode instead of waiting for an exception.
            if (useTask) {
                task.setResult(result);
            }
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
            // do nothing
        }
    }

    /**
     * 单例模式类初始化
     */
    private static class InstanceHolder {
        static TodoServiceUtil instance = new TodoServiceUtil();
    }

    public interface TodoListener {
        /**
         * Called only from background refreshes, and only when the received list differs from the
         * cached one.
         */
        void onTodoReceived(TeamServicesTodoResult result);
    }
}
