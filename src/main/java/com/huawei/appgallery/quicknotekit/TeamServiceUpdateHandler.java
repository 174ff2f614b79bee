/*
 * Handles team-service refresh pushes. For a group id, it drops that group's entries from the team
 * info and category caches, then calls the listeners registered for that group under two fixed
 * tags.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.huawei.appgallery.teamservice.api.TeamServiceRefreshApi;

import java.util.Map;

@ApiBinding(uri = TeamServiceRefreshApi.class)
public class TeamServiceUpdateHandler implements TeamServiceRefreshApi {

    /**
     * Keys are tag, hyphen, group id; the same format is built in all three methods.
     */
    private static final Map<String, RefreshListener> listeners = new ArrayMap<>();

    public interface RefreshListener {
        void onRefresh();
    }

    @Override
    public void notifyTeamServiceRefreshCache(long groupId) {
        TeamService.INSTANCE.info("TeamServiceUpdate", "push message coming, start update team service data !");
        if (TextUtils.isEmpty(groupId + "")) {
            TeamService.INSTANCE.info("TeamServiceUpdate", "push message coming,groupId is null !");
            return;
        }
        TeamDataCache.getInfoCache().remove(Long.valueOf(groupId));
        TeamDataCache.getCategoryCache().remove(Long.valueOf(groupId));
        // Only the TeamQueryFragment and TeamServiceManageActivity tags are looked up; listeners
        // registered under other tags are kept but never called here.
        RefreshListener queryListener = listeners.get("TeamQueryFragment-" + groupId);
        RefreshListener manageListener = listeners.get("TeamServiceManageActivity-" + groupId);
        if (queryListener != null) {
            queryListener.onRefresh();
        }
        if (manageListener != null) {
            manageListener.onRefresh();
        }
    }

    public static void unregisterPushListener(String tag, long groupId) {
        if (listeners.get(tag + "-" + groupId) != null) listeners.remove(tag + "-" + groupId);
    }

    public static void registerPushListener(String tag, long groupId, RefreshListener listener) {
        TeamService.INSTANCE.info("TeamServiceUpdate", "service register push listener.");
        // A second registration with the same tag and group replaces the first.
        listeners.put(tag + "-" + groupId, listener);
    }
}
