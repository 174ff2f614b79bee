// Stand-in for the WisePlayer SDK's WisePlayerCache (not served): the SDK's pre-download cache is not rebuilt; nothing is downloaded ahead.
package com.huawei.wisevideo;

import android.content.Context;

public class WisePlayerCache {
    public WisePlayerCache(Context context) {
    }

    public void initCache(String path, int maxSize, int preloadSize) {
    }

    public void addURL(String url, int preloadSize) {
    }
}
