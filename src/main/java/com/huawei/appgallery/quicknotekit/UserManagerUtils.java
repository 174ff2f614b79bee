package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;

/**
 * Utility for user operation(sync database and local)
 *
 *
 */
public final class UserManagerUtils {
    private static final String TAG = "UserManagerUtils";

    /**
     * Name empty handler
     * @param oldName old name
     * @param newName new name
     * @return new name if it is not empty else old name
     */
    public static String pickNonEmpty(String oldName, String newName) {
        // Null or empty newName keeps oldName, e.g. pickNonEmpty("a", "") returns "a" and
        // pickNonEmpty("a", "b") returns "b".
        return TextUtils.isEmpty(newName) ? oldName : newName;
    }

    /**
     * Update relationship to user
     * @param userId user id
     * @param relationship relationship value, ignored unless valid
     */
    public static void setRelation(long userId, int relationship) {
        // Values rejected by User.isValidGender are dropped silently, with no lookup and no write;
        // accepted values are stored as the rank.
        if (!User.isValidGender(relationship)) {
            return;
        }

        User user = UserManager2.getInstance().getUserWithDetails(userId);

        // An unknown user id is ignored without logging, and the repository write result is not
        // checked.
        if (user != null) {
            user.setRank(relationship);
            UserManager2.getInstance().updateContact(user);
            HwsnsLogger.debug(TAG, "set relation=" + relationship);
        }
    }

    /**
     * Check whether the user's source flag is 1
     * @return true if the user exists and the flag is 1
     */
    public static boolean isUserFlagged(long userId) {
        User user = UserManager2.getInstance().getUserWithDetails(userId);

        // Also false when no user exists for the id.
        return user != null && user.getSource() == 1;
    }


    /**
     * Update user's remark name
     * @param id user id
     * @param remark remark name
     * @return true is operation is success
     */
    public static boolean updateUserField(long id, String remark) {
        boolean result = false;
        User user = UserManager2.getInstance().getUserWithDetails(id);

        // False when the user is missing. The signature text and name parts are recomputed after
        // the remark is set, so the saved record reflects the new remark.
        if (user != null) {
            user.setRemarkName(remark);
            user.refreshSortPinyin();
            user.parseNameParts();
            result = UserManager2.getInstance().updateContact(user);
        }

        return result;
    }

    /**
     * If the user has a primary name type, the followed flag decides;
     * otherwise the rank has to be 0.
     */
    public static boolean isNormalUser(User user) {
        // A null user is never normal.
        if (user != null) {
            if (user.isNameTypeOne()) {
                return user.isFollowed();
            }
            return user.getRank() == 0;
        }
        return false;
    }

    public static boolean isUserVip(long userId) {
        User user = UserManager2.getInstance().getUserWithDetails(userId);

        return user != null && user.getFollowFlag() == 1;
    }

    public static boolean updateImageUrl(long id, String url) {
        // An empty url is only logged; processing continues and can overwrite the stored thumbnail
        // with it.
        if (TextUtils.isEmpty(url)) {
            HwsnsLogger.info(TAG, "updateOldImageUrl imageUrl is null.");
        }

        // Starts true, so a missing user or an unchanged url counts as success; a pending notify
        // also needs its own write to succeed.
        boolean result = true;

        User user = UserManager2.getInstance().getUserWithDetails(id);

        // The write is skipped when the url equals the stored one (TextUtils.equals treats two
        // nulls as equal).
        if (user != null && !TextUtils.equals(url, user.getThumbUrl())) {
            user.setThumbUrl(url);
            result = UserManager2.getInstance().updateContact(user);

            if (!result) {
                HwsnsLogger.info(TAG, "updateOldImageUrl failed.");
            }
        }

        UserNotify notify = NotifyManager.getInstance().getNotify(id);

        if (notify != null) {
            notify.setImageUrl(url);
            notify.setOldImageUrl(url);
            result &= NotifyManager.getInstance().deleteNotify(notify);
        }

        return result;
    }

    /**
     * Check the user is having normal relationship
     * @param id user id
     * @return true if it is normal user else false
     */
    public static boolean isNormalUserById(long id) {
        User user = UserManager2.getInstance().getUserWithDetails(id);

        return isNormalUser(user);

    }

    /**
     * User state to normal
     * @param id user id
     */
    public static void setStateNormal(long id) {
        User user = UserManager2.getInstance().getUserWithDetails(id);

        // Relation is reset to 0; a missing user is ignored and the write result is not checked.
        if (user != null) {
            user.setRelation(0);
            UserManager2.getInstance().updateContact(user);
            HwsnsLogger.debug(TAG, "setStateNormal");
        }
    }
}
