/*
 * Background block that resolves the normal and selected icons for each tab column and records
 * them in the icon cache of one cacheIndex. With no columns it clears that cache. Otherwise it
 * saves the column count and processes the columns in order, stopping at the first column that
 * fails. The callback receives a success flag and a map from tab position to the two update flags
 * gathered so far.
 */
package com.huawei.welinklite.framework.startevents.control;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;
import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchBlock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TabIconTask implements DispatchBlock {

    private List<ColumnTabItem> columns;
    private final int cacheIndex;
    private final TabIconCallback callback;
    private LinkedHashMap<Integer, boolean[]> results = new LinkedHashMap<>();

    /**
     * The list is copied, so later changes by the caller do not affect the run. A null or empty
     * list leaves columns null, which run treats as having no tabs.
     */
    public TabIconTask(List<ColumnTabItem> columns, int cacheIndex, TabIconCallback callback) {
        if (!ListUtils.isListEmpty(columns)) {
            this.columns = new ArrayList<>(columns);
        }
        this.cacheIndex = cacheIndex;
        this.callback = callback;
    }

    private IconResult downloadTabIcon(ColumnTabItem column, String localPath, int index) {

        IconResult iconResult = new IconResult();
        if (column == null) {
            AppLogger.debug("GetTabIconTask", "downloadTabIcon: the column is null");
            return iconResult;
        }

        // getSubtitle supplies the selected icon URL. A column missing either URL yields a failed
        // result, which stops the whole run.
        if (TextUtils.isEmpty(column.getIconUrl()) || TextUtils.isEmpty(column.getSubtitle())) {
            AppLogger.debug("GetTabIconTask", "downloadTabIcon: tabIcon=" + column.getIconUrl() + ", tabIconClicked=" + column.getSubtitle());
            return iconResult;
        }

        TabIconDownloader normalIconDownloader = new TabIconDownloader(column.getIconUrl(), localPath, "tabIconNormal", index);
        normalIconDownloader.load();
        TabIconDownloader clickedIconDownloader = new TabIconDownloader(column.getSubtitle(), localPath, "tabIconClicked", index);
        clickedIconDownloader.load();
        // A cache record is written only when both icons resolve, so a stored record always holds
        // two paths.
        if (normalIconDownloader.getDownloadSuccess() && clickedIconDownloader.getDownloadSuccess()) {
            TabIconCache tabIconCache = new TabIconCache();
            tabIconCache.normalIconPath_ = normalIconDownloader.getLocalPath();
            tabIconCache.clickedIconPath_ = clickedIconDownloader.getLocalPath();
            tabIconCache.tabId_ = column.getName();
            TabIconCacheManager.cacheTabIcon(tabIconCache, index, cacheIndex);
            iconResult.success = true;
            // Slot 0 holds the normal icon's update flag and slot 1 holds the selected icon's.
            iconResult.iconFlags[0] = normalIconDownloader.getNeedUpdate();
            iconResult.iconFlags[1] = clickedIconDownloader.getNeedUpdate();
        }
        return iconResult;
    }

    @Override
    public void run() {
        if (ListUtils.isListEmpty(columns)) {
            AppLogger.error("GetTabIconTask", "GetTabIconTask: tabIcon is empty.");
            TabIconCacheManager.clearTabIcons(cacheIndex);
            return;
        }

        String localPath = TabIconCacheManager.getIconDir(cacheIndex);
        if (localPath == null) {
            AppLogger.debug("GetTabIconTask", "GetTabIconTask: rootPath is null.");
            return;
        }

        TabIconCacheManager.saveTabIconCount(columns.size(), cacheIndex);
        // The map is a field handed to the callback itself, so it is cleared first in case the
        // same task runs again.
        results.clear();
        int i = 0;
        for (ColumnTabItem column : columns) {
            IconResult result = downloadTabIcon(column, localPath, i);
            if (!result.success) {
                // On failure the map holds only the earlier columns. For example, a failure at
                // position 2 leaves only keys 0 and 1.
                callback.onFinished(false, results);
                return;
            }
            results.put(i, result.iconFlags);
            i++;
        }
        callback.onFinished(true, results);
    }

    private static final class IconResult {

        private boolean success;
        /**
         * Both flags stay false unless both icons resolve.
         */
        private boolean[] iconFlags = new boolean[2];
    }
}
