package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the users that a caller hands over as a JSON array of conference users.
 */
public final class ConfUserInfoParser {
    private static final String TAG = "ConfUserInfoParser";

    private ConfUserInfoParser() {
    }

    /**
     * An empty text or one that is not a JSON array of users gives an empty list, so a
     * conference is still created for the local user alone.
     *
     * @param userInfos JSON array of users
     * @return the users, never null
     */
    public static List<ConfUserInfo> parseUserInfos(String userInfos) {
        if (TextUtils.isEmpty(userInfos)) {
            return new ArrayList<>();
        }
        try {
            List<ConfUserInfo> users = new Gson().fromJson(userInfos, new TypeToken<List<ConfUserInfo>>() {
            }.getType());
            return users == null ? new ArrayList<>() : users;
        } catch (JsonParseException e) {
            Logger.e(TAG, "parse user infos failed: " + e.getClass().getSimpleName());
            return new ArrayList<>();
        }
    }
}
