/*
 * Keeps one process-wide set of badge providers and shows the sum of their numbers on the launcher
 * icon. refresh adds up the numbers, and clean first lets each provider clean up and then shows
 * zero; both end in showBadge. showBadge chooses the route by the lowercased device maker. Xiaomi
 * devices get a started service that carries the count as an extra. Other makers get an adapter
 * that is chosen and initialized on the first show and then kept for the life of the process. When
 * no adapter fits, or initialize fails, later shows only log.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.appgallery.badgeservice.manager.adapters.BadgeAdapter;
import com.huawei.appgallery.badgeservice.manager.adapters.HuaweiBadgeAdapter;
import com.huawei.appgallery.badgeservice.manager.adapters.OppoBadgeAdapter;
import com.huawei.appgallery.badgeservice.manager.adapters.SamsungBadgeAdapter;
import com.huawei.appgallery.badgeservice.manager.adapters.VivoBadgeAdapter;
import com.huawei.appgallery.badgeservice.manager.adapters.XiaoMiBadgeService;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the badge providers and shows the sum of their numbers on the launcher icon, through the
 * launcher of the device's maker.
 */
public final class BadgeManagerHolder {
    private static final String TAG = "BadgeManagerHolder";

    private static final BadgeManagerHolder INSTANCE = new BadgeManagerHolder();

    /**
     * Copy-on-write, so refresh and clean loop over a snapshot while providers are added or
     * removed on other threads.
     */
    private final List<CountedResource> providers = new CopyOnWriteArrayList<>();

    private BadgeAdapter adapter;

    /**
     * Set before the adapter is tried, so the choice is made at most once. An unsupported maker or
     * a failed initialize leaves adapter null for good, and later shows only log.
     */
    private boolean adapterChosen;

    private BadgeManagerHolder() {
    }

    public static BadgeManagerHolder getInstance() {
        return INSTANCE;
    }

    /**
     * A provider added twice is kept once.
     */
    public void addBadgeProvider(CountedResource provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public void delBadgeProvider(CountedResource provider) {
        providers.remove(provider);
    }

    /**
     * Shows the sum of all providers' numbers.
     */
    public void refresh() {
        int total = 0;
        for (CountedResource provider : providers) {
            // Each call asks every provider for its number again, so providers returning 3 and 4
            // give a badge of 7.
            total += provider.getNumber();
        }
        showBadge(total);
    }

    /**
     * Lets every provider clean up and clears the badge.
     */
    public void clean() {
        for (CountedResource provider : providers) {
            provider.clean();
        }
        showBadge(0);
    }

    /**
     * Synchronized so that adapterChosen and adapter are read and set by one thread at a time.
     */
    private synchronized void showBadge(int count) {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (context == null) {
            BadgeService.INSTANCE.error(TAG, "no context, badge not shown.");
            return;
        }
        // Locale.ENGLISH keeps lowercasing the same under any device locale. A null manufacturer
        // becomes "", which matches no maker and ends in the "not supported" log.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        if (maker.contains("xiaomi")) {
            // This launcher takes the number from a notification, which the service posts.
            Intent intent = new Intent(context, XiaoMiBadgeService.class);
            intent.putExtra("badge_count", count);
            context.startService(intent);
            return;
        }
        // This runs only on the first show that does not take the Xiaomi route; later shows reuse
        // the result or the null.
        if (!adapterChosen) {
            adapterChosen = true;
            BadgeAdapter candidate = createAdapter(maker);
            if (candidate != null && candidate.initialize(context)) {
                adapter = candidate;
            }
        }
        if (adapter == null) {
            BadgeService.INSTANCE.info(TAG, "launcher badge not supported: " + maker);
            return;
        }
        adapter.setBadgeCount(count);
    }

    private static BadgeAdapter createAdapter(String maker) {
        // These are substring matches, so "honor" also gets the Huawei adapter; makers are checked
        // in this order.
        if (maker.contains("huawei") || maker.contains("honor")) {
            return new HuaweiBadgeAdapter();
        }
        if (maker.contains("samsung")) {
            return new SamsungBadgeAdapter();
        }
        if (maker.contains("oppo")) {
            return new OppoBadgeAdapter();
        }
        if (maker.contains("vivo")) {
            return new VivoBadgeAdapter();
        }
        // No known launcher, so showBadge leaves adapter null.
        return null;
    }
}
