package com.huawei.appgallery.quicknotekit;

/**
 * Contract only; duplicate or unknown providers are left to implementations.
 */
public interface BadgeManager {

    void addBadgeProvider(CountedResource provider);

    void delBadgeProvider(CountedResource provider);

    void refresh();

    void clean();
}
