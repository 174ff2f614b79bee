/*
 * Builds the Fragment shown for a secondary tab index. An index mapped to a protocol key is loaded
 * through ProtocolLoader, its request receives the page config, and the Launcher creates the
 * fragment from a ProtocolRoute. An unmapped index falls back to ExternalFragmentFactory. A wrong
 * protocol type, a wrong request type or an IllegalArgumentException all end in a logged warning
 * and a null return.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.controller;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolLoader;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.PageConfig2;
import com.huawei.appgallery.quicknotekit.QuickNoteListener;
import com.huawei.appgallery.quicknotekit.RequestHolder9;

import java.util.HashMap;
import java.util.Map;

/**
 * tab协议注册和创建类
 *
 */

public class SecondaryTabRegister {

    /**
     * tab index与协议key的映射
     */
    private static Map<Integer, String> protocolMap = new HashMap<>();

    /**
     * 根据tabIndex, 创建tab列表项对应的Fragment
     *
     * @param tabIndex tab列表项的index
     * @param pageConfig 初始化参数
     * @return 对应的Fragment
     */
    public static Fragment createTabFragment(int tabIndex, PageConfig2 pageConfig) {
        // Any index without a key, including every index while the map is empty, goes to the
        // external factory rather than failing.
        String key = protocolMap.get(tabIndex);
        if (key == null) {
            return ExternalFragmentFactory.createFragment(pageConfig);
        }

        // This default message is the one logged when the ClassCastException branch swallows the
        // exception. The IllegalArgumentException branch replaces it.
        String errorMsg = "getTabFragmentOffer ClassCastException!";
        try {
            ProtocolLoader protocolLoader = new ProtocolLoader(key);
            protocolLoader.initRequestBundle();

            Protocol protocol = protocolLoader.create();
            // instanceof is also false for a null protocol, so the cast below never sees null.
            if (!(protocol instanceof RequestHolder9)) {
                AppStoreLogger.warn("SecondaryTabRegister", "getTabFragmentOffer failed, protocol = " + protocol);
                return null;
            }
            RequestHolder9 requestHolder = (RequestHolder9) protocol;
            // If the request is not a QuickNoteListener, this cast throws ClassCastException and
            // the method falls through to the warning and null.
            QuickNoteListener request = (QuickNoteListener) requestHolder.getRequest();
            request.setPageConfig(pageConfig);
            ProtocolRoute protocolRoute = new ProtocolRoute(key, protocol);
            return Launcher.getInstance().createFragment(protocolRoute);
        } catch (IllegalArgumentException e) {
            errorMsg = "getTabFragmentOffer IllegalArgumentException!";
        } catch (ClassCastException ignore) {
        }

        AppStoreLogger.warn("SecondaryTabRegister", errorMsg);
        return null;
    }

}
