/*
 * Keeps two per-user account flags, the kickout status and the secondary agreement sign status, in
 * the parent's int and boolean storage. Keys are a fixed prefix plus the encoded user ID, and
 * callers share the single INSTANCE.
 */
package com.huawei.welinklite.service.account;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.StringConcatException;
import com.huawei.appgallery.quicknotekit.StringEncoder;

/**
 * Account status SharedPreference.
 */
public class AccountStatusSharedPreference extends StringConcatException {
    public static final AccountStatusSharedPreference INSTANCE = new AccountStatusSharedPreference();

    private AccountStatusSharedPreference() {
        super("", "AccountStatusSharedPreference");
    }

    /**
     * get Kickout status.
     *
     * @return kick-off status
     */
    public int getKickoutStatus() {
        // When the session has no user ID, the ID saved in IsFlagStore by the invalid-account
        // dialog is used instead, so the status written for that user can still be read. A missing
        // key gives 0.
        if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            return getInt("KickoutStatus" + StringEncoder.encode(IsFlagStore
                    .getInstance().getSecretString("userId", "")), 0);
        }
        return getInt("KickoutStatus" + StringEncoder.encode(UserSession
                .getInstance().getUserId()), 0);
    }

    /**
     * set Kickout status.
     *
     * @param status kick-off status
     */
    public void setKickoutStatus(int status) {
        // Writes use only the session user ID, with none of the IsFlagStore fallback that the
        // getter has.
        putInt("KickoutStatus" + StringEncoder.encode(UserSession.
                getInstance().getUserId()), status);
    }

    /**
     * set SecondaryAgreeSign status.
     *
     * @param status SecondaryAgreeSign status
     */
    public void setSecondaryAgreeSignStatus(boolean status) {
        // The sign status is kept per user under the encoded session user ID.
        putBoolean("SecondaryAgreeSignStatus" + StringEncoder.encode(UserSession.
                getInstance().getUserId()), status);
    }

    /**
     * whether SecondaryAgreeSigned or not.
     *
     * @return whether SecondaryAgreeSigned or not
     */
    public boolean isSecondaryAgreeSigned() {
        // Returns false when nothing has been stored for this user.
        return getBoolean("SecondaryAgreeSignStatus" +
                StringEncoder.encode(UserSession.getInstance().getUserId()), false);
    }
}
