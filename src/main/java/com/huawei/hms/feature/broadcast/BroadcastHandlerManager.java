/*
 * Maps each distribution channel to its broadcast actions and receiver permission. It turns those
 * actions into two things: the IntentFilter a receiver registers with, and the handler chosen for
 * an incoming broadcast. registerChannel fills one shared map entry per channel plus five action
 * sets grouped by kind. The static block seeds "hwmarket" and "hota", and registerFilterStrategy
 * can add more channels. makeBroadcastFilter reads the map to build the filter,
 * getBroadcastHandler reads the sets to pick a handler, and FeatureInstallListenerRegistry looks
 * up channelPermissions by the app's channel before registering its receiver.
 */
package com.huawei.hms.feature.broadcast;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.huawei.hms.feature.broadcast.handler.AgreementConfirmHandler;
import com.huawei.hms.feature.broadcast.handler.DownloadProgressHandler;
import com.huawei.hms.feature.broadcast.handler.InstallCompleteHandler;
import com.huawei.hms.feature.broadcast.handler.UserNotifyDeleter;
import com.huawei.hms.feature.broadcast.handler.UserNotifySnapshot;
import com.huawei.hms.feature.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BroadcastHandlerManager {
    private static final String TAG = BroadcastHandlerManager.class.getSimpleName();

    private static final String PERMISSION_DYNAMIC_INSTALL = "com.huawei.appmarket.permission.dynamic_install";

    private static final String PERMISSION_DYNAMIC_FEATURE = "com.huawei.hwouc.permission.DYNAMIC_FEATURE";

    private static final ActionType MARKET_ACTIONS = new ActionType(
            "com.huawei.appgallery.dynamic.action.INSTALL_CONFIRM",
            "com.huawei.appgallery.dynamic.action.AGREEMENT_CONFIRM",
            "com.huawei.appgallery.dynamic.action.DOWNLOAD_PROGRESS",
            "com.huawei.appgallery.dynamic.action.DOWNLOAD_COMPLETED",
            "com.huawei.appgallery.dynamic.action.INSTALL_COMPLETED");

    /**
     * The "hota" channel has an empty action in its second slot; addActionIfPresent skips it, so
     * the filter gets no action for that kind from this channel.
     */
    private static final ActionType HOTA_ACTIONS = new ActionType("com.huawei.hwouc.dynamic.action.INSTALL_CONFIRM",
            "", "com.huawei.hwouc.dynamic.action.DOWNLOAD_PROGRESS",
            "com.huawei.hwouc.dynamic.action.DOWNLOAD_COMPLETED",
            "com.huawei.hwouc.dynamic.action.INSTALL_COMPLETED");

    /**
     * Channel name to the permission a broadcaster must hold; a null value, as for "hwmarket",
     * registers the receiver without requiring any permission. Package-private so the listener
     * registry can read it.
     */
    static Map<String, String> channelPermissions = new HashMap<>();

    private static Map<String, ActionType> channelActions = new HashMap<>();

    /**
     * One set per handler kind, holding that kind's action from every registered channel, so a
     * lookup by action needs no knowledge of which channel sent it.
     */
    private static Set<String> bigPackageActions = new HashSet<>();
    private static Set<String> personAgreementActions = new HashSet<>();
    private static Set<String> downloadProcessActions = new HashSet<>();
    private static Set<String> downloadCompleteActions = new HashSet<>();
    private static Set<String> installCompleteActions = new HashSet<>();

    static {
        // Runs after the field initializers above, since static initialization follows source
        // order; the map and sets must exist before registerChannel writes to them.
        registerChannel("hwmarket", MARKET_ACTIONS, null);
        registerChannel("hota", HOTA_ACTIONS, PERMISSION_DYNAMIC_FEATURE);
    }

    private static void addActionIfPresent(IntentFilter broadcastFilter, String action) {
        // Skips null or empty actions, such as the blank slot in HOTA_ACTIONS, so no empty action
        // string is added to the filter.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        broadcastFilter.addAction(action);
    }

    private static void registerChannel(final String channel, final ActionType actionType,
            final String permission) {
        // Registering the same channel again replaces its map entry and permission, while the
        // action sets only grow.
        channelActions.put(channel, actionType);

        bigPackageActions.add(actionType.getBigPackageAction());
        personAgreementActions.add(actionType.getPersonAgreementAction());
        downloadProcessActions.add(actionType.getDownloadProcessAction());
        downloadCompleteActions.add(actionType.getDownloadCompleteAction());
        installCompleteActions.add(actionType.getInstallCompleteAction());
        channelPermissions.put(channel, permission);
    }

    /**
     * Get a matching IHWMarketBroadcastHandler according to the Intent
     *
     * @param intent intent
     * @return IHWMarketBroadcastHandler
     */
    public static IHWMarketBroadcastHandler getBroadcastHandler(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            Logger.w(TAG, "invalid intent or action: null.");
            return null;
        }
        String action = intent.getAction();
        // Checks run in a fixed order, so an action present in more than one set resolves to the
        // first matching set; each call builds a new handler instance.
        if (bigPackageActions.contains(action)) {
            return new UserNotifySnapshot();
        } else if (personAgreementActions.contains(action)) {
            return new AgreementConfirmHandler();
        } else if (downloadProcessActions.contains(action)) {
            return new DownloadProgressHandler();
        } else if (downloadCompleteActions.contains(action)) {
            return new UserNotifyDeleter();
        } else if (installCompleteActions.contains(action)) {
            return new InstallCompleteHandler();
        }
        Logger.w(TAG, "invalid broadcast action.");
        return null;
    }

    /**
     * make broadcastFilter.
     *
     * @return broadcastFilter
     */
    public static IntentFilter makeBroadcastFilter() {
        IntentFilter broadcastFilter = new IntentFilter();
        // With no channels the result is an empty filter that matches no broadcast.
        if (channelActions.isEmpty()) {
            Logger.w(TAG, "The actionMap is empty.");
            return broadcastFilter;
        }
        for (ActionType actionType : channelActions.values()) {
            if (actionType != null) {
                addActionIfPresent(broadcastFilter, actionType.getBigPackageAction());
                addActionIfPresent(broadcastFilter, actionType.getPersonAgreementAction());
                addActionIfPresent(broadcastFilter, actionType.getDownloadProcessAction());
                addActionIfPresent(broadcastFilter, actionType.getDownloadCompleteAction());
                addActionIfPresent(broadcastFilter, actionType.getInstallCompleteAction());
            }
        }
        return broadcastFilter;
    }

    /**
     * Registers the actions and receiver permission of an additional channel.
     * The built-in channels cannot be replaced.
     *
     * @param channel channel
     * @param actionType actionType
     * @param permission permission
     */
    public static void registerFilterStrategy(final String channel, final ActionType actionType,
            String permission) {
        // Reserved names are rejected so the two built-in channels keep their actions and
        // permissions.
        if (TextUtils.equals(channel, "hwmarket") || TextUtils.equals(channel, "hota")) {
            Logger.w(TAG, "invalid channel name.");
            return;
        }
        registerChannel(channel, actionType, permission);
    }
}
