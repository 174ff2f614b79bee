// Stand-in for the HMS account SDK's HuaweiIdAuthService: sign-in and sign-out against the local account.
package com.huawei.hms.support.hwid.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.LocalHuaweiAccount;
import com.huawei.hms.support.account.LocalSignInActivity;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    private final Context context;
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(Context context, HuaweiIdAuthParams params) {
        this.context = context;
        this.params = params;
    }

    public Task<AuthHuaweiId> silentSignIn() {
        TaskCompletion<AuthHuaweiId> completion = new TaskCompletion<>();
        AuthHuaweiId account = LocalHuaweiAccount.current();
        if (account == null) {
            completion.setException(new ApiException(LocalHuaweiAccount.SIGN_IN_REQUIRED, "sign in required"));
        } else {
            completion.setResult(account);
        }
        return completion.getTask();
    }

    /**
     * Completes with null but keeps the local account chosen, so silentSignIn still succeeds
     * afterwards, unlike the HMS account SDK, whose signOut signs the account out.
     */
    public Task<Void> signOut() {
        TaskCompletion<Void> completion = new TaskCompletion<>();
        completion.setResult(null);
        return completion.getTask();
    }

    public Intent getSignInIntent() {
        return LocalSignInActivity.intent(context);
    }
}
