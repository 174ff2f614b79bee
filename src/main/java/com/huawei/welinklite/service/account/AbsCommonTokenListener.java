/*
 * Reacts to account token state changes by sending each TokenSnapshot from onChanged to a handler
 * for its state: kickout, sign-out, invalid token, update or sign-in. An invalid token first tries
 * a silent HMS sign-in and then a signInWithCode request. When that is not allowed or fails, the
 * code shows a blocking account-invalid dialog, or it logs out and closes the app. Two static
 * values are shared by every instance: the dialogShowing flag lets only one caller at a time start
 * the account-invalid dialog, and the last recorded state stops silent sign-in after a kickout or
 * sign-out. Subclasses supply the front activity, the home-page check, and the cache, account,
 * agreement and real-name actions.
 */
package com.huawei.welinklite.service.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.ProviderData;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.impl.FaceUtils;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appgallery.quicknotekit.AccountLogoutHelper;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StopAppServiceHelper;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.UserSessionCache;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.appmarket.support.account.SignInWithCodeCache;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.ui.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinklite.service.account.bean.DeviceInfo;
import com.huawei.welinknow.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The abstract class of the token update for WeLink.
 */
public abstract class AbsCommonTokenListener implements OnTokenListener {
    /**
     * Whether the dialog box is displayed.
     */
    public static final AtomicBoolean dialogShowing = new AtomicBoolean(false);

    /**
     * Holds the last state recorded by onChanged or setLastState, and is null until the first one
     * arrives. A TOKEN_INVALID that comes after TOKEN_KICKOUT or SIGNED_OUT reads it and skips
     * silent sign-in.
     */
    private static TokenSnapshot.State sLastState;

    /**
     * Style set by the dialog box for exiting a logged-in account.
     */
    public static final String ALERT_DIALOG_STYLE =
            HonorMagicUtil.isHonorMagicUi60OrLater() ? "androidhnext:style/Theme.Magic.Dialog.Alert"
                    : "androidhwext:style/Theme.Emui.Dialog.Alert";

    /**
     * Obtain the topmost activity of the current application.
     */
    public abstract Activity getFrontActivity();

    /**
     * Service logic.
     */
    protected abstract void handleTokenUpdate(TokenSnapshot tokenSnapshot);

    /**
     * logic of real-name authentication at the service layer.
     */
    protected abstract void handleRealNameState(int realNameState);

    /**
     * Determine whether to enable the signed-in flag.
     */
    protected abstract boolean isAgreementSigned();

    /**
     * Clear application cache data.
     */
    protected abstract void clearCache();

    /**
     * Determine whether the current activity is an app home page.
     */
    public abstract boolean isEntryActivity(Activity activity);

    /**
     * Remove the current service account.
     */
    protected abstract void removeAccount();

    /**
     * Whether the Kickout activity is displayed.
     *
     * @param activity current top activity
     * @return whether the Kickout activity is displayed
     */
    public static boolean isKickoutActivity(Activity activity) {
        // KickoutActivity is the screen that startKickoutActivity launches. This check keeps the
        // invalid-account dialog and a repeated kickout launch from being put on top of it.
        return activity instanceof KickoutActivity;
    }

    /**
     * Display the account invalid dialog box.
     *
     * @param activity current top activity
     */
    public static void showInvalidAccountDialog(Activity activity) {
        // Passes syncServer as true, so confirming the dialog goes through
        // LogoutUtils.logoutAndRestart rather than only restarting the app.
        tryShowInvalidDialog(activity, true);
    }

    /**
     * Set the last token state.
     *
     * @param state token state.
     */
    public static void setLastState(TokenSnapshot.State state) {
        sLastState = state;
    }

    /**
     * The fragment dialog's confirm button calls this package-level entry, which clears the
     * showing flag before logging out.
     */
    static void logOutAndRestart(Activity activity, boolean syncServer) {
        clearDialogAndLogOut(activity, syncServer);
    }

    /**
     * Start the Kickout activity.
     */
    private void startKickoutActivity(Activity activity, String kickoutDeviceName,
                                      String kickoutTime, String kickoutDeviceType) {
        // Returns early when the kickout screen is already on top, so a repeated kickout event
        // does not launch it again from itself.
        if (isKickoutActivity(activity)) {
            AppLogger2.info("AbsCommonTokenListener", "kick out dialog is showing");
            return;
        }
        // Recorded before launching so that a later kickout with no foreground page skips the exit
        // broadcast in handleKickout.
        AccountLogOutBusinessUtil.getInstance().setStartKickActivity(true);
        Intent intent = new SafeIntent(new Intent());
        intent.setClassName(activity, "com.huawei.welinklite.service.account.KickoutActivity");
        // CLEAR_TOP combined with SINGLE_TOP reuses an existing KickoutActivity instance in the
        // task and removes the activities above it, instead of creating another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The three extras are null when the kickout payload had no readable device info.
        intent.putExtra("kickoutDeviceName", kickoutDeviceName);
        intent.putExtra("kickoutTime", kickoutTime);
        intent.putExtra("kickoutDeviceType", kickoutDeviceType);
        activity.startActivity(intent);
    }

    /**
     * Runs only after a silent sign-in whose uid matched the cached user. It refreshes the
     * displayed and WeLink user data, then exchanges the authorization code for service tokens.
     */
    private void onAuthSuccess(AuthHuaweiId authHuaweiId) {
        LoginUtils.updateUserDisplay(authHuaweiId);
        LoginUtils.updateWeLinkUser(authHuaweiId);
        signInWithCode(authHuaweiId.getAuthorizationCode());
    }

    /**
     * Send a signInWithCode request to the service.
     *
     * @param code huaweiId authorizationCode
     */
    private void signInWithCode(String code) {
        AppLogger2.info("AbsCommonTokenListener", "Sign in with code");
        // The provider is looked up from the AccountService module. The request carries the
        // current session's home country, registration country, uid, display name and age range.
        IWeLinkAuthProvider iAuthProvider = ServiceManager.getManager()
                .lookup("AccountService").create(IWeLinkAuthProvider.class);
        ProviderData providerData = new ProviderData();
        providerData.setServiceCountryCode(UserSession.getInstance().getHomeCountry());
        providerData.setCountryCode(UserSession.getInstance().getRegisteCountryCode());
        providerData.setUid(UserSession.getInstance().getUserId());
        providerData.setDisplayName(UserSession.getInstance().getUserName());
        providerData.setAgeRange(UserSession.getInstance().getAgeRange());
        iAuthProvider.signInWithCode(code, providerData)
                .addOnCompleteListener(new CompleteCallback<IToken>() {
                    @Override
                    public void onComplete(Task<IToken> task) {
                        if (task.isSuccessful()) {
                            AppLogger2.info("AbsCommonTokenListener", "login success");
                            if (!(task.getResult() instanceof IToken)) {
                                return;
                            }
                            IToken iToken = task.getResult();
                            // On success the session gets status 5 and the new access and refresh
                            // tokens. It is then persisted through UserSessionCache, and the
                            // current time is stored as the last signInWithCode time.
                            UserSession.getInstance().setStatus(5);
                            UserSession.getInstance().setAccessToken(iToken.getTokenString());
                            UserSession.getInstance().setServiceToken(iToken.getRefreshToken());
                            UserSessionCache.cacheUserSession(UserSession.getInstance());
                            SignInWithCodeCache.getInstance().setLastSignInWithCodeTime(System.currentTimeMillis());
                        } else {
                            AppLogger2.info("AbsCommonTokenListener", "Sign in with code fail");
                            // On failure, a live front page gets kickout status 2 and the
                            // account-invalid dialog without server sync. When there is no usable
                            // page, the self-upgrade action is broadcast locally instead.
                            Activity topActivity = getFrontActivity();
                            if (topActivity != null && !topActivity.isFinishing()) {
                                AccountStatusSharedPreference.INSTANCE.setKickoutStatus(2);
                                tryShowInvalidDialog(topActivity, false);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(AbstractBaseActivity.getSelfUpgradeAction());
                                LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                                        .sendBroadcast(intent);
                            }
                        }
                        // Releases the slot that canSilentSignIn claimed with getAndIncrement,
                        // which lets a later TOKEN_INVALID try again.
                        LoginUtils.activeTokenRequests.decrementAndGet();
                    }
                });
    }

    /**
     * Clears the showing flag first so that a later invalid token can show the dialog again.
     * syncServer chooses between a full logout-and-restart and a plain app restart from the given
     * activity.
     */
    private static void clearDialogAndLogOut(Activity activity, boolean syncServer) {
        dialogShowing.set(false);
        if (syncServer) {
            LogoutUtils.logoutAndRestart();
        } else {
            LogoutUtils.restartApp(activity);
        }
    }

    /**
     * userState defaults to 0 when the payload is null, lacks the key or holds a value that is not
     * an Integer. For example, a payload without userState takes the 0 branch below.
     */
    private void handleSignedOut(TokenSnapshot tokenSnapshot) {
        int userState = 0;
        Map<String, Object> payload = tokenSnapshot.getPayload();
        if (payload != null && payload.get("userState") != null && payload.get("userState") instanceof Integer) {
            userState = (Integer) payload.get("userState");
        }
        switch (userState) {
            // -2 only logs here.
            case -2:
                AppLogger2.info("AbsCommonTokenListener", "signed out kickout");
                break;
            case 1:
                AppLogger2.info("AbsCommonTokenListener", "signed out exit stopService or unregister");
                // 1 asks StopAppServiceHelper to stop the app service and does nothing else.
                StopAppServiceHelper.create(ApplicationWrapper.getInstance().getContext()).requestStop();
                break;
            case 0:
                AppLogger2.info("AbsCommonTokenListener", "signed out exit remove account");
                // 0 logs out, removes the account, and then restarts from the front page or closes
                // the app when there is none. The exception is a stop in progress with the
                // agreement not signed, which only requests the stop again.
                if (!StopAppServiceHelper.isStopLinkNow() || isAgreementSigned()) {
                    AccountLogoutHelper.logout(ApplicationWrapper.getInstance().getContext());
                    Activity topActivity = getFrontActivity();
                    removeAccount();

                    if (topActivity != null) {
                        AppLogger2.info("AbsCommonTokenListener", "signed out exit remove account");
                        LogoutUtils.restartApp(topActivity);
                    } else {
                        LogoutUtils.closeApp(ApplicationWrapper.getInstance().getContext());
                    }
                } else {
                    StopAppServiceHelper.create(ApplicationWrapper.getInstance().getContext()).requestStop();
                }
                break;
            default:
                AppLogger2.warning("AbsCommonTokenListener", "unknow userState :" + userState);
                break;
        }
    }

    /**
     * Push is unbound, the team-service cache is cleared and kickout status 1 is stored for the
     * current user before any UI reacts.
     */
    private void handleKickout(TokenSnapshot tokenSnapshot) {
        // Disable the push service before logging out of the account.
        AccountLogOutBusinessUtil.getInstance().unBindPushAndSignOut(false);
        AccountLogOutBusinessUtil.getInstance().clearTeamServiceSPCache();
        AccountStatusSharedPreference.INSTANCE.setKickoutStatus(1);
        Activity topActivity = getFrontActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            // Only the home page opens the kickout screen. A live page that is not the home page
            // only logs.
            if (isEntryActivity(topActivity)) {
                Map<String, Object> payload = tokenSnapshot.getPayload();
                // kickoutDeviceInfo is a JSON string parsed into DeviceInfo. An empty value, or
                // one that fails to parse, falls through to launching the kickout screen with no
                // device details.
                String deviceInfoStr = payload == null ? null : (String) payload.get("kickoutDeviceInfo");
                if (!TextUtils.isEmpty(deviceInfoStr)) {
                    try {
                        Gson gson = new Gson();
                        DeviceInfo deviceInfo = gson.fromJson(deviceInfoStr, DeviceInfo.class);
                        startKickoutActivity(topActivity, deviceInfo.getDeviceName(),
                                deviceInfo.getTime(), deviceInfo.getDeviceType());
                        // Returns so that the fallback launch below does not start the screen a
                        // second time.
                        return;
                    } catch (Exception e) {
                        AppLogger2.error("AbsCommonTokenListener", "Gson convert err");
                    }
                }
                startKickoutActivity(topActivity, null, null, null);
            } else {
                AppLogger2.info("AbsCommonTokenListener", "Agreement page kicked out");
            }
        } else {
            // No page in the foreground: the app exits.
            if (!AccountLogOutBusinessUtil.getInstance().isStartKickActivity()) {
                AppLogger2.info("AbsCommonTokenListener", "When kicked out, there is no page in the"
                        + " foreground, exit the application");
                Intent intent = new Intent();
                intent.setAction(AbstractBaseActivity.getSelfUpgradeAction());
                LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                        .sendBroadcast(intent);
            }
        }
    }

    /**
     * Exit the account and close the current page or the app.
     *
     * @param activity current top activity
     * @param syncServer Whether to synchronize server commands
     */
    private static void showInvalidDialog(final Activity activity, final boolean syncServer) {
        // One branch builds a cross-UI HwDialogFragment and the other a platform AlertDialog. Both
        // have the same title and message, cannot be cancelled, and have a single button that logs
        // out.
        if (StringUtils2.equalsNullSafe("phone", "phone")) {
            // Obtain the user ID before exiting the account.
            IsFlagStore.getInstance().putSecretString("userId", UserSession.getInstance().getUserId());

            // Kickout status 2 is written under the current session user ID. The copy saved just
            // above lets getKickoutStatus find the same key after the session user ID has been
            // emptied.
            AccountStatusSharedPreference.INSTANCE.setKickoutStatus(2);
            HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
            builder.setTitle(ApplicationWrapper.getInstance().getContext().getString(R.string.aj8));
            builder.setContent(ApplicationWrapper.getInstance().getContext().getString(R.string.a9));
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setEventListener(new DialogListener() {
                @Override
                public void onButtonsInited(HwTextView leftBtn, HwTextView rightBtn) {
                    super.onButtonsInited(leftBtn, rightBtn);
                    // The confirm button is the right one, and its label is replaced here.
                    rightBtn.setText(ApplicationWrapper.getInstance().getContext().getString(R.string.b0o));
                }

                @Override
                public void onConfirmClicked(HwDialogFragment dialog) {
                    AppLogger2.info("AbsCommonTokenListener", "token listener account invalid");
                    // Dismisses the dialog before logging out. logOutAndRestart also clears
                    // dialogShowing.
                    dialog.dismiss();
                    AbsCommonTokenListener.logOutAndRestart(activity, syncServer);
                }
            });
            // FragmentManager rejects show once the activity has saved its state. The exception is
            // logged, the showing flag is reset and no dialog appears.
            try {
                // Cancelable false keeps back presses and outside taps from closing the dialog, so
                // confirming is the only way out.
                builder.setCancelable(false);
                HwDialogFragment dialog = builder.build();
                dialog.show(activity.getFragmentManager(), "account_invalid");
            } catch (IllegalStateException e) {
                dialogShowing.set(false);
                AppLogger2.warning("AbsCommonTokenListener", "show dialog IllegalStateException");
            }
        } else {
            Resources res = activity.getResources();
            // getIdentifier returns 0 when the style name does not resolve. AlertDialog.Builder
            // then falls back to the activity's default alert dialog theme.
            int newStyle = res.getIdentifier(ALERT_DIALOG_STYLE, null, null);
            new AlertDialog.Builder(activity, newStyle).setCancelable(false)
                    .setTitle(ApplicationWrapper.getInstance().getContext().getString(R.string.aj8))
                    .setMessage(ApplicationWrapper.getInstance().getContext().getString(R.string.a9))
                    .setPositiveButton(ApplicationWrapper.getInstance().getContext().getString(R.string.b0o),
                            (dialog, which) -> {
                                AppLogger2.info("AbsCommonTokenListener", "tv token listener account invalid");
                                // Unlike the fragment branch, there is no explicit dismiss here,
                                // because the platform positive button closes the dialog itself.
                                AbsCommonTokenListener.clearDialogAndLogOut(activity,
                                        syncServer);
                            })
                    .create().show();
        }
        AppLogger2.info("AbsCommonTokenListener", "show account invalid dialog end");
    }

    /**
     * Only a live home page gets the dialog. With no front activity, or one that is finishing or
     * not the home page, the cache is cleared and the app logs out and closes.
     */
    private void handleTokenInvalid() {
        Activity activity = getFrontActivity();
        if (activity == null) {
            AppLogger2.info("AbsCommonTokenListener", "token invalid, frontActivity is null");
            clearCache();
            // If the topmost activity is empty, the app exits directly.
            LogoutUtils.logoutAndCloseApp(ApplicationWrapper.getInstance().getContext());
        } else {
            if (!activity.isFinishing() && isEntryActivity(activity)) {
                showInvalidAccountDialog(activity);
            } else {
                AppLogger2.info("AbsCommonTokenListener", "token invalid, not entryActivity");
                clearCache();
                // If the current activity is destroyed or the current activity is not the HOME activity,
                // the application needs to exit.
                LogoutUtils.logoutAndCloseApp(activity.getApplicationContext());
            }
        }
    }

    /**
     * Start the account exit dialog box.
     */
    public static void tryShowInvalidDialog(final Activity frontActivity,
                                            final boolean syncServer) {
        // A null activity gives no dialog and leaves dialogShowing untouched.
        if (frontActivity == null) {
            AppLogger2.warning("AbsCommonTokenListener", "frontActivity is invalid");
            return;
        }
        // The dialog is offered only on a live activity that is not the kickout screen, and only
        // to the first caller that flips dialogShowing from false to true.
        if (!frontActivity.isFinishing() && !frontActivity.isDestroyed()) {
            AppLogger2.info("AbsCommonTokenListener", "account invalid dialog condition");
            if (!AbsCommonTokenListener.isKickoutActivity(frontActivity)) {
                if (!isDialogShowingThenMark()) {
                    AppLogger2.info("AbsCommonTokenListener", "show account invalid dialog start");
                    // Runs through runOnUiThread because the dialog must be built and shown on the
                    // UI thread. The call runs at once when the caller is already on that thread.
                    frontActivity.runOnUiThread(() -> showInvalidDialog(frontActivity, syncServer));
                } else {
                    AppLogger2.info("AbsCommonTokenListener", "account invalid dialog is show");
                }
            } else {
                AppLogger2.info("AbsCommonTokenListener", "show account kickout dialog");
            }
        } else {
            AppLogger2.warning("AbsCommonTokenListener", "activity is destroyed");
        }
    }

    /**
     * Mark the account invalid dialog box as showing.
     *
     * @return whether the dialog box was already marked as showing
     */
    public static boolean isDialogShowingThenMark() {
        // compareAndSet succeeds only for a caller that finds false, so that caller gets false
        // back and the flag is now set. Every later caller gets true until clearDialogAndLogOut or
        // a failed show resets the flag.
        return !dialogShowing.compareAndSet(false, true);
    }

    /**
     * Obtain the last token state.
     */
    public static TokenSnapshot.State getLastState() {
        return sLastState;
    }

    /**
     * Returns true only with HMS enabled, no org info, no pending sign-in or logout, no other
     * signInWithCode in flight, no dialog showing, and no silent attempt in the last minute.
     * Without HMS, or with org info, it runs handleTokenInvalid instead.
     */
    private boolean canSilentSignIn() {
        if (HmsAvailability.isHmsEnabled() && !MultiUserOption.hasOrgInfo()) {
            if (LoginUtils.pendingSignInCount.get() > 0) {
                AppLogger2.info("AbsCommonTokenListener", "token invalid, already try login");
                return false;
            }
            if (LogoutUtils.logoutRequested.get()) {
                AppLogger2.info("AbsCommonTokenListener", "token invalid, LogOut and restarting");
                return false;
            }
            // getAndIncrement claims the single request slot. An old value above zero means
            // another attempt owns the slot, so the increment is undone. Each later false return
            // also undoes it, and a true return keeps it held until the sign-in callbacks release
            // it.
            if (LoginUtils.activeTokenRequests.getAndIncrement() > 0) {
                LoginUtils.activeTokenRequests.decrementAndGet();
                AppLogger2.info("AbsCommonTokenListener", "token invalid, already try signInWithCode");
                return false;
            }
            Activity topActivity = getFrontActivity();
            if (isDialogShowing()) {
                AppLogger2.info("AbsCommonTokenListener", "token invalid, already showing dialog");
                LoginUtils.activeTokenRequests.decrementAndGet();
                return false;
            }
            long tokenInvalidSignInWithCodeTime = SignInWithCodeCache.getInstance().
                    getTokenInvalidSignInWithCodeTime();
            // Attempts less than 60,000 ms apart are not retried. For example, a token that
            // becomes invalid 20,000 ms after the last try shows the invalid dialog, or sends the
            // exit broadcast when no live page exists. A stored time of 0 means there was no
            // earlier try.
            if (tokenInvalidSignInWithCodeTime > 0 &&
                    (System.currentTimeMillis() - tokenInvalidSignInWithCodeTime) < 60 * 1000) {
                AppLogger2.info("AbsCommonTokenListener", "token invalid, clear or show dialog");
                if (topActivity != null && !topActivity.isFinishing()) {
                    AccountStatusSharedPreference.INSTANCE.setKickoutStatus(2);
                    tryShowInvalidDialog(topActivity, false);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(AbstractBaseActivity.getSelfUpgradeAction());
                    LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                            .sendBroadcast(intent);
                    AppLogger2.info("AbsCommonTokenListener", "token invalid, exit app");
                }
                LoginUtils.activeTokenRequests.decrementAndGet();
                return false;
            }
        } else {
            handleTokenInvalid();
            AppLogger2.info("AbsCommonTokenListener", "no hms, need relogin");
            return false;
        }
        return true;
    }

    /**
     * Returns the dialog box is being displayed.
     */
    public static boolean isDialogShowing() {
        return dialogShowing.get();
    }

    /**
     * Invoke the interface to silently log in
     */
    private void silentSignInWithCode() {
        // HMS state is refreshed first so that canSilentSignIn reads the current value.
        HmsAvailability.refreshHmsState();

        if (!canSilentSignIn()) {
            AppLogger2.info("AbsCommonTokenListener", "token invalid, need not silent signInWithCode.");
            return;
        }

        AppLogger2.info("AbsCommonTokenListener", "token invalid, silent sign with code");
        // The attempt time is stored before the call, and the one-minute window in canSilentSignIn
        // is measured from it.
        SignInWithCodeCache.getInstance().setTokenInvalidSignInWithCodeTime(System.currentTimeMillis());
        LoginUtils.silentSignIn(ApplicationWrapper.getInstance().getContext(),
            new LoginUtils.LoginResultListener() {
                @Override
                public void onSuccess(AuthHuaweiId authHuaweiId) {
                    // The result counts only when its uid matches the cached user. A null result
                    // or a different account takes the invalid-token path and frees the slot. A
                    // match keeps the slot until signInWithCode completes.
                    if (authHuaweiId != null && authHuaweiId.getUid().equals(UserSession.getInstance().getUserId())) {
                        AppLogger2.info("AbsCommonTokenListener", "token invalid, silent signIn success");
                        onAuthSuccess(authHuaweiId);
                    } else {
                        AppLogger2.info("AbsCommonTokenListener", "token invalid, the authHuaweiId is null : "
                                + (authHuaweiId == null));
                        handleTokenInvalid();
                        LoginUtils.activeTokenRequests.decrementAndGet();
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    Activity topActivity = getFrontActivity();
                    // If the front page is not the home page, the failure only frees the slot.
                    // Otherwise, including when there is no front page, the invalid-token path
                    // runs.
                    if (topActivity != null && !isEntryActivity(topActivity)) {
                        AppLogger2.info("AbsCommonTokenListener", "token invalid, already restart");
                        LoginUtils.activeTokenRequests.decrementAndGet();
                        return;
                    }
                    handleTokenInvalid();
                    AppLogger2.info("AbsCommonTokenListener", "token invalid, silent signIn failure");
                    LoginUtils.activeTokenRequests.decrementAndGet();
                }
            });
    }

    @Override
    public void onChanged(TokenSnapshot tokenSnapshot) {
        // Kickout, sign-out, update, sign-in and unknown states are recorded in sLastState before
        // their handling continues.
        if (tokenSnapshot.getState() == TokenSnapshot.State.TOKEN_KICKOUT) {
            AppLogger2.info("AbsCommonTokenListener", "common token kickout");
            setLastState(tokenSnapshot.getState());
            handleKickout(tokenSnapshot);
        } else if (tokenSnapshot.getState() == TokenSnapshot.State.SIGNED_OUT) {
            setLastState(tokenSnapshot.getState());
            handleSignedOut(tokenSnapshot);

            // Cache and face-cache cleanup runs after handleSignedOut, whichever branch it took.
            clearCache();
            FaceUtils.clearFaceCache();
            AppLogger2.info("AbsCommonTokenListener", "signed out");
        } else if (tokenSnapshot.getState() == TokenSnapshot.State.TOKEN_INVALID) {
            AppLogger2.info("AbsCommonTokenListener", "token invalid");

            // A TOKEN_INVALID after a kickout or sign-out is ignored and sLastState stays
            // unchanged. Repeated invalid events therefore stay ignored until some other state is
            // recorded.
            if (TokenSnapshot.State.TOKEN_KICKOUT == getLastState()
                    || TokenSnapshot.State.SIGNED_OUT == getLastState()) {
                AppLogger2.info("AbsCommonTokenListener", "is already sign out or kick out ,"
                        + "don't need to silent sign in");
            } else {
                setLastState(tokenSnapshot.getState());
                silentSignInWithCode();
            }
        } else if (tokenSnapshot.getState() == TokenSnapshot.State.TOKEN_UPDATED) {
            AppLogger2.info("AbsCommonTokenListener", "token updated");
            setLastState(tokenSnapshot.getState());
            // The session takes the access token, status 5 and the refresh token from getTokenV2,
            // and is cached before any service logic runs.
            UserSession.getInstance().setAccessToken(tokenSnapshot.getToken());
            UserSession.getInstance().setStatus(5);
            UserSession.getInstance().setServiceToken(tokenSnapshot.getTokenV2().getRefreshToken());
            UserSessionCache.cacheUserSession(UserSession.getInstance());

            // handleTokenUpdate runs only when the callback arrives on the main thread. Updates on
            // other threads only refresh the session.
            if (Looper.myLooper() == Looper.getMainLooper() &&
                    StringUtils2.equalsNullSafe("phone", "phone")) {
                handleTokenUpdate(tokenSnapshot);
            }

            // 当前thread的name
            AppLogger2.debug("AbsCommonTokenListener", "current thread name " + Thread.currentThread().getName());

            // Real-name handling runs only on a thread named getToken. The state is read from the
            // payload and defaults to 0 when missing or not an Integer, and 0 skips
            // handleRealNameState.
            if (TextUtils.equals(Thread.currentThread().getName(), "getToken")) {
                int realNameState = 0;
                Map<String, Object> payload = tokenSnapshot.getPayload();
                if (payload != null && payload.get("realNameState") != null
                        && payload.get("realNameState") instanceof Integer) {
                    realNameState = (Integer) payload.get("realNameState");
                }

                if (realNameState != 0) {
                    handleRealNameState(realNameState);
                }
            }
        } else if (tokenSnapshot.getState() == TokenSnapshot.State.SIGNED_IN) {
            setLastState(tokenSnapshot.getState());
        } else {
            AppLogger2.error("AbsCommonTokenListener", "default token state " + tokenSnapshot.getState());
            setLastState(tokenSnapshot.getState());
        }
    }
}
