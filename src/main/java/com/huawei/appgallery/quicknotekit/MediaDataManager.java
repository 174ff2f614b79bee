package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.MediaSelectMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The pictures or videos offered for picking: read from the media store, newest first, and grouped
 * by folder. The group "all_medias" comes first and holds every item.
 */
public final class MediaDataManager {
    public static final String ALL_MEDIAS = "all_medias";

    private static final String TAG = "MediaDataManager";

    private static final MediaDataManager INSTANCE = new MediaDataManager();

    private final List<OriginalMediaBean> allMedia = new ArrayList<>();

    private final Map<String, List<OriginalMediaBean>> groupedMedia = new LinkedHashMap<>();

    private final List<MediaSelectMeta> mediaGroups = new ArrayList<>();

    private MediaDataManager() {
    }

    public static MediaDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the media of the type ("video", otherwise pictures); when extension names or MIME types
     * are given, only media matching one of them are kept.
     */
    public synchronized void loadMedia(Context context, String mediaType, String[] extendNames, String[] mimeTypes) {
        release();
        Uri uri = "video".equals(mediaType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = null;
        if (mimeTypes != null && mimeTypes.length > 0) {
            selection = "mime_type IN (" + TextUtils.join(",", Collections.nCopies(mimeTypes.length, "?")) + ")";
        }
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection,
                selection == null ? null : mimeTypes, "date_added DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                OriginalMediaBean bean = new OriginalMediaBean();
                bean.toBean(cursor);
                if (hasExtension(bean.getData(), extendNames)) {
                    allMedia.add(bean);
                }
            }
        } catch (RuntimeException e) {
            AppLogger2.error(TAG, "query media failed: " + e.getClass().getSimpleName());
        }
        if (!allMedia.isEmpty()) {
            prepareGroupData();
        }
    }

    private static boolean hasExtension(String path, String[] extendNames) {
        if (extendNames == null || extendNames.length == 0) {
            return true;
        }
        if (path == null) {
            return false;
        }
        String lowerPath = path.toLowerCase(Locale.ROOT);
        for (String name : extendNames) {
            if (!TextUtils.isEmpty(name) && lowerPath.endsWith(name.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the folder groups from the loaded media. A group tells its size (position), the id of
     * its newest item (rank) and that item's orientation (index).
     */
    public synchronized void prepareGroupData() {
        groupedMedia.clear();
        mediaGroups.clear();
        if (allMedia.isEmpty()) {
            return;
        }
        for (OriginalMediaBean bean : allMedia) {
            String folder = bean.getBucketDisplayName();
            List<OriginalMediaBean> list = groupedMedia.get(folder);
            if (list == null) {
                list = new ArrayList<>();
                groupedMedia.put(folder, list);
            }
            list.add(bean);
        }
        mediaGroups.add(groupMeta(ALL_MEDIAS, allMedia));
        for (Map.Entry<String, List<OriginalMediaBean>> entry : groupedMedia.entrySet()) {
            mediaGroups.add(groupMeta(entry.getKey(), entry.getValue()));
        }
    }

    private static MediaSelectMeta groupMeta(String name, List<OriginalMediaBean> media) {
        MediaSelectMeta meta = new MediaSelectMeta();
        meta.setName(name);
        meta.setPosition(media.size());
        meta.setRank(media.get(0).getId());
        meta.setIndex(media.get(0).getOrientation());
        return meta;
    }

    /**
     * The media of the named group (every item for ALL_MEDIAS) of what is loaded now; with no group
     * name the media are read anew first and all of them come back.
     */
    public synchronized ArrayList<OriginalMediaBean> queryMedia(Context context, String groupName, String mediaType,
            String[] extendNames, String[] mimeTypes) {
        if (TextUtils.isEmpty(groupName)) {
            loadMedia(context, mediaType, extendNames, mimeTypes);
            return new ArrayList<>(allMedia);
        }
        if (ALL_MEDIAS.equals(groupName)) {
            return new ArrayList<>(allMedia);
        }
        List<OriginalMediaBean> group = groupedMedia.get(groupName);
        return group == null ? new ArrayList<OriginalMediaBean>() : new ArrayList<>(group);
    }

    /**
     * A copy, so a caller may add its own items.
     */
    public synchronized List<OriginalMediaBean> getAllMedia() {
        return new ArrayList<>(allMedia);
    }

    public synchronized Map<String, List<OriginalMediaBean>> getGroupedMedia() {
        Map<String, List<OriginalMediaBean>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<OriginalMediaBean>> entry : groupedMedia.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    public synchronized List<MediaSelectMeta> getMediaGroups() {
        return new ArrayList<>(mediaGroups);
    }

    public synchronized void release() {
        allMedia.clear();
        groupedMedia.clear();
        mediaGroups.clear();
    }
}
