/*
 * Maps intent action strings to ExternalAction classes and builds one for a host. createAction
 * reads the host intent's action and uses defaultAction when that is empty. It looks up the
 * registered class, creates it through its constructor taking an ActionHost, and tags it with the
 * action name. Registration and lookup share one static map, so an action must be registered
 * before createAction is asked for it.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class ExternalActionRegistry {
    private static ActionListener actionListener;

    public static ActionListener getActionListener() {
        return actionListener;
    }

    private static final Map<String, Class<? extends ExternalAction>> actionMap = new HashMap<>();

    private static String defaultAction;

    /**
     * Returns null for a null host or intent, for an empty action with no default, for an
     * unregistered action, or for any reflection failure, which is logged. Example: with an empty
     * action and defaultAction "x", the class registered under "x" is built.
     */
    public static ExternalAction createAction(ActionHost actionHost) {
        if (actionHost == null || actionHost.getIntent() == null) {
            return null;
        }

        String action = new SafeIntent(actionHost.getIntent()).getAction();
        if (TextUtils.isEmpty(action)) {
            if (TextUtils.isEmpty(defaultAction)) {
                return null;
            }
            action = defaultAction;
        }
        Class<? extends ExternalAction> actionClass = actionMap.get(action);
        if (actionClass == null) {
            return null;
        }
        try {
            // getConstructor finds only a public constructor whose single parameter is ActionHost.
            // A class without one throws NoSuchMethodException, which ends in a logged null.
            Constructor<? extends ExternalAction> c =
                    actionClass.getConstructor(ActionHost.class);
            ExternalAction externalAction = c.newInstance(actionHost);
            externalAction.setActionName(action);
            return externalAction;
        } catch (InstantiationException | IllegalAccessException
                | NoSuchMethodException | IllegalArgumentException
                | InvocationTargetException e) {
            AppLogger2.logException("ExternalActionRegistry", "init Action failed!", e);
        }
        return null;
    }

    /**
     * A later registration for the same action replaces the earlier class.
     */
    public static void registerAction(String action,
                                      Class<? extends ExternalAction> actionClass) {
        actionMap.put(action, actionClass);
    }

    public interface ActionHost {
        void addCard(ProtocolRoute route, int subTabPosition);

        void finish();

        Activity getActivity();

        Intent getIntent();
    }

    public interface ActionListener {
        void onActionEnd(Intent intent, ExternalAction action);

        void onActionStart(Intent intent, ExternalAction action);
    }
}
