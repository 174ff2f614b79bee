package com.huawei.quickcard.framework.ui;

import com.huawei.appgallery.quicknotekit.LinkElement;
import com.huawei.appgallery.quicknotekit.QuickCardLog;
import com.huawei.appgallery.quicknotekit.ImageComponent;
import com.huawei.appgallery.quicknotekit.StackViewFactory;
import com.huawei.appgallery.quicknotekit.TextComponent;
import com.huawei.quickcard.framework.Component;
import com.huawei.quickcard.views.div.DivViewFactory;
import com.huawei.quickcard.views.list.ListViewFactory;
import com.huawei.quickcard.views.list.listitem.ListItemFactory;
import com.huawei.quickcard.views.progress.CircleProgressComponent;
import com.huawei.quickcard.views.progress.ProgressBarComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * ComponentRegistry
 */
public class ComponentRegistry {
    /**
     * Filled by the static block. Registering a tag or name that is already present replaces the
     * earlier entry.
     */
    private final static Map<String, ViewComponent> componentsByTag = new HashMap<>();

    private final static Map<String, Component> componentsByName = new HashMap<>();

    static {
        registerView(new DivViewFactory());
        registerView(new TextComponent());
        registerView(new ImageComponent());
        registerView(new StackViewFactory());
        registerView(new ListViewFactory());
        registerView(new ListItemFactory());
        // Progress components are registered under every name from getTagNames, not only
        // getTagName.
        registerViewTags(new ProgressBarComponent());
        registerViewTags(new CircleProgressComponent());
        // Registered last, so it replaces any earlier component with the same tag.
        registerView(new LinkElement());
    }

    /**
     * Find a ViewComponent with tagName.
     *
     * @param tagName a tag name.
     * @return a found ViewComponent, otherwise the one registered for div.
     */
    public static ViewComponent getComponent(String tagName) {
        // Unknown tags fall back to div. ViewPool.createView relies on this and would only get
        // null if div were unregistered.
        ViewComponent component = componentsByTag.get(tagName);
        return component == null ? componentsByTag.get("div") : component;
    }

    /**
     * 注册的添加.
     *
     * @param component component
     */
    public static void registerComponent(Component component) {
        QuickCardLog.info("ComponentRegistry", "register" + " " + component.getName());
        putComponent(component.getName(), component);
    }

    /**
     * Register a ViewComponent.
     *
     * @param component a ViewComponent.
     */
    public static void registerView(ViewComponent component) {
        putView(component.getTagName(), component);
    }

    /**
     * Put a component.
     *
     * @param name      name
     * @param component component.
     */
    private static void putComponent(String name, Component component) {
        QuickCardLog.info("ComponentRegistry", "register" + " " + name);
        componentsByName.put(name, component);
    }

    private static void putView(String name, ViewComponent component) {
        QuickCardLog.info("ComponentRegistry", "register" + " " + name);
        componentsByTag.put(name, component);
    }

    /**
     * Find a Component with name.
     *
     * @param name A name.
     * @return A found Component, otherwise null
     */
    public static Component findComponent(String name) {
        // No fallback here: an unknown name returns null.
        return componentsByName.get(name);
    }

    /**
     * register ViewComponent with tagNames.
     *
     * @param component A ViewComponent.
     */
    public static void registerViewTags(ViewComponent component) {
        String[] tagNames = component.getTagNames();
        // A null or empty tag array registers nothing.
        if (tagNames != null && tagNames.length > 0) {
            for (String name : tagNames) {
                putView(name, component);
            }
        }
    }
}
