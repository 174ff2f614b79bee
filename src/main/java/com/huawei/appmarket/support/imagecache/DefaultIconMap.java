/*
 * Builds the table from icon keys to drawable resource ids used as load placeholders, then hands
 * it to ImageUtils. registerDefaultIcons starts from nine built-in keys and lets the caller's map
 * add keys or override built-in ones. It also sets the single fallback drawable.
 */
package com.huawei.appmarket.support.imagecache;

import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.welinknow.R;

import java.util.HashMap;

public final class DefaultIconMap {
    // 图片加载默认图映射关系
    private static HashMap<String, Integer> createDefaultIcons() {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("bannercard", R.drawable.b7h);
        map.put("bannercard_horizental", R.drawable.b7i);
        map.put("head_default_icon", R.drawable.b7f);
        map.put("image_default_icon", R.drawable.b7o);
        map.put("app_default_icon", R.drawable.b7g);
        map.put("app_big_icon", R.drawable.b7j);
        map.put("circle_default_icon", R.drawable.b7k);
        map.put("bannerv9card", R.drawable.b7m);
        map.put("img_bg_icon", R.drawable.b10);
        return map;
    }

    /**
     * 存入各业务线注册的图标
     */
    public static void registerDefaultIcons(HashMap<String, Integer> ownedIconMap) {
        // A fresh map with the built-in entries is built on each call; putAll makes a caller's
        // entry with the same key win over the built-in one.
        HashMap<String, Integer> map = createDefaultIcons();
        if (!ListUtils.isMapEmpty(ownedIconMap)) {
            map.putAll(ownedIconMap);
        }
        ImageUtils.setDefaultIcons(map);
        // 设置默认图
        ImageUtils.setDefaultIcon(R.drawable.b7n);
    }
}
