/*
 * Maps tab URLs to registered component names and builds a route to a tab's fragment. resolveAlias
 * tries the exact URL, then the URL cut at '?', then the URL cut at '|' (or at '?' when there is
 * no '|'). createTabOffer falls back to the default name when no alias matches. It creates the
 * protocol through ProtocolLoader with an empty request bundle, hands the page configuration to
 * its request and wraps the result in a ProtocolRoute; on failure it logs and returns null.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.PageConfig2;
import com.huawei.appgallery.quicknotekit.QuickNoteListener;
import com.huawei.appgallery.quicknotekit.RequestHolder9;
import com.huawei.secure.android.common.util.SafeString;

import java.util.HashMap;
import java.util.Map;

public class TabRegistry {
    private static Map<String, String> aliases = new HashMap<String, String>();
    private static String defaultName = null;

    public static String resolveAlias(String uri) {
        if (uri == null) {
            return null;
        }
        String result = aliases.get(uri);
        if (result == null) {
            String tmpUrl = stripQuery(uri);
            result = aliases.get(tmpUrl);
        }

        // Third try cuts at the first '|': "tab|x?y" is tried whole, then as "tab|x", and finally
        // as "tab".
        if (result == null) {
            String tmpUrl = stripPipeSuffix(uri);
            result = aliases.get(tmpUrl);
        }

        return result;
    }

    public static String stripQuery(String url) {
        if (url == null) {
            return null;
        }

        int i = url.indexOf('?');
        if (i == -1) {
            return url;
        }
        return SafeString.substring(url, 0, i);
    }

    public static String stripPipeSuffix(String clssName) {
        if (clssName == null) {
            return null;
        }

        // A '|' takes priority over '?' even when the '?' comes first, so "p?q|r" becomes "p?q".
        int i = clssName.indexOf('|');
        if (i == -1) {
            i = clssName.indexOf('?');
            if (i == -1) {
                return clssName;
            }
        }

        return SafeString.substring(clssName, 0, i);
    }

    public static void addAlias(String url, String target) {
        aliases.put(url, target);
    }

    public static String getDefaultName() {
        return defaultName;
    }

    public static void setDefaultName(String defaultName) {
        TabRegistry.defaultName = defaultName;
    }

    public static ProtocolRoute createTabOffer(String tabUrl, PageConfig2 pageCfg) {
        String resolvedAlias = resolveAlias(tabUrl);
        String tabFragName = null;
        String errorStr = null;

        tabFragName = resolvedAlias == null ? TabRegistry.getDefaultName() : resolvedAlias;
        errorStr = "getTabFragmentOffer ClassCastException!";
        try {
            ProtocolLoader loader = new ProtocolLoader(tabFragName);
            loader.initRequestBundle();
            RequestHolder9 tabSubProt = (RequestHolder9) loader.create();
            if (tabSubProt == null) {
                AppLogger2.warning("TabRegistry", "getTabFragmentOffer failed, protocol == null");
                return null;
            }
            ((QuickNoteListener) tabSubProt.getRequest()).setPageConfig(pageCfg);
            return new ProtocolRoute(tabFragName, tabSubProt);
        } catch (IllegalArgumentException e) {
            errorStr = "getTabFragmentOffer IllegalArgumentException!";
        } catch (ClassCastException e) {
            // do nothing, use errorStr as normal.
        }
        AppLogger2.error("TabRegistry", errorStr);
        return null;
    }
}
