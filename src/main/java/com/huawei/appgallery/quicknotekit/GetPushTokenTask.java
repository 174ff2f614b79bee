/*
 * Fetches a push token on an IO thread and stores it in push settings. execute checks the cancel
 * flag and the context, then asks HmsInstanceId for a token using the configured app id and the
 * HCM scope. A stored non-empty token gives result 0; cancellation, a missing context, an
 * exception or an empty token give 1. When the token call throws ApiException, a register intent
 * from buildRegisterIntent is also broadcast, carrying the current user id when reflection can
 * read it.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.pushservice.impl.PushManagerImpl;
import com.huawei.appgallery.pushservice.impl.PushSettings;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.reflect.InvocationTargetException;

public class GetPushTokenTask extends TokenTask {

    private SafeIntent buildRegisterIntent(Context context) {
        Intent intent = new Intent("com.huawei.android.push.intent.REGISTER");
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.putExtra("pkg_name", context.getPackageName());
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in packages that are in
        // the stopped state.
        safeIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        int userid = getUserId();
        // -999 is what getUserId returns on any reflection failure, so in that case the userid
        // extra is left out.
        if(userid != -999) {
            safeIntent.putExtra("userid", String.valueOf(userid));
        }

        // setPackage limits delivery to receivers in the android package.
        safeIntent.setPackage("android");
        return safeIntent;
    }

    private int getUserId() {
        try {
            // UserHandle.myUserId is reached through reflection; each failure is logged and falls
            // through to -999.
            Class<?> clazz = Class.forName("android.os.UserHandle");
            // myUserId is static, so the object passed to invoke is ignored.
            return (Integer)clazz.getDeclaredMethod("myUserId", new Class[0]).invoke(clazz);
        } catch (ClassNotFoundException e) {
            PushServiceLogger.INSTANCE.error("GetTokenTask", "getUserId wrong, ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PushServiceLogger.INSTANCE.error("GetTokenTask", "getUserId wrong, NoSuchMethodException");
        } catch (IllegalAccessException e) {
            PushServiceLogger.INSTANCE.error("GetTokenTask", "getUserId wrong, IllegalAccessException");
        } catch (IllegalArgumentException e) {
            PushServiceLogger.INSTANCE.error("GetTokenTask", "getUserId wrong, IllegalArgumentException");
        } catch (InvocationTargetException e) {
            PushServiceLogger.INSTANCE.error("GetTokenTask", "getUserId wrong, InvocationTargetException");
        }

        return -999;
    }

    @Override
    public Task<Integer> execute(TokenRequest tokenRequest) {
        PushServiceLogger.INSTANCE.info("GetTokenTask", "get token");
        return TaskUtils.runIoAsync(() -> {
            PushServiceLogger.INSTANCE.info("GetTokenTask", "get token start");
            // canceled is checked once, before any work; cancelling after this point does not stop
            // the request.
            if (this.canceled) {
                PushServiceLogger.INSTANCE.info("GetTokenTask", "task canceled");
                return Integer.valueOf(1);
            } else {
                Context context = PushManagerImpl.getContext();
                if (context == null) {
                    PushServiceLogger.INSTANCE.error("GetTokenTask", "context is null, get token fail");
                    return Integer.valueOf(1);
                } else {
                    String originId = PushSettings.getInstance().getAppId();

                    String token = null;

                    try {
                        PushServiceLogger.INSTANCE.info("GetTokenTask", "get token request");
                        token = HmsInstanceId.getInstance(context).getToken(originId, "HCM");
                    } catch (ApiException e) {
                        PushServiceLogger.INSTANCE.error("GetTokenTask", "get token failed, API exception.");
                        // Only ApiException triggers the register broadcast; other exceptions are
                        // just logged.
                        context.sendBroadcast(this.buildRegisterIntent(context));
                    } catch (Exception e) {
                        PushServiceLogger.INSTANCE.error("GetTokenTask", "get token failed, exception.");
                    }

                    // Covers both a null token left by a failed call and an empty string returned
                    // by the service.
                    if (TextUtils.isEmpty(token)) {
                        PushServiceLogger.INSTANCE.info("GetTokenTask", "token is null");
                        return Integer.valueOf(1);
                    } else {
                        PushServiceLogger.INSTANCE.info("GetTokenTask", "get token success");
                        PushSettings.getInstance().setOriginId(token);
                        return Integer.valueOf(0);
                    }
                }
            }
        });
    }
}
