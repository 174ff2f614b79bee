/*
 * Static entry points for account flows. Login checks the network and then adds a headless
 * LoginFragment. Logout only broadcasts a result through AccountBusinessNotifier. The remaining
 * helpers build an HMS-targeted password intent and a trust list that ends with the HMS package
 * name.
 */
package com.huawei.appmarket.support.account;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountManagerHelper {

    /**
     * Sent only to the HMS package resolved at runtime in createUnifyPasswordVerifyIntent.
     */
    private static final String UNIFIED_PASSWORD_ACTION = "com.huawei.hwid.ACTION_UNIFY_PASSWORD_VERIFY";

    /**
     * Serves both as the log tag and as the fragment tag used for the duplicate check in login.
     */
    private static final String LINK_ACCOUNT_CENTER_TAG = "AccountManagerHelper";

    public static void login(FragmentActivity activity) {

        // With no connection, a toast is shown and result 101/10101 goes to listeners. No session
        // status change happens and no fragment is added.
        if (handleNoNetwork(activity)) {
            AccountResultBean resultBean = new AccountResultBean(101, 10101);
            AccountBusinessNotifier.getInstance().dispatchResult(resultBean);
            return;
        }

        AppStoreLogger.error(LINK_ACCOUNT_CENTER_TAG, "enter login");

        // 更新会话状态后添加登录 Fragment
        UserSession.getInstance().setStatus(3);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Prevents a second LoginFragment from being added while one is still attached under the
        // same tag.
        if (fragmentManager.findFragmentByTag(LINK_ACCOUNT_CENTER_TAG) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            LoginFragment loginFragment = new LoginFragment();
            transaction.add(loginFragment, LINK_ACCOUNT_CENTER_TAG);
            // Avoids the IllegalStateException that commit would throw after the activity saved
            // its state; the transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        } else {
            AppStoreLogger.error(LINK_ACCOUNT_CENTER_TAG, "login fragment exists");
        }
    }

    public static void logout() {
        try {
            AppStoreLogger.error(LINK_ACCOUNT_CENTER_TAG, "enter logoutOperation");
            // 通知登出
            AccountResultBean resultBean = new AccountResultBean(103);
            // Logout performs no session change here; it only dispatches result 103. Any exception
            // from listeners is caught and logged.
            AccountBusinessNotifier.getInstance().dispatchResult(resultBean);
        } catch (Exception e) {
            AppStoreLogger.warn(LINK_ACCOUNT_CENTER_TAG, "logoutOperation Exception");
        }
    }

    public static Intent createUnifyPasswordVerifyIntent(Context context) {
        Intent intent = new Intent();
        intent.setPackage(HMSPackageManager.getInstance(context).getHMSPackageName());
        intent.setAction(UNIFIED_PASSWORD_ACTION);
        return new SafeIntent(intent);
    }

    public static String[] getTrustList(Context context) {
        String[] trustArray = context.getResources().getStringArray(R.array.a3);
        // An empty resource array is returned unchanged, without the HMS package appended.
        if (trustArray.length == 0) {
            AppStoreLogger.error(LINK_ACCOUNT_CENTER_TAG, "trustList Array parsing failed");
            return trustArray;
        }
        List<String> trustList = new ArrayList<>(Arrays.asList(trustArray));
        String hwPackageName = HMSPackageManager.getInstance(context).getHMSPackageName();
        // For example, two resource entries produce a three-element array whose last element is
        // the HMS package name.
        trustList.add(hwPackageName);
        String[] trusts = new String[trustList.size()];
        trustList.toArray(trusts);
        return trusts;
    }

    private static boolean handleNoNetwork(Context context) {
        // Returns true when there is no connection, so callers treat true as "abort".
        boolean isNoNetwork = !NetworkUtil2.isNetworkConnected(context);
        if (isNoNetwork) {
            ToastHelper.makeToast(context, context.getResources().getString(R.string.no_available_network_prompt_toast),
                    0).show();
        }
        return isNoNetwork;
    }

}
