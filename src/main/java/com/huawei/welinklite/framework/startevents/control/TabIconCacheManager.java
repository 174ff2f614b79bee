/*
 * Stores and loads per-tab icon pairs. Each cacheIndex owns a secure preferences file named
 * tabIcon_V1_ plus that index. The file holds one JSON record per tab under tab_icon_info_key plus
 * the tab position, and an icon count. Each cacheIndex also has an icon folder under the app
 * storage path. Writers create the folder and save records. Readers parse a record back into a
 * TabIconCache and turn its two paths into a StateListDrawable, loading each path as a drawable
 * resource or as a decoded file and falling back to a default drawable.
 */
package com.huawei.welinklite.framework.startevents.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ActivityServiceTypes;
import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.FileUtils;
import com.huawei.appgallery.quicknotekit.SecureSharedPreferences;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinknow.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TabIconCacheManager {

    /**
     * Never returns null: every failure path (missing resource, missing or empty file, out of
     * memory) leaves drawable null, and the default R.drawable.bhs is then used.
     */
    public static Drawable loadDrawable(Context context, String tabIcon) {
        Drawable drawable = null;
        try {
            if (tabIcon.startsWith("local://")) {
                try {
                    Uri uri = Uri.parse(tabIcon);
                    String name = SafeString.substring(uri.getPath(), 1);
                    // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
                    // Resources.NotFoundException, which is caught below.
                    int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                    drawable = context.getResources().getDrawable(resId);
                } catch (Resources.NotFoundException e) {
                    AppLogger.debug("TabIconCacheManager", "can not found source:" + tabIcon);
                }
            } else {
                File cacheFile = new File(tabIcon);
                // Only an existing, non-empty file is decoded. A zero-length leftover counts as
                // missing.
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    try {
                        Bitmap bmp = BitmapFactory.decodeFile(tabIcon);
                        drawable = new BitmapDrawable(context.getResources(), bmp);
                    } catch (OutOfMemoryError e) {
                        AppLogger.debug("TabIconCacheManager", "outOfMemory when loadIcon.");
                    }
                } else {
                    AppLogger.debug("TabIconCacheManager", "can not found cache file");
                }
            }
        } catch (OutOfMemoryError e) {
            AppLogger.debug("TabIconCacheManager", "can not load icon:OutOfMemoryError");
        }

        if (drawable == null) {
            drawable = context.getDrawable(R.drawable.bhs);
        }
        return drawable;
    }

    /**
     * The preferences file is picked by the activity's service type, and the record inside it by
     * tab position. Returns null when no record is stored or it cannot be parsed.
     */
    public static StateListDrawable getTabIconSelector(Activity activity, int index) {
        TabIconCache tabIconCache = getTabIconCache(ActivityServiceTypes.getServiceType(activity), index);
        if (tabIconCache == null) {
            return null;
        }
        return createSelector(activity, tabIconCache.normalIconPath_, tabIconCache.clickedIconPath_);
    }

        private static StateListDrawable createSelector(Context context, String normalIconPath, String clickedIconPath) {
            // Both paths are required. If either is empty, no selector is built and null is
            // returned.
            if (!TextUtils.isEmpty(normalIconPath) && !TextUtils.isEmpty(clickedIconPath)) {
                try {
                    Drawable iconClicked = loadDrawable(context, clickedIconPath);
                    Drawable iconNormal = loadDrawable(context, normalIconPath);
                    StateListDrawable selector = new StateListDrawable();
                    // StateListDrawable uses the first state set that matches, and the empty set
                    // matches everything, so the selected state must be added before the normal
                    // fallback.
                    selector.addState(new int[]{android.R.attr.state_selected}, iconClicked);
                    selector.addState(new int[]{}, iconNormal);
                    return selector;
                } catch (OutOfMemoryError e) {
                    AppLogger.debug("TabIconCacheManager", "getTabIconSelector() ");
                }
            } else {
                AppLogger.debug("TabIconCacheManager", "tabIconNormalCache=" + normalIconPath + ", tabIconClickedCache=" + clickedIconPath);
            }
            return null;
        }

        /**
         * Returns null for a missing or empty record and for any parse error. Callers therefore
         * treat a corrupt record the same as having no cache.
         */
        public static TabIconCache getTabIconCache(int cacheIndex, int index) {
            String tabIconInfo = new SecureSharedPreferences("tabIcon_V1_" + cacheIndex).getString("tab_icon_info_key" + index, "");
            if (TextUtils.isEmpty(tabIconInfo)) {
                return null;
            }
            TabIconCache tabIconCache = new TabIconCache();
            try {
                JSONObject jsonObject = new JSONObject(tabIconInfo);
                tabIconCache.fromJson(jsonObject);
            } catch (IllegalAccessException e) {
                AppLogger.debug("TabIconCacheManager", "getTabIconCache error: IllegalAccessException");
                return null;
            } catch (InstantiationException e) {
                AppLogger.debug("TabIconCacheManager", "getTabIconCache error: InstantiationException");
                return null;
            } catch (ClassNotFoundException e) {
                AppLogger.debug("TabIconCacheManager", "getTabIconCache error: ClassNotFoundException");
                return null;
            } catch (JSONException e) {
                AppLogger.debug("TabIconCacheManager", "getTabIconCache error: JSONException");
                return null;
            }
            return tabIconCache;
        }

        /**
         * Deletes the icon folder for this index (getIconDir creates it first if it is absent) and
         * then empties that index's preferences file.
         */
        public static void clearTabIcons(int cacheIndex) {
            deleteImageFile(getIconDir(cacheIndex));
            new SecureSharedPreferences("tabIcon_V1_" + cacheIndex).clear();
        }

        /**
         * The record goes under tab_icon_info_key plus the tab position and overwrites any earlier
         * record for that tab.
         */
        public static void cacheTabIcon(TabIconCache tabIconCache, int index, int cacheIndex) {
            if (tabIconCache == null) {
                return;
            }
            String jsonString = null;
            try {
                jsonString = tabIconCache.toJson();
            } catch (IllegalAccessException e) {
                AppLogger.debug("TabIconCacheManager", "cacheTabIcon error: IllegalAccessException");
            }
            new SecureSharedPreferences("tabIcon_V1_" + cacheIndex).putString("tab_icon_info_key" + index, jsonString);
        }

        /**
         * Deletes the folder and everything in it. A failure is only logged and is not reported to
         * the caller.
         */
        public static void deleteImageFile(String localPath) {
            if (localPath == null) {
                return;
            }
            File tabIconDir = new File(localPath);
            if (!FileUtils.deleteRecursively(tabIconDir)) {
                AppLogger.debug("TabIconCacheManager", "delete image file error," + localPath);
            }
        }

        /**
         * The path always ends with a separator, so callers can append a file name straight onto
         * it. For example, storage path /s and type 2 give /s/TabIcon/2/. Returns null only when
         * the folder is missing and mkdirs fails.
         */
        public static String getIconDir(int serviceType) {
            String localPath = ApplicationWrapper.getInstance().getStoragePath() + "/TabIcon/" + serviceType + File.separator;
            if (TextUtils.isEmpty(localPath)) {
                return null;
            }
            File rootDir = new File(localPath);
            if (!rootDir.exists()) {
                if (!rootDir.mkdirs()) {
                    return null;
                }
            }
            return localPath;
        }

        /**
         * The count shares the preferences file of that index with the per-tab records, under the
         * key tabIconCount.
         */
        public static void saveTabIconCount(int count, int cacheIndex) {
            new SecureSharedPreferences("tabIcon_V1_" + cacheIndex).putInt("tabIconCount", count);
        }
    }
