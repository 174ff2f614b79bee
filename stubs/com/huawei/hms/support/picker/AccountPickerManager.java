// Stand-in for the HMS account SDK's AccountPickerManager: account-picker services and the parsing of their results.
package com.huawei.hms.support.picker;

import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.LocalHuaweiAccount;
import com.huawei.hms.support.account.LocalSignInActivity;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.picker.request.AccountPickerParams;
import com.huawei.hms.support.picker.result.AuthAccountPicker;
import com.huawei.hms.support.picker.service.AccountPickerService;

public final class AccountPickerManager {
    private AccountPickerManager() {
    }

    public static AccountPickerService getService(Activity activity, AccountPickerParams params, int type) {
        return new AccountPickerService(activity, params);
    }

    /**
     * Takes the account from the local sign-in page's result intent instead of from HMS Core; with
     * no account, the task fails with SIGN_IN_REQUIRED.
     */
    public static Task<AuthAccountPicker> parseAuthResultFromIntent(Intent data) {
        TaskCompletion<AuthAccountPicker> completion = new TaskCompletion<>();
        AuthHuaweiId account = LocalSignInActivity.accountOf(data);
        if (account == null) {
            completion.setException(new ApiException(LocalHuaweiAccount.SIGN_IN_REQUIRED, "sign in required"));
        } else {
            completion.setResult(new AuthAccountPicker(account.getUid(), account.getAccessToken()));
        }
        return completion.getTask();
    }
}
