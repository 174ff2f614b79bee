/*
 * Per-user secure preferences that hold a "don't prompt" flag for the link-mic dialog. The
 * singleton is rebuilt whenever the encoded id of the current session user changes.
 */
package com.huawei.onlinecourse.impl.im;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.SecureSharedPreferences;
import com.huawei.appgallery.quicknotekit.StringEncoder;

public class EnableLinkMicDialogSp extends SecureSharedPreferences {

    public static final String IS_DONT_PROMTT = "IS_DONT_PROMTT";

    /**
     * Read once when the class loads. getInstance updates it so it always matches the user of the
     * current instance.
     */
    private static String ENCRYPT_USER_ID = StringEncoder.encode(UserSession.getInstance().getUserId());

    private static EnableLinkMicDialogSp instance;

    private EnableLinkMicDialogSp() {
        super(ENCRYPT_USER_ID);
    }

    public static synchronized EnableLinkMicDialogSp getInstance() {
        String userId = StringEncoder.encode(UserSession.getInstance().getUserId());
        // Rebuilds the instance on first use, when the stored id is null, or when the user has
        // switched. This keeps each user's flags separate.
        if (instance == null || ENCRYPT_USER_ID == null || !ENCRYPT_USER_ID.equals(userId)) {
            ENCRYPT_USER_ID = userId;
            instance = new EnableLinkMicDialogSp();
        }
        return instance;
    }
}
