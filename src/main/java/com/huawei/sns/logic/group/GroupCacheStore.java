/*
 * Keeps group and group-member version strings, with the time each was last requested, in a
 * per-user SharedPreferences file, and returns a version only while it is fresh. The file is
 * chosen once in the constructor from the current user id. Member entries are written under
 * HashKeyUtil pair keys, and an entry still stored under the plain id key is moved to the hashed
 * key the first time it is read.
 */
package com.huawei.sns.logic.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HashKeyUtil;
import com.huawei.sns.server.SnsSession;

/**
 * 群组缓存类.
 *
 */
public final class GroupCacheStore {
    /**
     * Age limit in seconds, compared against the seconds-since-epoch stamps below; getGroupVersion
     * multiplies it by the session timeout.
     */
    private static final long EXPIRE_TIMEOUT = 86390L;

    private SharedPreferences prefs = null;

    public GroupCacheStore() {
        openPreferences(AccountManager.getInstance().getUserId());
    }

    private long getGroupRequestTime() {
        return prefs.getLong("grp_req_time", 0);
    }

    /**
     * When the plain key exists, the old time is returned but the hashed key is stamped with the
     * current time, so the next read sees a fresh entry.
     */
    private long getMemberRequestTime(long param) {
        long requestTime;
        if (prefs.contains("grp_mem_req_time_" + param)) {
            requestTime = prefs.getLong("grp_mem_req_time_" + param, 0);
            prefs.edit().remove("grp_mem_req_time_" + param).apply();
            updateMemberRequestTime(param);
        } else {
            requestTime = prefs.getLong("grp_mem_req_time_" + HashKeyUtil
                .getHashPairKey(String.valueOf(param)), 0);
        }
        return requestTime;
    }

    private void openPreferences(long userId) {
        String name = HashKeyUtil.buildKeyName(userId, "grp");
        prefs = AppContext2.getAppContext()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getMemberVersion(long param) {
        String version_ = "";
        if (prefs.contains("group_member_version_" + param)) {
            version_ = prefs.getString("group_member_version_" + param, "");
            prefs.edit().remove("group_member_version_" + param).apply();
            putMemberVersion(param, version_);
        } else {
            version_ = prefs.getString("group_member_version_" + HashKeyUtil
                    .getHashPairKey(String.valueOf(param)), "");
        }
        if (!TextUtils.isEmpty(version_)) {
            long requestTime = getMemberRequestTime(param);
            // Example: a time stamped 86390 seconds ago or earlier yields an empty version. A
            // missing time reads as 0 and so counts as expired.
            if ((System.currentTimeMillis() / 1000) - requestTime >= EXPIRE_TIMEOUT) {
                version_ = "";
            }
        }
        return version_;
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }

    public void putMemberVersion(long param_, String version) {
        prefs.edit().putString("group_member_version_"
            + HashKeyUtil.getHashPairKey(String.valueOf(param_)), version).apply();
    }

    public void putGroupVersion(String version) {
        prefs.edit().putString("group_version", version).apply();
    }

    public String getGroupVersion() {
        String version_ = prefs.getString("group_version", "");
        if (!TextUtils.isEmpty(version_)) {
            long requestTime = getGroupRequestTime();
            if ((System.currentTimeMillis() / 1000)
                    - requestTime >= (EXPIRE_TIMEOUT * SnsSession.getInstance().getTimeoutSeconds())) {
                version_ = "";
            }
        }
        return version_;
    }

    public void removeMemberVersion(long param) {
        // When a plain-key version exists, only the plain keys are removed; the hashed keys are
        // removed only when no plain version key exists.
        if (prefs.contains("group_member_version_" + param)) {
            prefs.edit().remove("group_member_version_" + param).apply();
            prefs.edit().remove("grp_mem_req_time_" + param).apply();
        } else {
            prefs.edit().remove("group_member_version_" + HashKeyUtil
                .getHashPairKey(String.valueOf(param))).apply();
            prefs.edit().remove("grp_mem_req_time_" + HashKeyUtil
                .getHashPairKey(String.valueOf(param))).apply();
        }
    }

    public void updateGroupRequestTime() {
        long time = System.currentTimeMillis() / 1000;
        prefs.edit().putLong("grp_req_time", time).apply();
    }

    public void updateMemberRequestTime(long param) {
        long requestTime = System.currentTimeMillis() / 1000;
        prefs.edit().putLong("grp_mem_req_time_"
            + HashKeyUtil.getHashPairKey(String.valueOf(param)), requestTime).apply();
    }
}
