package com.huawei.appgallery.quicknotekit;

/**
 * Answers for a service type that has no GRS processor registered: it has no server addresses to
 * resolve, so it never runs, is never paused, and fails every address query with 1001, the code a
 * processor gives for an empty address map.
 */
public final class DefaultStateObserver implements StateObserver {
    private static final int NO_URLS = 1001;

    private static final DefaultStateObserver INSTANCE = new DefaultStateObserver();

    private DefaultStateObserver() {
    }

    public static DefaultStateObserver getInstance() {
        return INSTANCE;
    }

    @Override
    public void addListener(CountryCodeCallback listener) {
        AppLogger2.error("DefaultStateObserver", "no grs processor for this service type");
        if (listener != null) {
            listener.onError(NO_URLS);
        }
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }
}
