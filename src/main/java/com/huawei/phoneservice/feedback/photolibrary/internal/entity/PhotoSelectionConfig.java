/*
 * Holds one process-wide set of photo-picker options as public mutable fields, shared by every
 * caller of getInstance. createDefault does not build a new object. It overwrites listed fields on
 * that same shared instance and returns it, so fields it does not touch (autoDismiss,
 * onSelectedListener, mediaCallback) keep whatever they held before. The preview and album screens
 * read this instance in onCreate, so callers must fill it in before those screens start.
 */
package com.huawei.phoneservice.feedback.photolibrary.internal.entity;

import com.huawei.appgallery.quicknotekit.ImageLoader3;
import com.huawei.appgallery.quicknotekit.DefaultImageLoader;
import com.huawei.appgallery.quicknotekit.PhotoEntityFactory;
import com.huawei.appgallery.quicknotekit.MediaCallback;
import com.huawei.appgallery.quicknotekit.UriListCallback;
import com.huawei.phoneservice.feedbackcommon.photolibrary.MimeType;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PhotoSelectionConfig {

    public Set<MimeType> mimeTypeSet;
    public boolean enableCapture;
    public boolean hasMimeFilter;
    public int requestedOrientation;
    public boolean countable;
    public int maxSelectable;
    public int minSelectable;
    public int maxFileSize;
    public List<PhotoEntityFactory> filters;
    public boolean showCamera;
    public int spanCount;
    public ImageLoader3 imageEngine;
    public boolean enabled;
    public int themeId;
    public List<MediaItem> selectedItems;
    public boolean autoDismiss;
    public boolean toggleEnabled;
    public UriListCallback onSelectedListener;
    public MediaCallback mediaCallback;
    public float thumbnailScale;

    private PhotoSelectionConfig() {

    }

    /**
     * Lazy holder idiom: the JVM initializes this nested class, and so creates the instance, on
     * the first getInstance call. Class-initialization locking makes that creation happen exactly
     * once, even across threads.
     */
    private static final class SingletonHolder {

        private static final PhotoSelectionConfig instance = new PhotoSelectionConfig();
    }

    public static PhotoSelectionConfig getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The defaults allow a single pick (maxSelectable 1) in a four-column grid. Each call assigns
     * a new empty selectedItems list, which drops any earlier preselection.
     */
    public static PhotoSelectionConfig createDefault() {
        PhotoSelectionConfig config = getInstance();

        config.mimeTypeSet = null;
        config.enableCapture = true;
        config.hasMimeFilter = false;
        config.requestedOrientation = 0;
        config.countable = false;
        config.maxSelectable = 1;
        config.minSelectable = 0;
        config.maxFileSize = 0;
        config.filters = null;
        config.showCamera = false;
        config.spanCount = 4;
        config.themeId = 0;
        config.thumbnailScale = 0.5f;
        config.imageEngine = new DefaultImageLoader();
        config.enabled = true;
        config.toggleEnabled = false;
        config.selectedItems = new ArrayList<>();

        return config;
    }

    /**
     * True only when a MIME filter is active and every entry of mimeTypeSet lies in the image set.
     * For example, a set holding only JPEG and PNG qualifies, while adding one video type makes it
     * false.
     */
    public boolean isImageOnly() {
        return hasMimeFilter && MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean isVideoOnly() {
        return hasMimeFilter && MimeType.ofVideo().containsAll(mimeTypeSet);
    }
}
