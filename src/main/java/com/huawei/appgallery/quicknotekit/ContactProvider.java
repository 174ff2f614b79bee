/*
 * Looks up users from a pipe-separated id list and returns their profiles as a JSON array of
 * UserInfo objects. findUserInfo decodes the id string and pairs each id with a country code. On
 * an IO task, each user is fetched from the local user manager; if that fails, a remote fetch is
 * tried, and for organisation accounts a business-user query follows. The users found are mapped
 * to UserInfo, including a cached avatar file path, then serialised with Gson and encoded with the
 * matching string helper.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.data.UserRemark;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.getotheruserinfo.OtherUserInfoFetcher;
import com.huawei.sns.storage.cache.ImageCache;
import com.huawei.sns.storage.cache.UserImageRequest;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@ServiceBinding(value = UserInfoApi.class)
@RuntimeTypeMarker
public class ContactProvider implements UserInfoApi
{
    /**
     * Builds the avatar's expected cache file path from the cache directory, the hashed thumbnail
     * URL and a suffix, with "_sd.jpg" replacing the suffix for original images. A missing user or
     * thumbnail URL gives an empty string, not null.
     */
    private String getAvatarPath(User user) {
        String path;
        if (user == null || TextUtils.isEmpty(user.getThumbUrl())) {
            path = "";
        } else {
            UserImageRequest request = new UserImageRequest(user.getUserId(), user.getPhone(), user.getThumbUrl(), user.getAvatarUrl());
            String name = ImageCache.hashKey(user.getThumbUrl());
            String suffix = request.getSuffix();
            HwsnsLogger.info("ContactImpl", "suffix:" + suffix);
            if (request.isOriginal()) {
                suffix = "_sd.jpg";
            }
            path = request.getCacheDir() + name + suffix;
        }
        return path;
    }

    /**
     * A null or empty list gives null rather than an empty JSON array, so a query where no user
     * resolves also yields null.
     */
    private String toUserInfoJson(List<User> list) {
        if (list != null && list.size() != 0) {
            List<UserInfo> infoList = new ArrayList<>();
            int i = 0;
            while (i < list.size()) {
                User user = list.get(i);
                UserInfo info = new UserInfo();
                info.setUserId(user.getUserId());
                info.setImageDownloadUrl(user.getPhone());
                info.setNickname(user.getNickName());
                info.setRemarkName(user.getRemarkName());
                info.setContactName(user.getEmail());
                info.setDisplayName(user.getDisplayName());
                info.setImageUrl(getAvatarPath(user));
                info.setSiteId(user.getSiteId());
                infoList.add(info);
                i++;
            }
            return StringHelper.transformSecondary(new Gson().toJson(infoList));
        }
        return null;
    }

    /**
     * Appends at most one user to the list. Ids that cannot be resolved are logged and skipped, so
     * the output can be shorter than the input.
     */
    private void fetchUser(String uid, String code, List<User> list) {
        User user2;
        UserManager2 repository = UserManager2.getInstance();
        User user = repository.getUserWithDetails(Long.parseLong(uid));
        if (user != null) {
            HwsnsLogger.info("ContactImpl", "user is not null");
            list.add(user);
        } else {
            HwsnsLogger.info("ContactImpl", "user is null, request");
            try {
                UserRemark remark = new OtherUserInfoFetcher().fetchSingleUser(Long.parseLong(uid), 0, 0L, code);
                user2 = remark == null ? null : remark.getUser();
            } catch (SNSException exception) {
                // Only organisation accounts get the business-user fallback after a remote
                // failure; for other accounts this id is dropped.
                if (!UserSession.getInstance().isAccountOrg()) {
                    HwsnsLogger.error("ContactImpl", "getOtherUserInfo meet error.");
                    return;
                }
                user2 = UserManager2.getInstance().queryBusinessUser(Long.parseLong(uid));
            }
            if (user2 == null) {
                HwsnsLogger.info("ContactImpl", "USER==NULL");
                return;
            }
            list.add(user2);
        }
    }

    @Override
    public Task<String> findUserInfo(String uids) {  //query by uids
        // Uses the device's country code as a single code applied to every id.
        return this.findUserInfo(uids, RegionUtils.getCountryCode());
    }

    @Override
    public Task<String> findUserInfo(String uids, String countryCodes) {
        String primary = StringHelper.transformPrimary(uids);
        final List<User> users = new ArrayList<>();
        if (TextUtils.isEmpty(primary) || TextUtils.isEmpty(countryCodes)) {
            HwsnsLogger.info("ContactImpl", "userId is empty");
            return null;
        }
        // Both lists are split on a literal pipe: "11|22|33" gives three ids. Java's split drops
        // trailing empty segments but keeps inner ones.
        String[] uids2 = primary.split("\\|");
        String[] codes = countryCodes.split("\\|");
        // Two shapes are accepted: one code per id, or a single code shared by all. With ids
        // "11|22", the codes "CN" and "CN|DE" both pass, but "CN|DE|FR" returns null.
        if (codes.length != uids2.length && codes.length != 1) {
            HwsnsLogger.error("ContactImpl", "uid countryCode mismatching");
            return null;
        }
        return TaskUtils.runIoAsync(new Callable<String>() {
            @Override
            public String call() throws Exception {
                int i;
                if (codes.length != 1) {
                    for (i = 0; i < uids2.length; i++) {
                        // Empty inner segments, such as the middle one in "11||22", are skipped,
                        // while index i still pairs each remaining id with its own code.
                        if (!TextUtils.isEmpty(uids2[i])) {
                            ContactProvider.this.fetchUser(uids2[i], codes[i], users);
                        }
                    }
                } else {
                    for (String uid : uids2) {
                        if (!TextUtils.isEmpty(uid)) {
                            ContactProvider.this.fetchUser(uid, codes[0], users);
                        }
                    }
                }

                return ContactProvider.this.toUserInfoJson(users);
            }
        });
    }
}
