package com.huawei.sns.logic.chat.manager;

import android.content.Context;
import android.text.Html;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.logic.chat.manager.helper.AssistantDBHelper;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.model.user.User;

import java.util.ArrayList;

/**
 * Assistant Manager. <br>
 * Responsible for assistant's data interaction.
 */
public final class AssistantManager {

    private static final String TAG = "AssistantManager";

    private static AssistantManager sInstance;

    private AssistantDBHelper dbHelper = null;

    private AssistantManager() {
        Context appContext = AppContext2.getAppContext();
        dbHelper = new AssistantDBHelper(appContext);
    }

    /**
     * Return AssistantManager instance.
     *
     * @return AssistantManager instance.
     */
    public static synchronized AssistantManager getInstance() {
        if (sInstance == null) {
            sInstance = new AssistantManager();
        }
        return sInstance;
    }

    /**
     * Get Assistant info from database by user id
     *
     * @param uid user id
     * @return charAssistant
     */
    public Assistant getAssistant(long uid) {
        return dbHelper.getAssistantById(uid);
    }

    /**
     * get summary of charAssistant message .
     *
     * @param message AssistantMessage
     * @param type    AssistantMessage type
     * @return CharSequence
     */
    public CharSequence getSummary(AssistantMessage message, int type) {
        // A null message has no summary. A non-blank title always wins over the message list.
        if (message == null) {
            return null;
        } else if (!StringUtil2.isEmptyOrBlank(message.getTitle(), true)) {
            return message.getTitle();
        } else {
            // Only the first list entry is summarized. Types 6 and 1 return its raw content and
            // type 7 parses it as HTML. Any other type, an empty list or a null first entry yields
            // null.
            ArrayList<AssistantMessage2> list = message.getMessages();
            if ((list == null) || list.isEmpty()) {
                return null;
            }
            AssistantMessage2 node = list.get(0);
            if (node != null) {
                if ((type == 6) || (type == 1)) {
                    return node.getContent();
                } else if (type == 7) {
                    return Html.fromHtml(node.getContent());
                }
            }
            return null;
        }
    }

    /**
     * insert or update charAssistant into database .
     *
     * @param assistant Assistant
     * @return boolean
     */
    public synchronized boolean insertOrUpdateAssistant(Assistant assistant) {
        if (assistant == null) {
            HwsnsLogger.warn(TAG, "insertOrUpdateAssistant assistant = null.");
            return false;
        }

        // Both paths write the user record first with name type 1. The nick name is overwritten
        // only when the assistant carries a non-null one. The return value reflects only the
        // assistant table write, not the user update.
        boolean ret = false;
        User user = getAssistant(assistant.getUserId());
        // A stored assistant means update; otherwise a fresh user is written and the assistant row
        // inserted.
        if (user != null) {
            user.setNameType(1);
            if (assistant.getNickName() != null) {
                user.setNickName(assistant.getNickName());
            }
            UserManager2.getInstance().updateUser(user);
            ret = dbHelper.updateAssistant(assistant);
            return ret;
        }

        User newUser = new User(assistant.getUserId());
        newUser.setNameType(1);
        if (assistant.getNickName() != null) {
            newUser.setNickName(assistant.getNickName());
        }
        UserManager2.getInstance().updateUser(newUser);
        ret = dbHelper.insertAssistant(assistant);
        return ret;
    }

    /**
     * check whether user is not a charAssistant user .
     *
     * @param user User
     * @return boolean
     */
    public boolean isNotAssistantUser(User user) {
        // Null counts as not an assistant. Only a third-char flag of exactly 1 marks one.
        if (user == null) {
            return true;
        }

        return 1 != user.getThirdCharFlag();
    }

    /**
     * get active AssistantUser by user id .
     *
     * @param uid user id
     * @return Assistant
     */
    public Assistant getActiveAssistant(long uid) {
        Assistant assistant = dbHelper.getAssistantById(uid);
        // An unfollowed assistant is reported as null, the same as a missing one.
        if ((assistant != null) && (!assistant.isFollowed())) {
            return null;
        }
        return assistant;
    }
}
