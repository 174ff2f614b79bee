/*
 * Fetches the friend bot list and hands it to one callback. setCallback stores the callback and
 * registers a login callback. On login success, a job is dispatched through TaskDispatcher; it
 * sends a type 28 GetFriendBotListRequest synchronously, and handleResponse then calls
 * onBotListLoaded with the bots, or with an empty list on an error code. A login error, a null
 * response or a missing callback only logs, and the callback is then never called.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.server.user.GetFriendBotListRequest;
import com.huawei.sns.server.user.GetFriendBotResponse;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.ArrayList;
import java.util.List;

public class FriendBotListLoader {

    /**
     * Read when the response arrives, not when the job is dispatched, so a later setCallback
     * changes where a job still in flight delivers its result.
     */
    private FriendBotListLoader.Callback2 callback;

    /**
     * Only a GetFriendBotResponse reaches the callback; any other ResponseBean subtype with
     * success codes is dropped without a log.
     */
    private void notifySuccess(ResponseBean responseBean) {
        FriendBotListLoader.Callback2 iCallback = callback;
        if (iCallback == null) {
            HwsnsLogger.warn("GetFriendBotListTask", "parseData iCallBack is null");
        } else if (responseBean instanceof GetFriendBotResponse) {
            iCallback.onBotListLoaded(((GetFriendBotResponse) responseBean).getCreateFriendRsp_().botList_);
        }
    }

    private void handleResponse(ResponseBean responseBean, GetFriendBotListRequest getFriendBotListRequest) {
        LogUtil.info("GetFriendBotListTask", "entry processGetGroupBotListRequest.");
        if (responseBean == null) {
            HwsnsLogger.warn("GetFriendBotListTask", "createGroup error! response == null");
        } else if (callback == null) {
            HwsnsLogger.warn("GetFriendBotListTask", "processGetFriendBotListRequest iCallBack is null");
        } else {
            int i = responseBean.responseCode;
            // Success needs both codes to be zero; for example, responseCode 0 with resultCode_ 5
            // still takes the else branch and delivers an empty list.
            if (i == 0 && responseBean.resultCode_ == 0) {
                notifySuccess(responseBean);
            } else {
                callback.onBotListLoaded(new ArrayList<>());
                LogUtil.error("GetFriendBotListTask", "GetFriendBotListTask responseCode: " + i + " resultCode: " + responseBean.resultCode_);
            }
        }
    }

    private static Transformer<Boolean> createJob(FriendBotListLoader fragment) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                LogUtil.info("GetFriendBotListTask", "entry getBotFriendListJob.");
                GetFriendBotListRequest getFriendBotListRequest = new GetFriendBotListRequest();
                getFriendBotListRequest.type_ = 28;
                ResponseBean responseBean = SNSAgent.runSNSRequestSimple(getFriendBotListRequest);
                fragment.handleResponse(responseBean, getFriendBotListRequest);
                // The result is always true, even when the request failed or no callback was set.
                return true;
            }
        };
    }

    private static LoginCallback createLoginCallback(FriendBotListLoader fragment) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().dispatch(createJob(fragment));
            }

            @Override
            public void onError(int i, int i2) {
                LogUtil.error("GetFriendBotListTask", "requestCreateNormalGroup onLoginError");
            }
        };
    }

    public void setCallback(FriendBotListLoader.Callback2 callback) {
        this.callback = callback;
        ServerCallbackDispatcher.logoutServer(createLoginCallback(this));
    }

    public interface Callback2 {
        void onBotListLoaded(List<SampleBotEntry> list);
    }
}
