package com.huawei.appmarket.support.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * A fragment without a view that signs the user in for AccountManagerHelper.login: a silent
 * sign-in first, the HMS sign-in page when that needs the user, and the outcome dispatched through
 * AccountBusinessNotifier (100 signed in, 101 with the failure code otherwise).
 */
public class LoginFragment extends Fragment {
    private static final String TAG = "LoginFragment";

    private static final int REQUEST_SIGN_IN = 1002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the sign-in page is already open; its result still comes here.
        if (savedInstanceState == null) {
            LoginUtils.silentSignIn(requireActivity(), new SignInListener(true));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SIGN_IN) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (resultCode == Activity.RESULT_OK && activity != null) {
            LoginUtils.silentSignIn(activity, new SignInListener(false));
        } else {
            AppLogger2.warning(TAG, "sign-in page closed, result " + resultCode);
            finish(new AccountResultBean(101, 10101));
        }
    }

    private void finish(AccountResultBean resultBean) {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        AccountBusinessNotifier.getInstance().dispatchResult(resultBean);
    }

    private class SignInListener extends LoginUtils.LoginResultListener {
        /**
         * Only the first silent sign-in may open the sign-in page; after the page it is final.
         */
        private final boolean mayAskUser;

        SignInListener(boolean mayAskUser) {
            this.mayAskUser = mayAskUser;
        }

        @Override
        public void onSuccess(AuthHuaweiId authHuaweiId) {
            LoginUtils.handleAuthResult(authHuaweiId);
            UserSession.getInstance().setStatus(4);
            finish(new AccountResultBean(100, 0));
        }

        @Override
        public void onFailure(Exception exception) {
            int statusCode = exception instanceof ApiException ? ((ApiException) exception).getStatusCode() : 10101;
            AppLogger2.warning(TAG, "silent sign-in failed " + statusCode);
            Intent signInIntent = authService == null ? null : authService.getSignInIntent();
            if (mayAskUser && signInIntent != null && isAdded()) {
                startActivityForResult(signInIntent, REQUEST_SIGN_IN);
                return;
            }
            finish(new AccountResultBean(101, statusCode == 0 ? 10101 : statusCode));
        }
    }
}
