/*
 * Secure preferences scoped to the current user, holding the raise-hand reminder flags;
 * getInstance swaps in a new instance whenever the encoded user ID changes.
 */
package com.huawei.onlinecourse.impl.im;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.SecureSharedPreferences;
import com.huawei.appgallery.quicknotekit.StringEncoder;

public class RemindRaiseHandDialogSp extends SecureSharedPreferences {
    public static final String IS_AGREE_REMIND_AGAIN_KEY = "IS_AGREE_REMIND_AGAIN_KEY";


    public static final String IS_REMIND_AGAIN_KEY = "IS_REMIND_AGAIN_KEY";

    /**
     * Computed once at class load; getInstance refreshes it.
     */
    private static String ENCRYPT_USER_ID = StringEncoder.encode(UserSession.getInstance().getUserId());

    private RemindRaiseHandDialogSp() {
        super(ENCRYPT_USER_ID);
    }

    public static synchronized RemindRaiseHandDialogSp getInstance() {
        //用户ID变化时重新创建实例
        String userId = StringEncoder.encode(UserSession.getInstance().getUserId());
        if (instance == null || ENCRYPT_USER_ID == null || !ENCRYPT_USER_ID.equals(userId)) {
            // Must be set before construction, because the private constructor passes this static
            // field to the superclass.
            ENCRYPT_USER_ID = userId;
            instance = new RemindRaiseHandDialogSp();
        }
        return instance;
    }

    private static RemindRaiseHandDialogSp instance;
}
