/*
 * Exposes seven drawable resource ids as public constants, each copied from the R field of the
 * same name: lock and unlock icons for DRM images, music and video, plus one icon for unknown
 * files.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class DrawableResIds {
    public static final int docskit_hidisk_drmimage_lock = R.drawable.docskit_hidisk_drmimage_lock;
    public static final int docskit_hidisk_drmimage_unlock = R.drawable.docskit_hidisk_drmimage_unlock;
    public static final int docskit_hidisk_drmmusic_lock = R.drawable.docskit_hidisk_drmmusic_lock;
    public static final int docskit_hidisk_drmmusic_unlock = R.drawable.docskit_hidisk_drmmusic_unlock;
    public static final int docskit_hidisk_drmvideo_lock = R.drawable.docskit_hidisk_drmvideo_lock;
    public static final int docskit_hidisk_drmvideo_unlock = R.drawable.docskit_hidisk_drmvideo_unlock;
    /**
     * The one constant outside the lock and unlock pairs.
     */
    public static final int docskit_hidisk_icon_unknown = R.drawable.docskit_hidisk_icon_unknown;
}
