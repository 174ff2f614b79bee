/*
 * Abstract hook that subclasses implement to return an IncapableCause for a given context and
 * media item.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.phoneservice.feedback.photolibrary.internal.entity.IncapableCause;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

public abstract class PhotoEntityFactory {
    public abstract IncapableCause createItem(Context context, MediaItem mediaItem);
}
