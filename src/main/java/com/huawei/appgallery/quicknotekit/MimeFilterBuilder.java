package com.huawei.appgallery.quicknotekit;

import com.huawei.phoneservice.feedback.photolibrary.internal.entity.PhotoSelectionConfig;
import com.huawei.phoneservice.feedbackcommon.photolibrary.MimeType;

import java.util.Set;

/**
 * The media picker's selection settings, begun from the media types to show: it resets the shared
 * selection config and sets those types on it.
 */
public final class MimeFilterBuilder {
    private final MediaPickerBuilder mediaPicker;

    private final PhotoSelectionConfig config;

    private final boolean mediaTypeExclusive;

    MimeFilterBuilder(MediaPickerBuilder mediaPicker, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.mediaPicker = mediaPicker;
        this.config = PhotoSelectionConfig.createDefault();
        this.config.mimeTypeSet = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }
}
