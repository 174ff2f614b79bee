/*
 * Builds the placeholder map that CourseImageUtils uses to turn a placeholder type name into a
 * drawable resource. registerPlaceholders starts from the built-in defaults, lets the caller's
 * entries override or extend them, and installs the result. It must therefore run before any load
 * that needs a placeholder.
 */
package com.huawei.onlinecourse.impl.support.util.imagecache;

import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ListUtils;

import java.util.HashMap;

public class ImagePlaceholders {
    /**
     * Builds a fresh map on each call, so one registration never changes the defaults seen by a
     * later one.
     */
    private static HashMap<String, Integer> createDefaultPlaceholders() {
        HashMap<String, Integer> placeholderMap = new HashMap<>();
        placeholderMap.put("bannercard",
                DrawableRes.course_placeholder_base_banner);
        placeholderMap.put("bannercard_horizental",
                DrawableRes.course_placeholder_base_banner_h);
        placeholderMap.put("head_default_icon",
                DrawableRes.course_placeholder_base_account_header);
        placeholderMap.put("image_default_icon",
                DrawableRes.course_placeholder_base_right_angle);
        placeholderMap.put("app_default_icon",
                DrawableRes.course_placeholder_base_app_icon);
        placeholderMap.put("app_big_icon",
                DrawableRes.course_placeholder_base_big_app_icon);
        placeholderMap.put("circle_default_icon",
                DrawableRes.course_placeholder_base_circle);
        placeholderMap.put("bannerv9card",
                DrawableRes.course_placeholder_base_img_banner_v9);
        placeholderMap.put("img_bg_icon",
                DrawableRes.course_img_bg_icon);
        return placeholderMap;
    }

    /**
     * Registers the default placeholders, overridden by the given entries.
     */
    public static void registerPlaceholders(HashMap<String, Integer> placeholderMap) {
        HashMap<String, Integer> placeholders = ImagePlaceholders.createDefaultPlaceholders();
        // Example: given {bannercard: X, custom: Y}, bannercard now maps to X, custom is added,
        // and the other defaults remain.
        if (!ListUtils.isMapEmpty(placeholderMap)) {
            placeholders.putAll(placeholderMap);
        }

        CourseImageUtils.setPlaceholderMap(placeholders);
    }
}
