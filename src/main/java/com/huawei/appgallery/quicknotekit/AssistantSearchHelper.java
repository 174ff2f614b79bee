/*
 * Runs contact and official-account searches as TaskDispatcher tasks and reports every outcome to
 * a caller's Handler as Messages. The local searches are dispatched at once, while the two server
 * searches first hand a LoginCallback to ServerCallbackDispatcher and dispatch their task only
 * from onSuccess. Results travel as Bundle extras under fixed keys, and failures travel as the
 * what codes 770, 771, 772 and 774, with error details in arg1 and arg2. The only instance state
 * is the keyword given to the constructor, which the two instance methods pass on; the static
 * searches take their keyword as an argument.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.logic.search.ContactSearchManager;
import com.huawei.sns.model.assistant.AssistantSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.finduser.FindUserProcessor;
import com.huawei.sns.server.user.FindAssistantRequest;
import com.huawei.sns.server.user.FindAssistantResponse;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索帮助类
 *
 */
public class AssistantSearchHelper {
    /**
     * TAG
     */
    public static final String TAG = "ab3";

    /**
     * Set once in the constructor; only getSearchKeyword and the two server searches read it.
     */
    private String searchKeyword;

    /**
     * 构造方法
     *
     * @param keyword 搜索内容
     */
    public AssistantSearchHelper(String keyword) {
        this.searchKeyword = keyword;
    }

    /**
     * 构造本地搜索的task
     *
     * @param keyword 关键字
     * @param handler 消息对象
     * @return 变换搜索的任务
     */
    private static Transformer<Boolean> buildContactSearchTask(
        final String keyword, final Handler handler) {
        // Both local tasks return false and both server tasks return true; what TaskDispatcher
        // does with that value is decided in that class.
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // Filters only the users already cached by ContactSearchManager, with no server
                // call.
                ArrayList<User> cachedContactUsers = ContactSearchManager
                    .getInstance().filterCachedUsers(keyword);

                // 更新界面的数据
                Message message = handler.obtainMessage();
                // Code 773 marks local contact results; the keyword goes into the Bundle next to
                // the list.
                message.what = 773;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("keySearchContact", cachedContactUsers);
                bundle.putString("keySearchContent",
                    keyword);
                message.setData(bundle);
                handler.sendMessage(message);

                return false;
            }
            
        };
    }

    /**
     * Server code 1025 is reported as 774 with no details; any other code goes out as 772 with the
     * code in arg2.
     */
    private static void handleFindError(Handler handler, int rspCode) {
        HwsnsLogger.error(TAG, "Find User error! resultCode: " + rspCode);

        if (rspCode == 1025) {
            sendResult(handler, 774, 0, 0);
        } else {
            sendResult(handler, 772, 0, rspCode);
        }
    }

    /**
     * The mapping is not one-to-one by name: the head picture goes into the jump URL and the
     * introduction into the icon URL, so readers of AssistantSearchBean must look in those fields.
     */
    private static void copyAssistantInfo(FindAssistantResponse.AssistantInfo from, AssistantSearchBean to) {
        to.setCardId(from.getId());
        to.setTitle3(from.getName());
        to.setJumpUrl(from.getHeadPic());
        to.setIconUrl(from.getIntroduction());
        to.setCount(from.getFollow());
    }

    /**
     * 通过关键字搜索官方号
     *
     * @param msgId       消息id
     * @param startPos    起始位置
     * @param count       数量
     * @param handler     消息句柄
     * @param keyword     关键字
     */
    private static Transformer<Boolean> buildAssistantTask(final int msgId,
                                                           final int startPos, final int count, final Handler handler, final String keyword) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // Asks for count accounts starting at startPos, which lets the caller page through
                // results.
                FindAssistantRequest findAssistantRequest = new FindAssistantRequest();
                findAssistantRequest.setData(keyword, startPos, count);
                ResponseBean response = SNSAgent.sendAssistantRequest(findAssistantRequest);
                processAssistantResponse(keyword, msgId, response, handler);

                return true;
            }
        };
    }

    private static Transformer<Boolean> buildFindUserTask(final Handler handler, final String keyword) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                HwsnsLogger.info(TAG, "start find user");

                try {
                    FindUserProcessor findUserProcessor = new FindUserProcessor();
                    User findUser = findUserProcessor.findUser(keyword);
                    // A user flagged as minor or child is not delivered; the handler gets 770 with
                    // arg1 set to 1 instead.
                    if (User.AgeGroupFlag.isMinorOrChild(findUser
                            .getMemberLevel())) {
                        HwsnsLogger.info(TAG,
                                "getFindUserResult, invalid age group.");
                        sendResult(handler,
                                770, 1, 0);
                        return true;
                    }

                    // 更新界面的数据
                    Message message = handler.obtainMessage();
                    // Code 769 carries the found user as a Parcelable under keyFindUser.
                    message.what = 769;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("keyFindUser", findUser);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } catch (SNSException e) {
                    HwsnsLogger.error(TAG, "findUser fail, resultCode: " + e.getErrorCode() + " ,errorMessage: " + e.getErrorMsg());
                    handleSnsError(handler, e);
                }

                return true;
            }
        };
    }

    private static Transformer<Boolean> buildSearchTask(final String keyword, final Handler handler) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // The handler is passed straight to ContactSearchManager, which sends its own
                // messages.
                ContactSearchManager.getInstance().searchUntilStable(keyword, handler);
                return false;
            }
        };
    }

    /**
     * Sends an error or status as a bare Message, with errType in arg1, errCode in arg2 and no
     * Bundle.
     */
    private static void sendResult(Handler handler, int serverResId, int errType, int errCode) {
        Message message = handler.obtainMessage();
        message.what = serverResId;
        message.arg1 = errType;
        message.arg2 = errCode;
        handler.sendMessage(message);
    }

    private static void handleSnsError(Handler handler, SNSException e) {
        int errCode = e.getErrorCode();

        // The mapping works like this: -1000 and -1001 give 770 with the code in arg1; -1 gives
        // 770 with zeros; -2 gives 771 with the error message parsed as a number in arg1 (message
        // "3021" gives arg1 3021 and arg2 -2); any other code goes to handleFindError.
        switch (errCode) {
            case -1001:
            case -1000:
                sendResult(handler, 770, e.getErrorCode(), 0);
                break;
            case -1:
                sendResult(handler, 770, 0, 0);
                break;
            case -2:
                try {
                    int msgId = Integer.parseInt(e.getErrorMsg());
                    sendResult(handler, 771, msgId, errCode);
                } catch (NumberFormatException nfe) {
                    HwsnsLogger.error(TAG, "errMessage is not integer.");
                    sendResult(handler, 771, errCode, errCode);
                }
                break;
            default:
                handleFindError(handler, errCode);
                break;
        }
    }

    private static void processAssistantResponse(String keyword, int msgId, ResponseBean response, Handler handler) {
        // With a null response only a log line is written, and no message reaches the handler.
        if (response == null) {
            HwsnsLogger.info(TAG, "processAssistResponse response is null");
            return;
        }
        int responseCode = response.responseCode;
        // Two levels of status are checked: the transport responseCode first, then the errcode
        // inside the response body.
        if (responseCode == 0) {
            HwsnsLogger.info(TAG, "processAssistResponse responseCode is ok");
            // A response of any other type sends nothing to the handler.
            if (response instanceof FindAssistantResponse) {
                FindAssistantResponse assistResp = (FindAssistantResponse) response;
                int rspCode = assistResp.getErrcode();
                if (rspCode == 0) {
                    // The message uses the caller's msgId rather than a fixed code, so each caller
                    // chooses which what value signals its results.
                    Message message = handler.obtainMessage(msgId);

                    // 设置响应数据
                    int nRspNum = assistResp.getTotalNum();
                    // A total of zero, or a missing or empty account list, still sends the
                    // message, but with no Bundle.
                    if (nRspNum == 0 ||
                        assistResp.getAccountList() == null ||
                        assistResp.getAccountList().size() == 0) {
                        // 无数据，直接发送更新UI
                        handler.sendMessage(message);
                        return;
                    }

                    ArrayList<AssistantSearchBean> searchList = new ArrayList<>();
                    List<FindAssistantResponse.AssistantInfo> accounts = assistResp.getAccountList();
                    for (FindAssistantResponse.AssistantInfo account : accounts) {
                        AssistantSearchBean searchBean = new AssistantSearchBean();
                        copyAssistantInfo(account, searchBean);
                        //设置父类的参数
                        searchBean.setSummary(keyword);
                        searchBean.setViewType(52);
                        searchBean.setEventType(FunctionEventInterface.EventType.SEARCH_ASSISTANT);
                        searchList.add(searchBean);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("keyFindAssistantList", searchList);
                    // The server's total is sent apart from the list, so it is kept even when it
                    // differs from the number of items in this page.
                    bundle.putInt("keyAssistantTotalNum", nRspNum);
                    message.setData(bundle);

                    handler.sendMessage(message);
                } else {
                    sendResult(handler,
                        772, 0, rspCode);
                }
            }
        } else {
            // A transport failure is reported as 771 with the responseCode in arg1.
            sendResult(handler, 771, responseCode, 0);
            HwsnsLogger.error(TAG, "Find User error! responseCode: " + response.responseCode);
        }
    }

    private static LoginCallback buildAssistantLoginCallback(
        final int msgId, final int startPos, final int count, final Handler handler, final String keyword) {
        // The assistant task is dispatched only after onSuccess; onError sends 771 with the login
        // error code in arg1 and the server request id in arg2.
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().execute(buildAssistantTask(msgId, startPos, count, handler, keyword));
                HwsnsLogger.info(TAG, "login sns server success");
            }

            @Override
            public void onError(int errorCode, int serverReqId) {
                sendResult(handler, 771, errorCode, serverReqId);
                HwsnsLogger.info(TAG, "login sns server error, responseCode : " + errorCode
                    + "rtnCode : " + serverReqId);
            }
        };
    }

    private static LoginCallback buildFindUserLoginCallback(final Handler handler, final String keyword) {
        // The find-user task is dispatched only after onSuccess; onError sends 771 with both codes
        // from the callback in arg1 and arg2.
        return new LoginCallback() {

            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().execute(buildFindUserTask(handler, keyword));
                HwsnsLogger.info(TAG, "login sns server success");
            }

            @Override
            public void onError(int responseCode, int rspCode) {
                sendResult(handler, 771, responseCode, rspCode);
                HwsnsLogger.error(TAG, "login sns server error");
            }
        };
    }

    /**
     * 本地搜索
     *
     * @param keyword 内容
     * @param handler 消息对象
     */
    public static void searchLocal(String keyword, Handler handler) {
        // Dispatches the full local search task, which ContactSearchManager runs until its results
        // are stable.
        TaskDispatcher.getInstance().execute(buildSearchTask(keyword, handler));
    }

    /**
     * 本地联系人搜索调用
     *
     * @param keyword 搜索内容
     * @param handler 消息句柄
     */
    public static void searchContacts(String keyword, Handler handler) {
        // Dispatches the quicker search that filters the cached contacts only.
        TaskDispatcher.getInstance().execute(buildContactSearchTask(keyword, handler));
    }

    /**
     * 获取搜索关键字
     *
     * @return 关键字
     */
    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * 登录和官方号搜索
     *
     * @param msgId   消息id
     * @param startPos 起始位置
     * @param count    数量
     * @param handler  消息句柄
     */
    public void loginAndFindAssistant(final int msgId, final int startPos, final int count, final Handler handler) {
        // The assistant search for the stored keyword begins only when ServerCallbackDispatcher
        // calls the callback's onSuccess.
        ServerCallbackDispatcher.connectServer(buildAssistantLoginCallback(msgId, startPos, count, handler, searchKeyword));
    }

    /**
     * 登录和搜索联系人
     *
     * @param handler 消息句柄
     */
    public void loginAndFindUser(Handler handler) {
        // The callback is passed to ServerCallbackDispatcher.logoutServer, and the find-user task
        // runs only from that callback's onSuccess.
        ServerCallbackDispatcher.logoutServer(buildFindUserLoginCallback(handler, searchKeyword));
    }
}
