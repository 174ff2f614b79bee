/*
 * Keeps a static map from names to FragmentCreator classes and builds fragments from it.
 * createFragment uses the page title up to its first '|' as the key; for example, "news|x" looks
 * up "news". It instantiates the creator through its public no-argument constructor on each call
 * and delegates to it. It returns null for an empty title, an unregistered key, or any exception
 * while constructing or creating. Registering a key again replaces the earlier class.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.controller;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.PageConfig2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.secure.android.common.util.SafeString;

import java.util.HashMap;
import java.util.Map;

/**
 * 外部fragment管理
 */
public class ExternalFragmentFactory {

    public interface FragmentCreator {
        Fragment create(PageConfig2 pageConfig);
    }

    private static Map<String, Class<? extends FragmentCreator>> fragmentClasses = new HashMap<>();

    public static Fragment createFragment(PageConfig2 pageConfig) {
        String name = pageConfig.getTitle();
        if (StringUtils2.isEmpty(name)) {
            return null;
        }

        int i = name.indexOf('|');
        if (i != -1) {
            name = SafeString.substring(name, 0, i);
        }

        Class<? extends FragmentCreator> fragmentCreatorClass = fragmentClasses.get(name);
        if (fragmentCreatorClass == null) {
            return null;
        }

        try {
            FragmentCreator fragmentCreator = fragmentCreatorClass.getConstructor().newInstance();
            return fragmentCreator.create(pageConfig);
        } catch (Exception e) {
            AppStoreLogger.warn("ExternalFragmentFactory", "createFragment fail:" + name);
        }

        return null;
    }

    public static void registerFragment(String uri, Class<? extends FragmentCreator> fragment) {
        fragmentClasses.put(uri, fragment);
    }
}
