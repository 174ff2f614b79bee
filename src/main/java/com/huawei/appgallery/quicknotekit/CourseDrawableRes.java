/*
 * Exposes drawable resource ids as static ints in alphabetical order; callers pass them to the
 * Android drawable or image APIs.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class CourseDrawableRes {
    /**
     * Each value is an id only; the image is loaded when a caller resolves it.
     */
    public static final int ic_empty = R.drawable.ic_empty;
    public static final int ic_public_spinner = R.drawable.ic_public_spinner;
    public static final int ic_public_spinner_up = R.drawable.ic_public_spinner_up;
    /**
     * The four videokit_ entries stay together under their shared prefix.
     */
    public static final int videokit_ic_brightness = R.drawable.videokit_ic_brightness;
    public static final int videokit_ic_play_lock = R.drawable.videokit_ic_play_lock;
    public static final int videokit_ic_play_unlock = R.drawable.videokit_ic_play_unlock;
    public static final int videokit_ic_volume = R.drawable.videokit_ic_volume;
    public static final int videokit_ic_volume_down = R.drawable.videokit_ic_volume_down;
}
