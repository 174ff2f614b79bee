package com.huawei.sns.logic.chat.manager;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.helper.RevokeDBHelper;
import com.huawei.sns.model.chat.RevokeMessage;

import java.util.List;

/**
 * Revoke Edit Time Manager.
 *
 * <p>Manage edit time of revoke messages.
 */
public class RevokeTimeManager {
    /**
     * Timeouts are set in seconds and returned in milliseconds. 0 means unset and falls back to
     * the stored preference.
     */
    private static RevokeTimeManager sInstance;
    private RevokeDBHelper dbHelper;
    private long retractTime = 0;
    private long editTime = 0;
    private long timeOffset = 0;

    private RevokeTimeManager() {
        Context context = AppContext2.getAppContext();
        dbHelper = new RevokeDBHelper(context);
    }

    /**
     * getInstance.
     *
     * @return instance.
     */
    public static synchronized RevokeTimeManager getInstance() {
        if (sInstance == null) {
            sInstance = new RevokeTimeManager();
        }
        return sInstance;
    }

    /**
     * getEditTimeout.
     *
     * @return edit timeout(millisecond).
     */
    public long getEditTimeout() {
        // For example, setEditTimeout(60) gives 60000. Unset with no preference gives 300 s, so
        // 300000.
        if (editTime != 0) {
            return editTime * 1000;
        }
        return UserPreferences.getInstance().getLong("editTime", 300L) * 1000;
    }

    /**
     * getRetractTimeout
     *
     * @return retract timeout(millisecond).
     */
    public long getRetractTimeout() {
        // Unset with no preference gives 120 s, so 120000.
        if (retractTime != 0) {
            return retractTime * 1000;
        }
        return UserPreferences.getInstance().getLong("retractTime", 120L) * 1000;
    }

    /**
     * Get remaining edit time.
     *
     * @param revokeMessage Revoke Message.
     * @return remaining edit time.
     */
    public long getRemainingEditTime(RevokeMessage revokeMessage) {
        // Send time is measured against the local clock minus timeOffset. For example, a 300000
        // timeout and a message sent 100000 ms ago leaves 200000. The result goes negative once
        // the window is over.
        long edit = System.currentTimeMillis() - timeOffset - revokeMessage.getSendTime();
        return getEditTimeout() - edit;
    }

    /**
     * Query revoke message list.
     *
     * @param chatId long.
     * @return The list of revokemessage.
     */
    public List<RevokeMessage> getRevokeMessages(long chatId) {
        return dbHelper.queryRevokeMessageList(chatId);
    }

    /**
     * delete Expired Revokes.
     *
     * @param msgTime long.
     */
    public void deleteExpiredRevokes(long msgTime) {
        // Cutoff is msgTime minus the edit timeout: msgTime 1000000 with 300000 deletes rows
        // before 700000.
        dbHelper.deleteRevokeMessagesBefore(msgTime - getEditTimeout());
    }

    /**
     * Remove a revoke message.
     *
     * @param chatId     long.
     * @param messageKey String.
     */
    public void removeRevokeMessage(long chatId, String messageKey) {
        dbHelper.deleteRevokeMessage(chatId, messageKey);
    }

    /**
     * Update a revoke message.
     *
     * @param chatId        long.
     * @param messageKey    String.
     * @param revokeMessage Revoke Message.
     * @return is revokeMessage insert successful or not.
     */
    public boolean updateRevokeMessage(long chatId, String messageKey, RevokeMessage revokeMessage) {
        return dbHelper.insertRevokeMessage(chatId, messageKey, revokeMessage);
    }

    /**
     * Query revoke message.
     *
     * @param chatId     long.
     * @param messageKey String.
     * @return Revoke Message.
     */
    public RevokeMessage getRevokeMessage(long chatId, String messageKey) {
        return dbHelper.queryRevokeMessage(chatId, messageKey);
    }

    /**
     * Set revoke time offset.
     *
     * @param offset long.
     */
    public void setTimeOffset(long offset) {
        timeOffset = offset;
    }

    /**
     * Set revoke edit timeout.
     *
     * @param second second.
     */
    public void setEditTimeout(long second) {
        editTime = second;
    }

    /**
     * Set revoke retract timeout.
     *
     * @param second second.
     */
    public void setRetractTimeout(long second) {
        retractTime = second;
    }

    /**
     * Whether the revoke is expired.
     *
     * @param message        Message Item.
     * @param isShowRevokeOp boolean.
     * @return true if revoke expired, false if revoke not expired.
     */
    public boolean isRevokeExpired(MessageItem message, boolean isShowRevokeOp) {
        // The retract check uses J0() and the retract timeout. The edit check uses the stored
        // revoke message's send time and the edit timeout.
        if (isShowRevokeOp) {
            long recordTime = message.getReadTime();
            // A zero record time counts as expired.
            if (recordTime == 0) {
                return true;
            }

            // Adding 3000 ms closes the retract window 3 s early. With 120 s it counts as expired
            // after more than 117 s.
            long revoke = System.currentTimeMillis() + 3000L - timeOffset - recordTime;
            return (revoke > getRetractTimeout());
        } else {
            RevokeMessage revokeMessage = getRevokeMessage(message.getMessageTimestamp(), message.getMessageId());
            // No stored revoke message counts as expired.
            if (revokeMessage == null) {
                return true;
            }

            long revoke = System.currentTimeMillis() - timeOffset - revokeMessage.getSendTime();
            return (revoke > getEditTimeout());
        }
    }
}
