/*
 * Runs an account-picker sign-in and turns its asynchronous activity result into a blocking call.
 * silentSignIn arms a one-shot latch, launches the picker activity with request code 8888 and
 * waits up to 20 seconds; the host activity must pass the returned Intent to onSignInResult, which
 * records the access token and releases the latch. The singleton keeps one latch and one token, so
 * a second call started before the first ends replaces the latch and clears the first call's
 * token.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.picker.AccountPickerManager;
import com.huawei.hms.support.picker.request.AccountPickerParams;
import com.huawei.hms.support.picker.request.AccountPickerParamsHelper;
import com.huawei.hms.support.picker.result.AuthAccountPicker;
import com.huawei.hms.support.picker.service.AccountPickerService;
import com.huawei.hwidauth.api.DeviceInfoBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class McpSignInManager {
    /**
     * Process-wide cache of the device id value, filled only when the id's type code is 9.
     */
    private static String cachedDeviceInfo;
    private String accessToken;
    private CountDownLatch signInLatch;

    private static final class SingletonHolder {
        private static final McpSignInManager instance = new McpSignInManager();
    }

    private McpSignInManager() {
    }

    private static String buildDeviceInfo() {
        if (TextUtils.isEmpty(cachedDeviceInfo)) {
            HwDeviceIdEx.DeviceId deviceId = new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext()).getDeviceId();
            // Any other type code leaves the cache empty, so the next call asks for the device id
            // again, and a null id value is passed to the builder.
            if (deviceId.typeCode == 9) {
                cachedDeviceInfo = deviceId.value;
            }
        }
        return DeviceInfoBuilder.buildDeviceInfo(null, cachedDeviceInfo, null, null);
    }

    public static McpSignInManager getInstance() {
        return SingletonHolder.instance;
    }

    private void startSilentSignIn(Activity activity, String accountName, String containerId) throws ApiException {
        AppStoreLogger.info("MCPUtil", "start silentSignIn");
        // Request parameters: a fixed redirect URL, the device info, a scope built from
        // containerId, and the current user session's access token as the host token.
        AccountPickerParams params = new AccountPickerParamsHelper(AccountPickerParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setRedirecturl("hms://redirect_url")
                .setDeviceInfo(buildDeviceInfo())
                .setScope(new Scope(containerId))
                .setHostAccessToken(UserSession.getInstance().getAccessToken())
                .setAccessToken()
                .createParams();
        AccountPickerService service = AccountPickerManager.getService(activity, params, 1);
        service.setSubAppId(accountName);
        // Organization accounts, or devices where HMS is not enabled, use the MCP sign-in intent
        // and all others the standard one; the host must match request code 8888 before forwarding
        // the result.
        activity.startActivityForResult((UserSession.getInstance().isAccountOrg() || !HmsAvailability.isHmsEnabled())
                ? service.signInByMcp() : service.signIn(), 8888);
    }

    // Blocks until onSignInResult delivers the token or the 20 second wait runs out.
    public String silentSignIn(Activity activity, String accountName, String containerId) throws ApiException {
        // A fresh latch and a cleared token on each call, so the token from an earlier sign-in is
        // not carried over.
        this.signInLatch = new CountDownLatch(1);
        this.accessToken = null;
        long start = System.currentTimeMillis();
        startSilentSignIn(activity, accountName, containerId);
        try {
            // On timeout the method still returns, with a null token unless the result arrived in
            // the meantime.
            if (!this.signInLatch.await(20, TimeUnit.SECONDS)) {
                AppStoreLogger.warn("MCPUtil", " get accessToken timeout");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can see it, then falls through and returns
            // whatever token is currently set.
            Thread.currentThread().interrupt();
            if (AppStoreLogger.isDebugEnabled()) {
                AppStoreLogger.warn("MCPUtil", "getAccessToken error InterruptedException:" + e);
            }
        }
        AppStoreLogger.info("MCPUtil", "silentSignIn end 总耗时:" + (System.currentTimeMillis() - start));
        return this.accessToken;
    }

    public void onSignInResult(Intent data) {
        Task result = AccountPickerManager.parseAuthResultFromIntent(data);
        if (result.isSuccessful()) {
            AppStoreLogger.debug("MCPUtil", "login successful");
            // On success the token is read from the AuthAccountPicker result.
            this.accessToken = ((AuthAccountPicker) result.getResult()).getAccessToken();
        } else {
            // On failure only the status code is logged and the token stays null.
            AppStoreLogger.warn("MCPUtil", "sign in failed : " + ((ApiException) result.getException()).getStatusCode());
        }
        // Released on success and failure alike so the waiting silentSignIn wakes at once;
        // requires silentSignIn to have created the latch first.
        this.signInLatch.countDown();
    }
}
