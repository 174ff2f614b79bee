package com.huawei.appgallery.quicknotekit;

import android.net.Uri;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeCreateRequestBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeCreateResponseBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeQueryRequestBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeQueryResponseBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeUpdateRequestBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeUpdateResponseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeServerRequestUtil {
    public static Task<NoticeCreateResponseBean> createNotice(long serviceId, long groupId, long expiresIn,
                                                              int afterReadDuration, int isAdmin, String content, String appId) {
        TeamService.INSTANCE.info("NoticeServerRequestUtil", "notice create");
        TaskCompletion<NoticeCreateResponseBean> task = new TaskCompletion();
        NoticeCreateRequestBean requestBean = new NoticeCreateRequestBean();
        requestBean.appId = appId;
        requestBean.serviceId = serviceId;
        requestBean.groupId = groupId;
        requestBean.expiresIn = expiresIn;
        requestBean.afterReadDuration = afterReadDuration;
        requestBean.content = content;
        requestBean.isAdmin = isAdmin;
        // Acknowledgement is always requested for new notices.
        requestBean.needAck = 1;
        ServerRequestHelper2.getInstance().sendRequest(requestBean, new NoticeResultCallback(task));
        return task.getTask();
    }

    public static Task<NoticeUpdateResponseBean> updateNotice(long groupId, long todoId, String content, int action) {
        TeamService.INSTANCE.info("NoticeServerRequestUtil", "notice update action=" + action);
        TaskCompletion<NoticeUpdateResponseBean> task = new TaskCompletion();
        NoticeUpdateRequestBean requestBean = new NoticeUpdateRequestBean();
        requestBean.groupId = groupId;
        requestBean.todoId = todoId;
        requestBean.content = content;
        requestBean.action = action;
        ServerRequestHelper2.getInstance().sendRequest(requestBean, new NoticeResultCallback(task));
        return task.getTask();
    }

    public static Task<NoticeQueryResponseBean> queryNotice(long groupId, long serviceId, String appId, long id) {
        TeamService.INSTANCE.info("NoticeServerRequestUtil", "notice query");
        TaskCompletion<NoticeQueryResponseBean> task = new TaskCompletion();
        NoticeQueryRequestBean requestBean = new NoticeQueryRequestBean();
        requestBean.groupId = groupId;
        requestBean.serviceId = serviceId;
        requestBean.appId = appId;
        // an id of 0 means no specific notice is requested
        if (id != 0L) {
            requestBean.id = id;
        }

        ServerRequestHelper2.getInstance().sendRequest(requestBean, new NoticeResultCallback(task));
        return task.getTask();
    }

    public static void sendGroupAnnouncement(String content, long groupId, long serviceId, String appId) {
        // Null or empty content sends nothing.
        if (content != null && !content.isEmpty()) {
            Uri uri = Uri.parse("api://ModuleSNS/IMessage/buildGroupAnnouncementMessage?");

            try {
                String dialogUri = uri.buildUpon().appendQueryParameter("content", URLEncoder.encode(content, "UTF-8")).
                        appendQueryParameter("action", URLEncoder
                                .encode("ui://TeamService/teamNotice", "UTF-8") + "?serviceId="
                                + serviceId + "&appId=" + appId).toString();
                TaskResult3 dialogResult = JumpDispatcher.getInstance().dispatch(dialogUri);
                // If the build step returns null or fails, it is only logged and no message is
                // sent.
                if (dialogResult != null && dialogResult.isSuccess()) {
                    JSONObject clientData = new JSONObject();
                    JSONObject imConfig = new JSONObject();

                    try {
                        imConfig.put("resourceType", 1);
                        imConfig.put("resourceName", "teamservice_team_notice");
                        clientData.put("tag", imConfig);
                    } catch (JSONException e) {
                        TeamService.INSTANCE.warn("NoticeServerRequestUtil", "imConfig put resourceType json exception");
                    }

                    sendMessageWithConfig(dialogResult.toString(), groupId, clientData.toString());
                } else {
                    TeamService.INSTANCE.error("NoticeServerRequestUtil", "build announcement msg failed.");
                }
            } catch (UnsupportedEncodingException e) {
                TeamService.INSTANCE.error("NoticeServerRequestUtil", "buildGroupAnnouncementMessage: uri encode error!");
            }

        }
    }

    private static void sendMessageWithConfig(String content, long groupId, String imConfig) {
        Uri uri = Uri.parse("api://ModuleSNS/IMessage/sendMessageWithConfig?");
        String fromUid = UserSession.getInstance().getUserId();
        // Both IDs pass through StringHelper.transformSecondary before they go into the URI; the
        // recipient is the group ID.
        String dialogUri = uri.buildUpon().appendQueryParameter("fromUid", StringHelper.transformSecondary(fromUid))
                .appendQueryParameter("toUid", StringHelper.transformSecondary(String.valueOf(groupId)))
                .appendQueryParameter("type", "2").appendQueryParameter("content", content)
                .appendQueryParameter("config", imConfig).toString();
        TaskResult3 result = JumpDispatcher.getInstance().dispatch(dialogUri);
        if (!result.isSuccess()) {
            String fail = "Send message announcement msg fail.";
            if (result.getException() != null) {
                // Only the exception's simple class name is logged, not its message.
                fail = "Send message announcement msg fail.Exception = " + result.getException().getClass().getSimpleName();
            }

            TeamService.INSTANCE.error("NoticeServerRequestUtil", fail);
        }
    }

    /**
     * Connects the server helper's listener callbacks to a TaskCompletion. prePostResult does
     * nothing; only notifyResult completes the task.
     */
    private static class NoticeResultCallback<T> implements ServerResultListener {
        private final TaskCompletion<T> task;

        private NoticeResultCallback(TaskCompletion<T> task) {
            this.task = task;
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        @Override
        public void notifyResult(RequestBean reqBean, ResponseBean resp) {
            if (this.task == null) {
                TeamService.INSTANCE.error("NoticeServerRequestUtil", "task is null");
            } else if (resp == null) {
                // A null response fails the task with an exception instead of completing it with
                // null.
                this.task.setException(new Exception("resp is null"));
                TeamService.INSTANCE.error("NoticeServerRequestUtil", "resp is null");
            } else {
                // The cast is unchecked, so the response object is passed on as the server helper
                // produced it.
                this.task.setResult((T) resp);
            }
        }
    }
}
