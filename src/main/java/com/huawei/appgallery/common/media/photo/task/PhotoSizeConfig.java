/*
 * Supplies pixel sizes derived from the current display for loading and laying out photos, through
 * one eagerly created instance. Screen values are read from the app's display metrics on every
 * call, so they follow rotation. They fall back to fixed dp sizes when metrics are missing.
 * getAspectRatio combines the long and short screen sides to decide when a photo counts as long.
 */
package com.huawei.appgallery.common.media.photo.task;

import android.content.res.Resources;

import com.huawei.appgallery.common.media.photo.util.UIUtil;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.DeviceUtils;

/**
 * 图片尺寸配置
 */
public final class PhotoSizeConfig {
    /**
     * Fixed values returned unchanged by getCacheBytes and getRatio; nothing in this class changes
     * them.
     */
    private long cacheSize = 98304;
    private float ratio = 0.25f;

    private static PhotoSizeConfig INSTANCE = new PhotoSizeConfig();

    private PhotoSizeConfig() {

    }

    /**
     * 640dp fallback, used only when the larger screen side is not positive.
     */
    private int getDefaultMaxWidth() {
        return DensityUtil.dp2px(AppContext2.getAppContext(), 640.0f);
    }

    /**
     * 360dp fallback, used for missing display metrics and for a non-positive smaller side.
     */
    private int getDefaultMinHeight() {
        return DensityUtil.dp2px(AppContext2.getAppContext(), 360.0f);
    }

    /**
     * 获取 PhotoSizeConfig 对象实例.
     * @return PhotoSizeConfig
     */
    public static PhotoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 图片宽度只取屏幕的宽度。
     * @return 图片宽度
     */
    public int getWidth() {
        return getScreenWidth();
    }

    /**
     * 获取高度
     * @return 屏幕高度
     */
    public int getHeight() {
        int defaultHeight = getDefaultMinHeight();
        Resources res = AppContext2.getAppContext().getResources();
        if (res == null || res.getDisplayMetrics() == null) {
            return defaultHeight;
        }
        return res.getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     * @return 屏幕宽度
     */
    public int getScreenWidth() {
        // The width fallback is the same 360dp value used for the height.
        int defaultWidth = getDefaultMinHeight();
        Resources res = AppContext2.getAppContext().getResources();
        if (res == null || res.getDisplayMetrics() == null) {
            return defaultWidth;
        }
        return res.getDisplayMetrics().widthPixels;
    }

    /**
     * 获取最大尺寸.
     * 横屏模式下，以宽度为最大尺寸，竖屏模式下，以高度为最大尺寸。
     * @return 图片最大值
     */
    public int getMaxDimension() {
        // Example: 1080x2340 metrics in portrait or 2340x1080 in landscape both give 2340.
        int maxDimen = Math.max(getScreenWidth(), getHeight());// 根据模式实际上返回的宽、高不一样
        maxDimen = maxDimen <= 0 ? getDefaultMaxWidth() : maxDimen;
        return maxDimen;
    }

    public long getCacheBytes() {
        return cacheSize;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * 计算屏幕长边与短边之比，视版本扣除状态栏与标题栏高度。
     * @return 图片的宽高比
     */
    public float getAspectRatio() {
        int statusAndTitlebarHeight = 0;
        if (DeviceUtils.isMagicUiSupported()) {
            statusAndTitlebarHeight = 0;
        } else {
            statusAndTitlebarHeight =
                    UIUtil.getStatusBarHeight(AppContext2.getAppContext())
                            + UIUtil.getActionBarHeight(AppContext2.getAppContext());
        }
        // Example: a long side of 2340, a short side of 1080 and 200 px of status plus action bar
        // give (2340 − 200) / 1080 ≈ 1.98. When isMagicUiSupported returns true, nothing is
        // subtracted, giving about 2.17.
        return (1.0f * (getMaxDimension() - statusAndTitlebarHeight)) / getMinDimension();
    }

    public int getThumbnailSize() {
        // Thumbnail target in pixels for 120dp at the current density.
        return DensityUtil.dp2px(AppContext2.getAppContext(), 120.0f);
    }

    /**
     * 获取最小尺寸.
     * 横屏模式下，以高度为最小尺寸，竖屏模式下，以宽度为最小尺寸。
     * @return 图片最小尺寸
     */
    public int getMinDimension() {
        int minDimen = Math.min(getScreenWidth(), getHeight());// 根据模式实际上返回的宽、高不一样
        minDimen = minDimen <= 0 ? getDefaultMinHeight() : minDimen;
        return minDimen;
    }

}
