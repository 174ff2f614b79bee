/*
 * Supplies the text of a join-group request note as a deferred Transformer, through one shared
 * instance.
 */
package com.huawei.sns.logic.group;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.util.LocaleTextUtil;

/**
 * JoinGroupNoteProvider
 *
 */
public class JoinGroupNoteProvider {
    private static JoinGroupNoteProvider INSTANCE = new JoinGroupNoteProvider();

    private JoinGroupNoteProvider() {
    }

    /**
     * getInstance
     *
     * @return JoinGroupNoteProvider
     */
    public static JoinGroupNoteProvider getInstance() {
        return INSTANCE;
    }

    /**
     * applyJoinNoteSupplier
     *
     * @param resId string id
     * @return result string
     */
    public Transformer<String> applyJoinNoteSupplier(final int resId) {
        // Nothing is read until the returned Transformer runs, so each run sees the current
        // settings. A stored applyJoinGroupNote setting wins; otherwise resId is formatted with
        // the translated account id. With neither available, the note is an empty string.
        return cancellable -> {
            String note = SettingManager.getInstance().getSetting("applyJoinGroupNote");
            if (!TextUtils.isEmpty(note)) {
                return note;
            } else {
                String accountId = SettingManager.getInstance().getAccountId();
                if (!TextUtils.isEmpty(accountId)) {
                    return AppContext2.getAppContext().getString(resId, LocaleTextUtil.translateString(accountId));
                }
                return "";
            }
        };
    }
}
