/*
 * Removes a user from the blacklist and reports the outcome as a JSON string holding a result code
 * and the account name. The caller's thread blocks on a one-shot latch while the work runs
 * asynchronously. A server callback fires first: on success the deletion is submitted to the task
 * executor, and on error the callback's code is reported directly. Each path sets the result and
 * counts the latch down, and the caller waits at most ten seconds before reading the result.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.delblacklist.DelBlackListParams;
import com.huawei.sns.os.usermanager.delblacklist.DelBlackListService;
import com.huawei.sns.welink.organization.api.IDelBlackService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@RuntimeTypeMarker
@ServiceBinding(value = IDelBlackService.class)
public class BlacklistRemover implements IDelBlackService {

    /**
     * An empty id returns an empty string without contacting any service. Otherwise result 0 means
     * the deletion succeeded, and any other value is the SNSException's error code or the
     * callback's error code.
     */
    @Override
    public String delBlack(String userId) {  //delete blacklist
        HwsnsLogger.info("DelSingleBlackImpl", "request del black");
        final TaskCompletion<String> callback = new TaskCompletion<>();
        final DelBlackListParams params = new DelBlackListParams();
        if (TextUtils.isEmpty(userId)) {
            HwsnsLogger.info("DelSingleBlackImpl", "userId is null");
            return "";
        }
        params.setBlkUID(userId);
        User user = null;
        // Held in a one-element array so the anonymous callbacks, which can only capture
        // effectively final locals, can read a name that is assigned conditionally.
        String[] userName = new String[1];
        try {
            user = UserManager2.getInstance().getUserWithDetails(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            HwsnsLogger.error("DelSingleBlackImpl", "userId NumberFormatException");
        }
        if (user != null) {
            params.setSiteID(user.getSiteId());
            userName[0] = user.getAccount();
        } else {
            HwsnsLogger.info("DelSingleBlackImpl", "user is null");
        }
        final CountDownLatch latch = new CountDownLatch(1);
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
                    @Override
                    public Boolean transform(Cancellable cancellable) {
                        try {
                            DelBlackListService.delBlackList(params.getBlkUID(), params.getSiteID());
                            callback.setResult(buildResultJson(0, userName[0]));
                            HwsnsLogger.info("DelSingleBlackImpl", "delBlack success");
                        } catch (SNSException e) {
                            callback.setResult(BlacklistRemover.this.buildResultJson(e.getErrorCode(), userName[0]));
                            HwsnsLogger.error("DelSingleBlackImpl", "delBlack errorCode:" + e.getErrorCode() + ", errorMsg: " + e.getErrorMsg());
                        } finally {
                            // Counted down in finally, so the waiting caller is released even when
                            // the deletion throws.
                            latch.countDown();
                        }

                        return true;
                    }
                });
            }

            @Override
            public void onError(int errorCode, int networkErrorCode) {
                callback.setResult(buildResultJson(errorCode, userName[0]));
                // This path also releases the latch, so a failed callback does not make the caller
                // wait out the full timeout.
                latch.countDown();
                HwsnsLogger.error("DelSingleBlackImpl", "request DelBlack onLoginError");
            }
        });
        try {
            // The timed wait's return value is ignored: after ten seconds, or on interruption, the
            // method reads whatever result has been set by then.
            latch.await(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            HwsnsLogger.error("DelSingleBlackImpl", "InterruptedException delBlack");
        }
        HwsnsLogger.info("DelSingleBlackImpl", "request del black is finish");
        return callback.getTask().getResult();
    }

    /**
     * For code 0 and account "a1" this gives {"result":0,"userName":"a1"}. When the account is
     * null, org.json drops the userName key.
     */
    private String buildResultJson(int code, String s) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", code);
            json.put("userName", s);
        } catch (JSONException e) {
            HwsnsLogger.error("DelSingleBlackImpl", "JSONException put value");
        }
        return json.toString();
    }

}
