/*
 * Lazily created singleton that turns feature and tab settings held by AccountUserInfoManager into
 * string lists. Each getter reads the current underscore-separated string, logs it through
 * AccountServiceType.INSTANCE and splits it on "_". Nothing is cached here, so results follow the
 * manager's latest values.
 */
package com.huawei.appgallery.accountservice.api;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountServiceType;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserProfile {
    private static final String TAG = "UserProfile";//$NON-NLS-1$
    /**
     * Returned as-is by getTabInfo when no tab string is set, so every such caller receives this
     * same list object.
     */
    private static final List<String> DEFAULT_TABINFOS = new ArrayList<String>(Arrays.asList("im", "desk", "contacts",
            "me"));//$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
    private static volatile UserProfile instance;

    private static final Object LOCK = new Object();

    private UserProfile() {
    }

    public static UserProfile getInstance() {
        // Double-checked locking: the volatile field keeps other threads from seeing a partly
        // built instance, and the second null check stops a second construction.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UserProfile();
                }
            }
        }
        return instance;
    }

    /**
     * 用户能够使用的业务列表
     */
    public List<String> getAllowedFeature() {
        String tmp = AccountUserInfoManager.getInstance().getAllowedFeature();
        AccountServiceType.INSTANCE.info(TAG, "The allowedFeature is : " + tmp);
        return getFeatureByListInfo(tmp);
    }

    /**
     * 禁止用户使用的业务列表
     */
    public List<String> getBlockedFeature() {

        String tmp = AccountUserInfoManager.getInstance().getBlockedFeature();
        AccountServiceType.INSTANCE.info(TAG, "The blockedFeature is : " + tmp);
        return getFeatureByListInfo(tmp);
    }

    /**
     * 需要展示的标签页，未配置时返回默认列表
     */
    public List<String> getTabInfo() {
        String tmp = AccountUserInfoManager.getInstance().getTabInfo();
        AccountServiceType.INSTANCE.info(TAG, "The tabInfo is : " + tmp);
        if (TextUtils.isEmpty(tmp)) {
            AccountServiceType.INSTANCE.info(TAG, "Return Default TabInfos");
            return DEFAULT_TABINFOS;
        }
        // Example: "im_me" gives ["im", "me"]. Trailing separators are dropped by split, so "im_"
        // gives ["im"]. The result is a fixed-size list.
        String[] tabInfos = tmp.split("_");//$NON-NLS-1$
        return Arrays.asList(tabInfos);
    }

    private List<String> getFeatureByListInfo(String info) {
        List<String> tmp = new ArrayList<String>();
        // Empty or null input gives a new empty ArrayList. Non-empty input gives a fixed-size list
        // from Arrays.asList, so only the empty case can be added to.
        if (TextUtils.isEmpty(info)) {
            return tmp;
        }
        // Example: "a_b" gives ["a", "b"], while a leading separator as in "_a" keeps an empty
        // first entry.
        String[] features = info.split("_");//$NON-NLS-1$
        return Arrays.asList(features);
    }
}
