package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;

/**
 * 注册中心
 */
public final class MenuControllerRegistry {

    /**
     * 单例注册中心
     */
    private static MenuControllerRegistry INSTANCE = new MenuControllerRegistry();

    /**
     * 回调和对应的数据控制层
     */
    private HashMap<MenuCallback, MenuController> registry;

    /**
     * 构造函数
     */
    private MenuControllerRegistry() {
        this.registry = new HashMap<>();
    }

    /**
     * 获取注册中心实例
     *
     * @return 注册中心
     */
    public static MenuControllerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * 获取实例
     *
     * @param key 标记数据
     * @return MenuController
     * @hide
     */
    public MenuController getController(MenuCallback key) {
        // Returns null for a callback that was never registered.
        return registry.get(key);
    }

    /**
     * putController
     *
     * @param key 标记数据
     * @param value 实例
     * @hide
     */
    public void putController(MenuCallback key, MenuController value) {
        // Keys compare by the callback's equals and hashCode. A second put for an equal key
        // replaces the earlier controller.
        registry.put(key, value);
    }
}
