/*
 * Fetches the guardian's UID and account for the current user by sending a user-info request that
 * carries the token held in AccountStateHolder, and exposes the outcome as a Task. getGuardianInfo
 * creates the TaskCompletion, hands it to the server callback and returns its Task at once. The
 * callback later completes it with either a GuardianInfo or an exception.
 */
package com.huawei.appgallery.accountservice.impl;

import android.accounts.AccountsException;
import android.accounts.NetworkErrorException;

import com.huawei.appgallery.accountservice.api.IGuardianInfo;
import com.huawei.appgallery.accountservice.api.IGuardianInfoProvider;
import com.huawei.appgallery.accountservice.impl.store.userinfo.GetUserInfoReqBean;
import com.huawei.appgallery.accountservice.impl.store.userinfo.GetUserInfoRspBean;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.AccountServiceType;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerAgent3;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

@ApiBinding(uri = IGuardianInfoProvider.class)
public class GuardianInfoProvider implements IGuardianInfoProvider {


    private static class GuardianInfoCallback implements ServerResultListener {
        TaskCompletion<IGuardianInfo> callback;

        public GuardianInfoCallback(TaskCompletion<IGuardianInfo> callback) {
            this.callback = callback;
        }

        /**
         * Left empty, because the result is delivered from prePostResult.
         */
        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
        }

        /**
         * Success needs response code 0, return code 0 and a GetUserInfoRspBean all at once. In
         * any other case the task fails with a NetworkErrorException that carries only the
         * response code, so a response code of 0 with a return code of 5 still gives the message
         * "net error 0".
         */
        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
            AccountServiceType.INSTANCE.info("GuardianInfoProvider",
                    "client.userInfo: " + response.getResponseCode() + ", rtcode" + response.getRtnCode_());
            // 如果能直接得到应答
            if (response.getResponseCode() == 0 && response.getRtnCode_() == 0
                    && response instanceof GetUserInfoRspBean) {
                AccountServiceType.INSTANCE.info("GuardianInfoProvider", "Get userInfo Success");
                GetUserInfoRspBean userInfoRsp = (GetUserInfoRspBean) response;
                // A successful response without a userInfo body fails the task with an
                // AccountsException instead of completing it with empty guardian fields.
                if (userInfoRsp.userInfo != null) {
                    callback.setResult(new GuardianInfo(userInfoRsp.userInfo.guardianUID, userInfoRsp.userInfo.guardianAccount));
                    return;
                } else {
                    AccountServiceType.INSTANCE.info("GuardianInfoProvider", "The userInfo returned by the server is empty.");
                    callback.setException(new AccountsException("The userInfo returned by the server is empty."));
                }
            } else {
                callback.setException(new NetworkErrorException("net error " + response.getResponseCode()));
            }
        }
    }

    @Override
    public Task<IGuardianInfo> getGuardianInfo() {
        TaskCompletion<IGuardianInfo> task = new TaskCompletion<>();
        // The token is read once here, when the request is built, and is null if no token has been
        // set yet.
        GetUserInfoReqBean request = new GetUserInfoReqBean(AccountStateHolder.getInstance().getToken());
        ServerAgent3.getInstance().invokeServerWithCallback(request, new GuardianInfoCallback(task));
        return task.getTask();
    }
}
