package com.huawei.appgallery.quicknotekit;

/**
 * The launcher badge service: providers add their numbers, and refresh shows the sum. Duplicate
 * or unknown providers are left to implementations.
 */
public interface BadgeRegistry {

    void addBadgeProvider(CountedResource provider);

    void delBadgeProvider(CountedResource provider);

    void refresh();

    void clean();
}
