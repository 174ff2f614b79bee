/*
 * Manages third-party push tokens for the subject ids kept in ProxyInfoStore. onNewToken compares
 * the SHA-256 hash of a received token with the stored hash. If the hash changed and
 * TokenClearPolicy allows it, the old token is deleted, stored tokens are cleared and subject
 * states are reset; the token is then saved through saveThirdPartyTokenHash. If the hash is
 * unchanged, subjects that already hold a token are notified directly and dropped, and the swap
 * runs only if some remain. notifyAllSubjects reports failure to every pending subject, and
 * deleteToken blocks until the cancel task finishes.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.HEX;
import com.huawei.hms.utils.SHA256;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

/**
 * 代理工具类
 */

public abstract class ProxyUtil {

    /**
     * 向所有主体id回调获取token失败
     */
    public static void notifyAllSubjects(Context context) {
        List<String> subjectIds = com.huawei.hms.push.plugin.base.ProxyInfoStore.getInstance(context).getPendingSubjects();
        if (subjectIds.isEmpty()) {
            return;
        }
        for (String subjectId : subjectIds) {
            TokenResultNotifier.notifyResult(context, null, subjectId, ErrorEnum.ERROR_GET_3RD_PARTY_TOKEN_FAILED);
        }
    }

    /**
     * 删除token
     */
    public static void deleteToken(Context context, String scope) throws ApiException {
        TaskCompletion<Void> completion = new TaskCompletion<>();
        com.huawei.hms.push.plugin.base.TokenCancel.deleteToken(context, scope, completion);
        try {
            // Blocks the calling thread until the task completes. Any failure is rethrown as an
            // ApiException: the cause itself when it is one, otherwise ERROR_INTERNAL_ERROR.
            TaskUtils.awaitResult(completion.getTask());
        } catch (Exception e) {
            HMSLog.e("ProxyUtil", "Execution Exception, " + e.getMessage());
            if (e.getCause() instanceof ApiException) {
                throw (ApiException)e.getCause();
            } else {
                throw ErrorEnum.ERROR_INTERNAL_ERROR.toApiException();
            }
        }
    }

    /**
     * 对已有token的主体直接回调onNewToken，并从列表中移除
     */
    public static void notifyExistingTokens(Context context, List<String> subjectIds) {
        Iterator<String> iterator = subjectIds.iterator();

        while(iterator.hasNext()) {
            String subjectId = iterator.next();
            String token;
            // The app's own package is looked up under a null subject key, and other subjects
            // under their own id.
            if (TextUtils.equals(subjectId, context.getPackageName())) {
                token = TokenStore.getToken(context, null);
            } else {
                token = TokenStore.getToken(context, subjectId);
            }

            if (!TextUtils.isEmpty(token)) {
                HMSLog.i("ProxyUtil", subjectId + " 's token already exist,directly call onNewToken,no need swap.");
                TokenResultNotifier.notifyResult(context, token, subjectId, ErrorEnum.SUCCESS);
                com.huawei.hms.push.plugin.base.ProxyInfoStore.getInstance(context).setSubjectState(subjectId, 1);
                // Removing through the iterator changes the caller's list, and onNewToken then
                // checks that list for emptiness.
                iterator.remove();
            }
        }

    }

    /**
     * 回调新的token
     */
    public static void onNewToken(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            HMSLog.e("ProxyUtil", "The register id is empty, return.");
        } else {
            String tokenSha256 = com.huawei.hms.push.plugin.base.ProxyInfoStore.getInstance(context).getThirdPartyToken();
            String newTokenSha256 = HEX.encodeHexString(SHA256.digest(token.getBytes(Charset.forName("UTF-8"))), false);
            // An empty stored hash means no earlier token, so nothing is cleared when the first
            // token arrives.
            if (!TextUtils.isEmpty(tokenSha256) && !TextUtils.equals(tokenSha256, newTokenSha256)
                    && TokenClearPolicy.shouldClear(context, "")) {
                try {
                    HMSLog.i("ProxyUtil", "token changed, clear last first.");
                    // A failed delete is only logged; local tokens and states are still cleared
                    // afterwards.
                    deleteToken(context, (String)null);
                } catch (ApiException e) {
                    HMSLog.e("ProxyUtil", "Async call token cancel request exception.");
                }
                TokenStore.clearTokens(context);
                com.huawei.hms.push.plugin.base.ProxyInfoStore.getInstance(context).resetStates();
            }

            com.huawei.hms.push.plugin.base.ProxyInfoStore.getInstance(context).saveThirdPartyTokenHash(token);
            // A first or changed token skips this shortcut and always reaches swapToken.
            if (TextUtils.equals(tokenSha256, newTokenSha256)) {
                List<String> subjectIds = com.huawei.hms.push.plugin.base.ProxyInfoStore.getInstance(context).getPendingSubjects();
                notifyExistingTokens(context, subjectIds);
                if (subjectIds.isEmpty()) {
                    HMSLog.i("ProxyUtil", "After directly call onNewToken, subject id array empty, return.");
                    return;
                }
            }

            com.huawei.hms.push.plugin.base.TokenSwap.swapToken(context, token);
        }
    }
}
