/*
 * Sends social-service requests for the signed-in user through ServerRequestSender, each with a
 * handler that checks response and return codes before acting. Group notifications are fetched,
 * filtered, sorted newest first and kept in the static GroupNotifyCache, which the instance
 * methods read and clear. Adding a bot takes two requests: getFriendBots fetches the user's bots,
 * and its callback calls buildAndAddFriendBot only when the wanted bot is absent.
 * loginSNSWithRequest logs in on a background thread and, once the login succeeds, sends the
 * caller's request again with the caller's handler.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.Toast;
import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.api.bean.GroupNotify;
import com.huawei.onlinecourse.impl.im.ui.face.StringUtil;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;
import com.huawei.onlinecourse.impl.service.sns.CourseSNSResultHandler;
import com.huawei.onlinecourse.impl.service.sns.DelGroupNotify;
import com.huawei.onlinecourse.impl.service.sns.GroupNotifyCache;
import com.huawei.onlinecourse.impl.service.sns.addfriendbots.AddFriendBotsRequest;
import com.huawei.onlinecourse.impl.service.sns.addfriendbots.AddFriendBotsrResponse;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.InviteCardUpdateListener;
import com.huawei.onlinecourse.impl.service.sns.delgrpnotifylist.DelGrpNotifyListRequest;
import com.huawei.onlinecourse.impl.service.sns.delgrpnotifylist.DelGrpNotifyListResponse;
import com.huawei.onlinecourse.impl.service.sns.getfriendbots.GetFriendBotsRequest;
import com.huawei.onlinecourse.impl.service.sns.getfriendbots.GetFriendBotsrResponse;
import com.huawei.onlinecourse.impl.service.sns.getgrpnotifylist.GetGrpNotifyListRequest;
import com.huawei.onlinecourse.impl.service.sns.getgrpnotifylist.GetGrpNotifyListResponse;
import com.huawei.onlinecourse.impl.service.sns.loginsns.LoginSNSRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SnsManager {
    private static final int ACTION_TYPE_GRP_DISMISS = 3;
    private static final int MAX_ITEM = 100;
    private static final int MAX_WAIT_TIME = 5;
    private static final String TAG = "SNSManager";
    /**
     * Created eagerly. Because the constructor is private, this is the only instance, and
     * iUpdateInviteCard lives on it.
     */
    private static SnsManager manager = new SnsManager();
    /**
     * Null until setiUpdateInviteCard is called. While it is null, getGrpNotifyList simply skips
     * the notification.
     */
    private InviteCardUpdateListener iUpdateInviteCard;

    /**
     * Handles the result of the add-bot request only by logging it. No caller is told whether it
     * worked.
     */
    public static class AddFriendBotsCallback extends CourseSNSResultHandler {
        public AddFriendBotsCallback(CourseBaseSNSRequest snsRequest) {
            super(snsRequest);
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            CourseLog.LOG.info("SNSManager", "addFriendBots: response: " + responseBean);
            // Success needs four checks to pass: the right response type, a transport code of 0, a
            // return code of 0, and a result code of 0. Any other response, including one of
            // another type, is logged as a failure.
            if (responseBean instanceof AddFriendBotsrResponse
                    && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0
                    && ((AddFriendBotsrResponse) responseBean).getResultCode() == 0) {
                CourseLog.LOG.info("SNSManager", "addFriendBots messages success!");
            } else {
                CourseLog.LOG.error("SNSManager", "addFriendBots messages failed!");
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }
    }

    /**
     * Handles the result of the delete request by logging it. Failures with error code 1002, and
     * responses of any other type, are ignored silently.
     */
    public static class DelGrpNotifyCallback extends CourseSNSResultHandler {
        public DelGrpNotifyCallback(CourseBaseSNSRequest snsRequest) {
            super(snsRequest);
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if (responseBean instanceof DelGrpNotifyListResponse
                    && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0
                    && ((DelGrpNotifyListResponse) responseBean).getCException() == null) {
                CourseLog.LOG.info("SNSManager", "Delete grp messages success!");
            } else if (responseBean instanceof DelGrpNotifyListResponse) {
                DelGrpNotifyListResponse response = (DelGrpNotifyListResponse) responseBean;
                // A failure with no CException attached, such as a nonzero return code, falls
                // through here and logs nothing.
                if (response.getCException() != null && response.getCException().getErrorCode() != 1002) {
                    CourseLog.LOG.error("SNSManager", "Delete grp messages failed! "
                            + response.getCException().getErrorDesc());
                }
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }
    }

    /**
     * Carries the wanted bot id and type from getFriendBots so the handler can add the bot if it
     * is missing.
     */
    public static class GetFriendBotsCallback extends CourseSNSResultHandler {
        String botId;
        int type;

        public GetFriendBotsCallback(CourseBaseSNSRequest snsRequest, int type, String botId) {
            super(snsRequest);
            this.type = type;
            this.botId = botId;
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            List<GetFriendBotsrResponse.Bot> list;
            CourseLog.LOG.info("SNSManager", "GetFriendBots: response: " + responseBean);
            try {
                if (responseBean instanceof GetFriendBotsrResponse
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0
                        && ((GetFriendBotsrResponse) responseBean).getResultCode() == 0) {
                    CourseLog.LOG.info("SNSManager", "GetFriendBots messages success!");
                    boolean flag1 = false;
                    // If the response has no body or no bot list, flag1 stays false and the bot is
                    // added.
                    if (((GetFriendBotsrResponse) responseBean).getGetFriendBotsRsp() != null) {
                        list = ((GetFriendBotsrResponse) responseBean).getGetFriendBotsRsp()
                                .getBotList();
                        if (list != null) {
                            // the bot is only added when the user does not have it yet
                            Iterator<GetFriendBotsrResponse.Bot> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                GetFriendBotsrResponse.Bot bot = iterator.next();
                                // Compares with a null-safe equality. For example, with botId "b7"
                                // and a list holding "a1" and "b7", the loop stops at "b7" and
                                // nothing is added.
                                if (StringUtils2.equalsNullSafe(this.botId, bot.getBotId())) {
                                    flag1 = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Runs only on a successful response. A failed fetch never triggers an add, so
                    // a failure cannot add a duplicate.
                    if (!flag1) {
                        SnsManager.buildAndAddFriendBot(this.botId, this.type);
                    }
                } else {
                    CourseLog.LOG.error("SNSManager", "GetFriendBots messages failed! ");
                }
            } catch (Exception e) {
                CourseLog.LOG.error("SNSManager", "GetFriendBots messages failed! ");
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }
    }

    private SnsManager() {
    }

    /**
     * Sends a one-element bot list for the current user. Long.parseLong throws if the stored user
     * id is not numeric.
     */
    private static void buildAndAddFriendBot(String botId, int type) {
        CourseBaseSNSRequest<AddFriendBotsRequest.AddFriendBotsJsonBean> snsRequest = new AddFriendBotsRequest();
        snsRequest.getRequestJsonBean().setUserID(Long.parseLong(UserSession.getInstance().getUserId()));
        List<AddFriendBotsRequest.Bot> list = new ArrayList<>();
        AddFriendBotsRequest.Bot bot = new AddFriendBotsRequest.Bot();
        bot.setBotId(botId);
        bot.setType(type);

        list.clear();
        list.add(bot);

        snsRequest.getRequestJsonBean().setBotList(list);
        ServerRequestSender.sendRequest(snsRequest, new AddFriendBotsCallback(snsRequest));
    }

    /**
     * Returns true when the current user id is empty. Callers then send nothing.
     */
    private static boolean checkUserIdNull() {
        return StringUtils2.isEmpty(UserSession.getInstance().getUserId());
    }

    /**
     * Does nothing without a user id. Otherwise it sends a delete request for the user id only,
     * with no notification list set.
     */
    public static void delGrpNotifyList() {
        if (!checkUserIdNull()) {
            CourseBaseSNSRequest<DelGrpNotifyListRequest.DelGrpNotifyListJsonBean> snsRequest =
                    new DelGrpNotifyListRequest();
            snsRequest.getRequestJsonBean()
                    .setUserID(Long.parseLong(UserSession.getInstance().getUserId()));
            ServerRequestSender.sendRequest(snsRequest,
                    new CourseSNSResultHandler(snsRequest) {
                        @Override
                        public void doNotifyResult(RequestBean requestBean,
                                                   ResponseBean responseBean) {
                            CourseLog.LOG.info("SNSManager",
                                    "getGrpNotifyList: notifyResult: response: " + responseBean);
                            if (responseBean instanceof GetGrpNotifyListResponse
                                    && responseBean.getResponseCode() == 0
                                    && responseBean.getRtnCode_() == 0) {
                                GetGrpNotifyListResponse response =
                                        (GetGrpNotifyListResponse) responseBean;
                                // The cache is updated only when the response has a body, so an
                                // empty body leaves the cached notifications as they were.
                                if (response.getGetGrpNotifyListRsp() != null) {
                                    GroupNotifyCache.setGroupNotifies(
                                            response.getGetGrpNotifyListRsp().getGroupNotifyList());
                                    GroupNotifyCache.setUnreadCount(
                                            response.getGetGrpNotifyListRsp().getHasMore());
                                }
                            }
                        }

                        @Override
                        public void prePostResult(RequestBean requestBean,
                                                  ResponseBean responseBean) {
                            CourseLog.LOG.info("SNSManager",
                                    "getGrpNotifyList: prePostResult: response: " + responseBean);
                        }
                    });
        }
    }

    /**
     * Blocks the calling thread for up to 5 seconds while waiting for the token. Execution,
     * interrupt and illegal-state errors each return an empty string, while a timeout is thrown to
     * the caller.
     */
    public static String getAccessToken() throws TimeoutException {
        String tokenString;
        Task<IToken> awaitResultTimed =
                ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class).getToken(false);
        try {
            tokenString = TaskUtils.awaitResultTimed(
                    awaitResultTimed, 5L, TimeUnit.SECONDS).getTokenString();
            return tokenString;
        } catch (ExecutionException e) {
            CourseLog.LOG.error("SNSManager", "ExecutionException");
            return "";
        } catch (InterruptedException e) {
            CourseLog.LOG.error("SNSManager", "InterruptedException");
            return "";
        } catch (IllegalStateException e) {
            CourseLog.LOG.error("SNSManager", "IllegalStateException");
            return "";
        }
    }

    public static SnsManager getInstance() {
        return manager;
    }

    /**
     * Runs on a new thread because getAccessToken can block. The caller's handler is used only if
     * the login succeeds. On failure it is never called and the failure is only logged.
     */
    public static void loginSNSWithRequest(final CourseBaseSNSRequest courseBaseSNSRequest,
                                           final CourseSNSResultHandler courseSNSResultHandler) {
        new Thread(new Runnable() {
            public void run() {
                CourseBaseSNSRequest<LoginSNSRequest.LoginJsonBean> snsRequest =
                        new LoginSNSRequest();
                try {
                    // Uses an access token when the token-provider class exists at runtime, and
                    // falls back to the session's service token otherwise.
                    if (CommonUtil2.isClassAvailable(
                            "com.huawei.appgallery.accountservice.api.ITokenProvider")) {
                        snsRequest.getRequestJsonBean().setAccessToken(SnsManager.getAccessToken());
                    } else {
                        snsRequest.getRequestJsonBean()
                                .setServiceToken(UserSession.getInstance().getServiceToken());
                    }
                } catch (TimeoutException e) {
                    CourseLog.LOG.error("SNSManager", "TimeoutException");
                }
                snsRequest.getRequestJsonBean().setAppID("com.huawei.welinknow");
                snsRequest.getRequestJsonBean()
                        .setDeviceID(UserSession.getInstance().getDeviceId());
                snsRequest.getRequestJsonBean().setChannel("4000600");
                ServerRequestSender.sendRequest(snsRequest, new ServerResultListener() {
                    @Override
                    public void notifyResult(RequestBean requestBean,
                                             ResponseBean responseBean) {
                        // Success here means a CourseBaseSNSResponse with a transport code of 0
                        // and no CException. Unlike the other handlers, it does not check the
                        // return code.
                        if (responseBean instanceof CourseBaseSNSResponse
                                && responseBean.getResponseCode() == 0
                                && ((CourseBaseSNSResponse) responseBean).getCException() == null) {
                            SnsManager.requestAgain(courseBaseSNSRequest, courseSNSResultHandler);
                        } else {
                            CourseLog.LOG.error("SNSManager", "Login SNS failed!");
                        }
                    }

                    @Override
                    public void prePostResult(RequestBean requestBean,
                                              ResponseBean responseBean) {
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the caller's original request object again, unchanged, with the caller's original
     * handler.
     */
    private static void requestAgain(CourseBaseSNSRequest snsRequest,
                                                             CourseSNSResultHandler snsResult) {
        ServerRequestSender.sendRequest(snsRequest, snsResult);
    }

    /**
     * Posts true on the course red-dot channel so its observers show the indicator.
     */
    private void sendShowRedDotBroadcast() {
        LiveDataEventBus.getChannel(CourseActions.COURSE_RETURN_RED_DOT_SHOW_ACTION).postValue(true);
    }

    /**
     * Logs and returns for an empty id. Otherwise it starts the two-step check-then-add flow
     * through getFriendBots.
     */
    public void addFriendBots(String imUid) {
        if (StringUtil.isEmpty(imUid, true)) {
            CourseLog.LOG.info("SNSManager", "imUid is EmptyOrNull");
            return;
        }
        // expected format: "<type>:<botId>"
        String[] split = imUid.split(":");
        if (split.length > 1) {
            int type;
            try {
                type = Integer.parseInt(split[0]);
            } catch (NumberFormatException e) {
                CourseLog.LOG.info("SNSManager", "NumberFormatException");
                return;
            }
            getFriendBots(type, split[1]);
        } else {
            CourseLog.LOG.info("SNSManager", "please checked 'imUid' is the parameter correct?");
        }
    }

    /**
     * Only clears the shared cache. Nothing is sent to the server.
     */
    public void destroyGrpListData() {
        GroupNotifyCache.clearGroupNotifies();
    }

    /**
     * Unlike the group-notification methods, this does not check for an empty user id first, so
     * parseLong throws if the id is empty.
     */
    public void getFriendBots(int type, String botId) {
        CourseBaseSNSRequest<GetFriendBotsRequest.GetFriendBotsJsonBean> snsRequest =
                new GetFriendBotsRequest();
        snsRequest.getRequestJsonBean().setType(type);
        snsRequest.getRequestJsonBean().setUserID(Long.parseLong(UserSession.getInstance().getUserId()));
        ServerRequestSender.sendRequest(snsRequest,
                new GetFriendBotsCallback(snsRequest, type, botId));
    }

    public List<GroupNotify> getGrpList() {
        return GroupNotifyCache.getGroupNotifies();
    }

    /**
     * Requests up to 100 notifications for the current user. On success it filters, sorts, caches,
     * notifies the listener and may show the red dot. Nothing is sent when there is no user id.
     */
    public void getGrpNotifyList(final boolean isShow) {
        if (!checkUserIdNull()) {
            CourseBaseSNSRequest snsRequest = new GetGrpNotifyListRequest();
            ((GetGrpNotifyListRequest.GetGrpNotifyListJsonBean) snsRequest.getRequestJsonBean()).setUserID(
                    Long.parseLong(UserSession.getInstance().getUserId()));
            ((GetGrpNotifyListRequest.GetGrpNotifyListJsonBean) snsRequest.getRequestJsonBean()).setMaxNum(100);
            ServerRequestSender.sendRequest(snsRequest,
                    new CourseSNSResultHandler(snsRequest) {
                        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                            CourseLog.LOG.info("SNSManager", "getGrpNotifyList: doNotifyResult");
                            // This is the failure path. A toast is shown only when a CException
                            // with an error code other than 1002 is attached. A failure without
                            // one, or with 1002, is dropped without any message.
                            if (!(responseBean instanceof GetGrpNotifyListResponse) || responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0 || ((GetGrpNotifyListResponse) responseBean).getResultCode() != 0) {
                                if (responseBean instanceof GetGrpNotifyListResponse) {
                                    CourseBaseSNSResponse response = (GetGrpNotifyListResponse) responseBean;
                                    if (response.getCException() == null || response.getCException().getErrorCode() == 1002) {
                                        return;
                                    }
                                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
                                }
                            } else if (((GetGrpNotifyListResponse) responseBean).getGetGrpNotifyListRsp() != null) {
                                List<GroupNotify> groupNotifyList = ((GetGrpNotifyListResponse) responseBean).getGetGrpNotifyListRsp().getGroupNotifyList();
                                // Filtering happens first and edits the list in place. This means
                                // only the kept notifications are sorted and cached, and the
                                // removed ones are sent for deletion.
                                SnsManager.this.filterActionType(groupNotifyList);
                                // newest notifications first
                                Collections.sort(groupNotifyList, (groupNotify, groupNotify2) -> {
                                    int parseInt = Integer.parseInt(String.valueOf(TimeFormatUtil2.parseChinaTimeMillis(groupNotify.getOperTime()) / 1000L));
                                    return Integer.parseInt(String.valueOf(TimeFormatUtil2.parseChinaTimeMillis(groupNotify2.getOperTime()) / 1000L)) - parseInt;
                                });
                                GroupNotifyCache.setGroupNotifies(groupNotifyList);
                                // The listener is called after the cache is set, so it reads the
                                // new list.
                                if (SnsManager.this.iUpdateInviteCard != null) {
                                    SnsManager.this.iUpdateInviteCard.onInviteUpdate();
                                }
                                // The red dot needs at least one notification left after
                                // filtering, and the caller must have passed isShow.
                                if (GroupNotifyCache.getGroupNotifyCount() > 0 && isShow) {
                                    SnsManager.this.sendShowRedDotBroadcast();
                                }
                            }
                        }

                        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                            CourseLog.LOG.info("SNSManager", "getGrpNotifyList: prePostResult: response: " + responseBean);
                        }
                    });
        }
    }

    // Removes the notifications that are not kept from the list and asks the server to delete them.
    private void filterActionType(List<GroupNotify> list) {
        // Does nothing for a null or empty list.
        if (!com.google.android.gms.common.util.CollectionUtils.isEmpty(list)) {

            List delList = new ArrayList<DelGroupNotify>();

            Iterator<GroupNotify> iterator = list.iterator();
            while (iterator.hasNext()) {
                GroupNotify groupNotify = iterator.next();
                // A notification is kept only if its action is 19 or 20 and its group name is not
                // null. For example, action 19 named "A" is kept, action 19 with no name is
                // removed, and action 5 is removed.
                if (groupNotify.getAction() == 3 || groupNotify.getGrpName() == null
                        || (groupNotify.getAction() != 20 && groupNotify.getAction() != 19)) {
                    CourseLog.LOG.info("SNSManager", "filterActionType-delGroupNotifyList-action:" +
                            groupNotify.getAction() + " grpName:" + groupNotify.getGrpName());
                    // Each delete entry copies the action, group id and initiator id, which
                    // identify the notification to the server.
                    DelGroupNotify delGroupNotify = new DelGroupNotify();
                    delGroupNotify.setAction(groupNotify.getAction());
                    delGroupNotify.setGrpID(groupNotify.getGrpID());
                    delGroupNotify.setInitiatorUID(groupNotify.getInitiatorUID());

                    delList.add(delGroupNotify);
                    // Removing through the iterator lets the list shrink during the loop without a
                    // ConcurrentModificationException. This is also why the caller sees the
                    // filtered list.
                    iterator.remove();
                }
            }
            // The delete request is sent only when at least one notification was removed, and it
            // is not awaited.
            if (!com.google.android.gms.common.util.CollectionUtils.isEmpty(delList)) {
                CourseLog.LOG.info("SNSManager", "filterActionType-delGroupNotifyList-size:" + delList.size());
                CourseBaseSNSRequest<DelGrpNotifyListRequest.DelGrpNotifyListJsonBean> snsRequest = new DelGrpNotifyListRequest();
                snsRequest.getRequestJsonBean().setUserID(Long.parseLong(UserSession.getInstance().getUserId()));
                snsRequest.getRequestJsonBean().setDelGroupNotifyList(delList);
                ServerRequestSender.sendRequest(snsRequest, new DelGrpNotifyCallback(snsRequest));
            }
        }
    }

    /**
     * Writes to the singleton through getInstance. Since there is only one instance, this is the
     * same object as this.
     */
    public void setiUpdateInviteCard(InviteCardUpdateListener inviteCardUpdateListener) {
        getInstance().iUpdateInviteCard = inviteCardUpdateListener;
    }
}
