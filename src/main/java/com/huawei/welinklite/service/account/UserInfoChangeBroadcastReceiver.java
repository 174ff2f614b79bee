/*
 * Handles the head-picture change broadcast that CommonAccountObserver registers for. When the
 * facade is ready and no sign-in is pending, it starts a silent sign-in. On success it applies the
 * result only if the returned uid equals the current session user. It then flags the name as
 * masked when the display name contains "**" and sends a local broadcast whose action comes from
 * the TokenProvider method registry. Failures are ignored.
 */
package com.huawei.welinklite.service.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.LoginManager;
import com.huawei.appgallery.quicknotekit.MethodRegistry;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.TokenProvider;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class UserInfoChangeBroadcastReceiver extends SafeBroadcastReceiver {
    @Override // com.huawei.secure.android.common.intent.SafeBroadcastReceiver
    public void onReceiveMsg(final Context context, Intent intent) {
        if (QuickNoteFacade.getInstance().isReady()) {
            // A positive counter means a sign-in is already in flight, so this change is dropped
            // instead of starting a second one.
            if (LoginUtils.pendingSignInCount.get() > 0) {
                AppLogger2.info("UserInfoChange", "user info change, already try login");
                return;
            }
            AppLogger2.info("UserInfoChange", "userInfo change");
            LoginUtils.silentSignIn(context, new LoginUtils.LoginResultListener() {

                @Override // com.huawei.appmarket.support.account.LoginUtils.LoginResultListener
                public void onSuccess(AuthHuaweiId authHuaweiId) {
                    // A null result or a different account leaves the session untouched and sends
                    // no broadcast.
                    if (authHuaweiId != null && StringUtils2.equalsNullSafe(authHuaweiId.getUid(), UserSession.getInstance().getUserId())) {
                        LoginUtils.handleAuthResult(authHuaweiId);
                        if (authHuaweiId.getDisplayName() != null && authHuaweiId.getDisplayName().contains("**")) {
                            // Only ever set to true here; a name without "**" leaves the previous
                            // value in place.
                            LoginManager.setNameMasked(Boolean.TRUE);
                        }
                        Intent intent = new Intent(MethodRegistry.getMethod(TokenProvider.class).getValue());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }

                @Override // com.huawei.appmarket.support.account.LoginUtils.LoginResultListener
                public void onFailure(Exception exc) {
                }
            });
        }
    }
}
