package com.huawei.phoneservice.feedback.photolibrary.internal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.PhotoUtils;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The media picked on the picker pages, in the order they were picked, and the kind of the
 * selection (collectionType). It travels between the pages as a bundle ("state_selection",
 * "state_collection_type").
 */
public class SelectedItemCollection {
    private static final String STATE_SELECTION = "state_selection";

    private static final String STATE_COLLECTION_TYPE = "state_collection_type";

    private final Context context;

    private final Set<MediaItem> items = new LinkedHashSet<>();

    private int collectionType;

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    /**
     * Whether the item was not picked yet; an item is kept once.
     */
    public boolean add(MediaItem item) {
        return item != null && items.add(item);
    }

    public boolean remove(MediaItem item) {
        return items.remove(item);
    }

    public boolean isSelected(MediaItem item) {
        return items.contains(item);
    }

    /**
     * Replaces the selection with the given items (null empties it) and kind.
     */
    public void overwrite(ArrayList<MediaItem> selected, int collectionType) {
        items.clear();
        if (selected != null) {
            items.addAll(selected);
        }
        this.collectionType = collectionType;
    }

    public int count() {
        return items.size();
    }

    public List<MediaItem> asList() {
        return new ArrayList<>(items);
    }

    public List<Uri> asUriList() {
        List<Uri> uris = new ArrayList<>(items.size());
        for (MediaItem item : items) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    /**
     * The files of the picked items, in the same order as asUriList.
     */
    public List<String> asPathList() {
        List<String> paths = new ArrayList<>(items.size());
        for (MediaItem item : items) {
            paths.add(PhotoUtils.getRealPath(context.getContentResolver(), item.getContentUri()));
        }
        return paths;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        save(bundle);
        return bundle;
    }

    public void save(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
        outState.putInt(STATE_COLLECTION_TYPE, collectionType);
    }

    /**
     * Takes the selection from a saved or passed bundle; a null bundle leaves it as it is.
     */
    public void restore(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        ArrayList<MediaItem> saved = bundle.getParcelableArrayList(STATE_SELECTION);
        overwrite(saved, bundle.getInt(STATE_COLLECTION_TYPE, 0));
    }
}
