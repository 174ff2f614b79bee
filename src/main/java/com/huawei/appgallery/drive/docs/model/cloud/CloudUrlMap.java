/*
 * Static, process-wide holders: a url-to-string cache, a map of callback lists keyed by string,
 * and a url-to-DownloadTask map that stays null until setUrlMap supplies one.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudUrlMap {

    private static final BitmapUrlCache bitmapCache = new BitmapUrlCache();

    private static final ConcurrentHashMap<String, ArrayList<BaseCloudItem>> callbacks = new ConcurrentHashMap<>();

    public static final BitmapUrlCache getBitmapCache(){
        return bitmapCache;
    }

    private static HashMap<String, DownloadTask> urlMap;

    /**
     * Stores the caller's map itself, so later changes made by the caller show through getUrlMap.
     */
    public static void setUrlMap(HashMap<String, DownloadTask> map){
        urlMap = map;
    }

    public static HashMap<String, DownloadTask> getUrlMap() {
        return urlMap;
    }

    public static final ConcurrentHashMap<String, ArrayList<BaseCloudItem>> getCallbacks(){
        return callbacks;
    }

    public static class BitmapUrlCache extends ConcurrentHashMap<String, String> {
        private static final long serialVersionUID = 1L;

        public boolean isCached(String url){
            // The two lookups are separate calls, so an entry removed between them makes this
            // return false.
            return this.containsKey(url) && this.get(url)!=null;
        }
    }
}
