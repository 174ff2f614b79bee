package com.huawei.appgallery.quicknotekit;

import java.util.List;
import java.util.Map;

/**
 * Loads a list for each site of a site-id to region-code map through a ListStore: each site's list
 * is queried with the site id and region code and saved back, and the store is cleared once every
 * site has been loaded. A loader runs once; a later execute runs again only after a forced refresh.
 */
public class ListLoader<T> {
    private static final String TAG = "ListLoader";

    private final ListStore<T> store;
    private final Map<String, String> siteRegions;
    private boolean forceRefresh;
    private boolean loaded;

    public ListLoader(ListStore<T> store, Map<String, String> siteRegions) {
        this.store = store;
        this.siteRegions = siteRegions;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void execute() {
        if (loaded && !forceRefresh) {
            return;
        }
        forceRefresh = false;
        for (Map.Entry<String, String> site : siteRegions.entrySet()) {
            List<T> items = store.query(site.getKey(), site.getValue());
            store.save(items);
        }
        loaded = true;
        HwsnsLogger.info(TAG, "loaded sites: " + siteRegions.size());
        store.clear();
    }
}
