/*
 * Static name-to-component map shared across the process. Registration stores entries under the
 * name exactly as given, while every lookup first passes the name through ComponentUriMapper, so a
 * mapped URI or alias can reach a registered class. The typed getters return null both for unknown
 * names and for entries of the other kind.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.ComponentUriMapper;

import java.util.HashMap;
import java.util.Map;

public final class ComponentRegistry {

    private static Map<String, ComponentItem> components =
        new HashMap<String, ComponentItem>();

    private static Map<String, Class<?>> contractFragments =
        new HashMap<String, Class<?>>();

    public static ComponentItem getComponent(String protocolName) {
        String tmp = ComponentUriMapper.resolveComponent(protocolName);
        return components.get(tmp);
    }

    public static void registerActivity(String name, Class<? extends Activity> cls) {
        // A repeated name overwrites the earlier entry.
        components.put(name, new ComponentItem(cls));
    }

    public static Class<? extends Activity> getActivityClass(String name) {
        ComponentItem item = getComponent(name);
        // The unchecked cast holds because ACTIVITY is assigned only to Activity subclasses.
        return (item != null && item.getType() == ComponentItem.Type.ACTIVITY)
            ? (Class<? extends Activity>) item.getComponentClass() : null;
    }

    public static void registerFragment(String name, Class<? extends Fragment> cls) {
        components.put(name, new ComponentItem(cls));
    }

    public static Class<? extends Fragment> getFragmentClass(String name) {
        ComponentItem item = getComponent(name);
        return (item != null && item.getType() == ComponentItem.Type.FRAGMENT)
            ? (Class<? extends Fragment>) item.getComponentClass() : null;
    }

}
