// Stand-in for the Huawei ID sign-in page: finishes at once with the chosen local account, or cancelled when none is chosen.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class LocalSignInActivity extends Activity {
    static final String EXTRA_UID = "hms.signin.uid";
    static final String EXTRA_ACCESS_TOKEN = "hms.signin.accessToken";
    static final String EXTRA_AUTHORIZATION_CODE = "hms.signin.authorizationCode";

    public static Intent intent(Context context) {
        return new Intent(context, LocalSignInActivity.class);
    }

    /** The account a result intent of this page carries, or null. */
    public static AuthHuaweiId accountOf(Intent data) {
        AuthHuaweiId current = LocalHuaweiAccount.current();
        if (data == null || current == null || !current.getUid().equals(data.getStringExtra(EXTRA_UID))) {
            return null;
        }
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthHuaweiId account = LocalHuaweiAccount.current();
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_UID, account.getUid());
            data.putExtra(EXTRA_ACCESS_TOKEN, account.getAccessToken());
            data.putExtra(EXTRA_AUTHORIZATION_CODE, account.getAuthorizationCode());
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
