package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.welinknow.R;

/**
 * The signed-in user as the main screen sees it, and the nickname prompt that follows a sign-in:
 * a Huawei ID whose display name comes back masked (with "**") is asked once per sign-in to choose
 * a nickname.
 */
public final class LoginManager {
    /**
     * Nothing is pending.
     */
    public static final int STATE_IDLE = 0;

    /**
     * Signed in on the main screen; the nickname prompt is due when the name is masked.
     */
    public static final int STATE_PROMPT_DUE = 1;

    /**
     * The nickname prompt is on screen.
     */
    public static final int STATE_PROMPT_SHOWN = 2;

    private static final String TAG = "LoginManager";

    private static final String MASK = "**";

    private static final LoginManager INSTANCE = new LoginManager();

    private static volatile Boolean nameMasked = Boolean.FALSE;

    private volatile int loginState = STATE_IDLE;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void setLoginState(int state) {
        this.loginState = state;
    }

    public static void setNameMasked(Boolean masked) {
        nameMasked = masked;
    }

    /**
     * The main screen is up with a signed-in user: a masked display name makes the nickname prompt
     * due, and it is shown on this activity.
     */
    public static void startLogin(Activity activity) {
        String userName = UserSession.getInstance().getUserName();
        if (userName != null && userName.contains(MASK)) {
            setNameMasked(Boolean.TRUE);
        }
        getInstance().setLoginState(STATE_PROMPT_DUE);
        if (needNickPrompt()) {
            showNickPrompt(activity);
        }
    }

    public static boolean needNickPrompt() {
        return getInstance().loginState == STATE_PROMPT_DUE && Boolean.TRUE.equals(nameMasked);
    }

    /**
     * Asks for a nickname; the user can only confirm. A successful change resets the state
     * through setLoginState.
     */
    public static void showNickPrompt(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        getInstance().setLoginState(STATE_PROMPT_SHOWN);
        NicknamePromptDialog dialog = new NicknamePromptDialog(activity.getString(R.string.welink_nick_name_title),
                UserSession.getInstance().getUserName(), false);
        dialog.showDialog(activity, TAG);
    }

    /**
     * Takes a nickname the server has accepted into the session, clears the masked flag and tells
     * in-process listeners that the user data changed; onUpdated, when given, runs afterwards.
     */
    public static void updateNickname(String nickname, Context context, Runnable onUpdated) {
        UserSession.getInstance().setUserName(nickname);
        setNameMasked(Boolean.FALSE);
        notifyUserInfoChanged(context);
        if (onUpdated != null) {
            onUpdated.run();
        }
    }

    /**
     * The user whose data refreshUserInfo may take: the one signed in now.
     */
    public static String getLoginParam() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * Signs in silently again and takes the fresh profile when it still belongs to userId. With
     * promptNickname, a masked name makes the nickname prompt due again.
     */
    public static void refreshUserInfo(Context context, String userId, boolean promptNickname) {
        LoginUtils.silentSignIn(context, new LoginUtils.LoginResultListener() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                if (authHuaweiId == null || !StringUtils2.equalsNullSafe(authHuaweiId.getUid(), userId)) {
                    AppLogger2.info(TAG, "refresh result dropped, other or no account");
                    return;
                }
                LoginUtils.handleAuthResult(authHuaweiId);
                boolean masked = authHuaweiId.getDisplayName() != null && authHuaweiId.getDisplayName().contains(MASK);
                setNameMasked(masked);
                if (promptNickname && masked) {
                    getInstance().setLoginState(STATE_PROMPT_DUE);
                }
                notifyUserInfoChanged(context);
            }

            @Override
            public void onFailure(Exception exception) {
                AppLogger2.warning(TAG, "refresh user info failed");
            }
        });
    }

    private static void notifyUserInfoChanged(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(MethodRegistry.getMethod(TokenProvider.class).getValue());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
