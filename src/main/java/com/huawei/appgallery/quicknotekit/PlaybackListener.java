/*
 * Receives playback events: completion, errors by number, progress, state changes, and source
 * changes with their item index.
 */
package com.huawei.appgallery.quicknotekit;

import android.net.Uri;

public interface PlaybackListener {
    void onCompletion();

    void onError(int errorNo);

    void onProgress(int progress);

    void onStateChanged(int state);

    void onSourceChanged(Uri uri, int itemIndex);
}
