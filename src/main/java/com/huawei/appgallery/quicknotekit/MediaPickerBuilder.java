package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huawei.phoneservice.feedbackcommon.photolibrary.MimeType;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Entry point of the fluent media picker API
 *
 */
public final class MediaPickerBuilder {
    /**
     * Weak references let the activity and fragment be collected while this builder is still held.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    /**
     * Builders made from an activity alone keep a null fragment, so getFragment returns null.
     */
    private MediaPickerBuilder(Activity activity) {
        this(activity, null);
    }

    private MediaPickerBuilder(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * MediaPickerBuilder of
     *
     * @param activity activity
     * @return MediaPickerBuilder
     */

    public static MediaPickerBuilder of(Activity activity) {
        return new MediaPickerBuilder(activity);
    }

    /**
     * list of MediaItem
     *
     * @param data Intent
     * @return list of MediaItem
     */

    public static List<MediaItem> obtainSelection(Intent data) {
        // data must not be null; a missing extra yields null rather than an empty list.
        return data.getParcelableArrayListExtra("extra_result_selection");
    }

    Activity getActivity() {
        // Returns null once the activity has been collected.
        return activityRef.get();
    }

    /**
     * MediaPicker类型
     *
     * @param mimeTypes MediaPicker类型
     * @param mediaTypeExclusive mediaTypeExclusive
     * @return MimeFilterBuilder
     */
    public MimeFilterBuilder filter(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        // Each call makes a new filter builder tied to this one.
        return new MimeFilterBuilder(this, mimeTypes, mediaTypeExclusive);
    }

    Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
