/*
 * Holds a user's custom reported info as a string map, with helpers that read and write the name,
 * display name and head image keys. Each name is stored twice: under a plain key, and under that
 * key with the logged-in user's id appended. Reads prefer the entry with the id appended.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.global;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义上报的信息
 *
 */
public class UserReportInfo {
    private String userId;
    private String siteId;

    private Map<String, String> extensions = new HashMap<>();

    public UserReportInfo(String userId, String siteId) {
        this.userId = userId;
        this.siteId = siteId;
    }

    /**
     * Takes the given map as it is. Passing null makes every later get or put on this object throw
     * NullPointerException.
     */
    public UserReportInfo(String userId, String siteId, Map<String, String> extensions) {
        this.userId = userId;
        this.siteId = siteId;
        this.extensions = extensions;
    }

    /**
     * 获取用户备注名
     */
    public String getChangeName(String loggedinUserId) {
        String name = "";
        if (!TextUtils.isEmpty(loggedinUserId)) {
            // Looks up the per-viewer entry first: with id u1 the key is changenameu1. An empty or
            // missing value falls through to the shared changename key.
            name = extensions.get("changename" + loggedinUserId);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return extensions.get("changename");
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    /**
     * 获取用户头像地址
     */
    public String getHeadImage() {
        return extensions.get("head_imd");
    }

    /**
     * 获取用户名称
     */
    public String getNickName(String loggedinUserId) {
        String name = "";
        if (!TextUtils.isEmpty(loggedinUserId)) {
            name = extensions.get("username" + loggedinUserId);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return extensions.get("username");
    }

    public String getSiteId() {
        return siteId;
    }

    public String getUserId() {
        return userId;
    }

    public void setChangeName(String name, String loggedinUserId) {
        if (!TextUtils.isEmpty(loggedinUserId)) {
            extensions.put("changename" + loggedinUserId, name);
        }
        // The shared key is always overwritten as well, so the most recent name written becomes
        // the fallback that every other viewer sees.
        extensions.put("changename", name);
    }

    public void setHeadImage(String url) {
        extensions.put("head_imd", url);
    }

    public void setNickName(String name, String loggedinUserId) {
        if (!TextUtils.isEmpty(loggedinUserId)) {
            extensions.put("username" + loggedinUserId, name);
        }
        extensions.put("username", name);
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
