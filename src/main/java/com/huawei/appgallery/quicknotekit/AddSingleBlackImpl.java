/*
 * Blocks the caller while it adds one user to a blacklist, then returns the outcome as a JSON
 * string. addBlack fills AddBlackListParams from the user id and, when the user can be looked up,
 * from that user's details. It then hands a callback to ServerCallbackDispatcher and waits on a
 * latch with a count of one. The callback either runs the blacklist request on TaskExecutor2 or
 * records the error code; each path sets the TaskCompletion result and counts the latch down.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.addblacklist.AddBlackListParams;
import com.huawei.sns.os.usermanager.addblacklist.AddBlackListService;
import com.huawei.sns.welink.organization.api.IAddBlackService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tags the class with the IAddBlackService interface, which can be read at runtime through
 * ApiBinding.
 */
@ApiBinding(uri = IAddBlackService.class)
@RuntimeTypeMarker
public class AddSingleBlackImpl implements IAddBlackService {
    private static final String TAG = "AddSingleBlackImpl";

    private Transformer<Boolean> createAddBlackTask(TaskCompletion<String> taskCompletion, AddBlackListParams addBlackListParams, String str, CountDownLatch countDownLatch) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                try {
                    taskCompletion.setResult(AddSingleBlackImpl.this.buildResultJson(AddBlackListService.addBlackList(addBlackListParams), str));
                    HwsnsLogger.info(AddSingleBlackImpl.TAG, "addBlack success");
                } catch (SNSException e) {
                    taskCompletion.setResult(AddSingleBlackImpl.this.buildResultJson(e.getErrorCode(), str));
                    HwsnsLogger.error(AddSingleBlackImpl.TAG, "addBlack errorCode:" + e.getErrorCode() + ", errorMsg: " + e.getErrorMsg());
                } finally {
                    countDownLatch.countDown();
                }
                return true;
            }
        };
    }

    /**
     * Builds {"result": i, "userName": str}; for example, 0 and "name" give
     * {"result":0,"userName":"name"}. When str is null, org.json's put removes the key, so
     * userName is left out.
     */
    private String buildResultJson(int i, String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", i);
            jSONObject.put("userName", str);
        } catch (JSONException unused) {
            HwsnsLogger.error(TAG, "JSONException put value");
        }
        return jSONObject.toString();
    }

    private LoginCallback createLoginCallback(final TaskCompletion<String> taskCompletion, final AddBlackListParams addBlackListParams, final String str, final CountDownLatch countDownLatch) {
        return new LoginCallback() {
            @Override // com.huawei.sns.logic.login.server.LoginCallback
            public void onSuccess() {
                TaskExecutor2.getInstance().submit(AddSingleBlackImpl.this.createAddBlackTask(taskCompletion, addBlackListParams, str, countDownLatch));
            }

            @Override // com.huawei.sns.logic.login.server.LoginCallback
            public void onError(int i, int i2) {
                taskCompletion.setResult(AddSingleBlackImpl.this.buildResultJson(i, str));
                countDownLatch.countDown();
                HwsnsLogger.error(AddSingleBlackImpl.TAG, "requestAddBlack onLoginError");
            }
        };
    }

    @Override // com.huawei.sns.welink.organization.api.IAddBlackService
    public String addBlack(String str) {
        HwsnsLogger.info(TAG, "request add black");
        TaskCompletion<String> taskCompletion = new TaskCompletion<>();
        AddBlackListParams addBlackListParams = new AddBlackListParams();
        String str2 = null;
        // A null or empty id returns an empty string at once, without contacting the server.
        if (TextUtils.isEmpty(str)) {
            HwsnsLogger.info(TAG, "userId is null");
            return "";
        }
        User user = null;
        addBlackListParams.setBlkUID(str);
        try {
            // A non-numeric id skips the lookup. The request then goes out with only the blocked
            // UID set, and userName is absent from the result.
            user = UserManager2.getInstance().getUserWithDetails(Long.parseLong(str));
        } catch (NumberFormatException unused) {
            HwsnsLogger.error(TAG, "userId NumberFormatException");
        }
        if (user != null) {
            addBlackListParams.setSiteID(user.getSiteId());
            addBlackListParams.setNationCode(user.getNationCode());
            addBlackListParams.setFromPkg(null);
            str2 = user.getDisplayName();
        } else {
            HwsnsLogger.info(TAG, "user is null");
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ServerCallbackDispatcher.logoutServer(createLoginCallback(taskCompletion, addBlackListParams, str2, countDownLatch));
        try {
            // Waits at most ten seconds. On timeout or interrupt it goes on and reads whatever the
            // completion holds at that point.
            countDownLatch.await(10L, TimeUnit.SECONDS);
        } catch (InterruptedException unused2) {
            HwsnsLogger.error(TAG, "InterruptedException addBlack");
        }
        HwsnsLogger.info(TAG, "request add black is finish");
        return taskCompletion.getTask().getResult();
    }
}
