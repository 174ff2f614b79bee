/*
 * Process-wide badge count holder, created eagerly. It holds a registry and a number service, both
 * obtained from the "BadgeService" component. Changes to the unread count through add and
 * decrement trigger a registry refresh. The first refresh lazily registers an inner provider that
 * reports the live count.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.atomic.AtomicInteger;

public class BadgeManager {
    private static BadgeManager instance = new BadgeManager();
    private BadgeRegistry badgeManager;
    private volatile BadgeProviderImpl provider;
    private NumberService numberManager;
    private AtomicInteger unreadCount = new AtomicInteger();

    private BadgeManager() {
        ComponentAgent serviceProvider = ServiceManager.getManager().lookup("BadgeService");
        this.badgeManager = serviceProvider.create(BadgeRegistry.class);
        this.numberManager = serviceProvider.create(NumberService.class);
    }

    public static BadgeManager getInstance() {
        return instance;
    }

    /**
     * Only stores the value; the badge shows it at the next refresh, which this call does not
     * trigger.
     */
    public void setUnreadCount(int i) {
        this.unreadCount.set(i);
    }

    public void decrementUnreadCount() {
        this.unreadCount.decrementAndGet();
        refresh();
    }

    public void addUnreadCount(int i) {
        this.unreadCount.addAndGet(i);
        refresh();
    }

    public void setNumber(String str, int i) {
        this.numberManager.setNumber(str, i);
    }

    public void addBadgeProvider(CountedResource countedResource) {
        this.badgeManager.addBadgeProvider(countedResource);
    }

    /**
     * Double-checked locking on the volatile field registers the provider exactly once, even when
     * several threads refresh concurrently.
     */
    public void ensureProvider() {
        if (this.provider == null) {
            synchronized (BadgeProviderImpl.class) {
                if (this.provider == null) {
                    this.provider = new BadgeProviderImpl();
                    this.badgeManager.addBadgeProvider(this.provider);
                }
            }
        }
    }

    public void refresh() {
        if (this.provider == null) {
            ensureProvider();
        }
        this.badgeManager.refresh();
    }

    /**
     * Reads unreadCount on every getNumber call, so the registry always sees the latest value
     * rather than a copy.
     */
    private class BadgeProviderImpl implements CountedResource {
        @Override // com.huawei.appgallery.quicknotekit.CountedResource
        public int getNumber() {
            return BadgeManager.this.unreadCount.get();
        }

        @Override // com.huawei.appgallery.quicknotekit.CountedResource
        public void clean() {
            HwsnsLogger.info("", "unreadMsgCounts: clean");
        }
    }
}
