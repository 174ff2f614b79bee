/*
 * Broadcasts contact lists to every registered Handler as a message with what set to 16 and
 * isProgress as obj. Broadcasting is switched on by addHandler and switched off by clearHandlers.
 */
package com.huawei.sns.logic.chat.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.sns.model.user.User;

import java.util.ArrayList;
import java.util.List;

public class ContactNotifier {
    private static final ContactNotifier INSTANCE = new ContactNotifier();

    /**
     * Static and unsynchronized, so every caller shares this one list; a handler added twice
     * receives each message twice.
     */
    private static final List<Handler> handlers = new ArrayList<Handler>();
    private boolean enabled = false;

    private ContactNotifier() {
    }

    public static ContactNotifier getInstance() {
        return INSTANCE;
    }

    public void addHandler(Handler handler) {
        handlers.add(handler);
        enabled = true;
    }

    /**
     * Does nothing until a handler has been added. When list is null the message is still sent,
     * but with no bundle, so "ContactData" and "taskComplete" are absent.
     */
    public void notifyContactData(ArrayList<User> list, boolean isExist, boolean isProgress) {
        if (!enabled) {
            return;
        }
        Message message;
        Bundle data;
        for (Handler handler : handlers) {
            message = handler.obtainMessage();
            message.what = 16;
            message.obj = isProgress;
            if (list != null) {
                data = new Bundle();
                data.putParcelableArrayList("ContactData", list);
                data.putBoolean("taskComplete", isExist);
                message.setData(data);
            }
            handler.sendMessage(message);
        }
    }

    public boolean hasNoHandlers() {
        return handlers.isEmpty();
    }

    /**
     * Also resets enabled, so later broadcasts are dropped until addHandler runs again.
     */
    public void clearHandlers() {
        handlers.clear();
        enabled = false;
    }
}
