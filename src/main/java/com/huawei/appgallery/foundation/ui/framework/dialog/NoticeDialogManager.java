/*
 * A singleton that checks its inputs and then shows a NoticeDialogFragment. The first overload
 * returns null for a null or destroyed activity, an empty URL or no network connection. Otherwise
 * it appends the scene to the URL, puts the URL, gravity, y offset and scene type under the
 * argument keys the fragment reads, and shows it with the tag "notice-dialog". The second overload
 * calls the first and then attaches a close callback.
 */
package com.huawei.appgallery.foundation.ui.framework.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;

public class NoticeDialogManager {

    private static final String TAG = "WebViewDialogManager";

    /**
     * The holder class is loaded, and the instance created, on the first getInstance call. Class
     * initialization makes that creation happen only once across threads.
     */
    private static class SingletonHolder {
        private static final NoticeDialogManager INSTANCE = new NoticeDialogManager();
    }

    private NoticeDialogManager() {
    }

    public static NoticeDialogManager getInstance() {
        return NoticeDialogManager.SingletonHolder.INSTANCE;
    }

    public NoticeDialogFragment showNoticeDialog(
            final FragmentActivity activity, final String url, final int gravity, final int yOffset, final int sceneType) {
        AppLogger2.warning(TAG, "showNoticeDialog start.");
        if (activity == null || activity.isDestroyed()) {
            AppLogger2.warning(TAG, "showNoticeDialog, activity is null or destroyed");
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            AppLogger2.warning(TAG, "showNoticeDialog, url is null");
            return null;
        }
        if (!NetworkUtil2.isNetworkConnected(activity)) {
            AppLogger2.warning(TAG, "showNoticeDialog, no net connection");
            return null;
        }

        NoticeDialogFragment noticeDialogFragment = new NoticeDialogFragment();
        Bundle bundle = new Bundle();
        // The scene is appended as a query parameter, so "a/b" with scene 1 becomes "a/b?scene=1".
        String newUrl = url + "?scene=" + sceneType;
        bundle.putString("key_url", newUrl);
        bundle.putInt("key_gravity", gravity);
        bundle.putInt("key_y_offset", yOffset);
        bundle.putInt("key_scene_type", sceneType);
        // The arguments must be set before show, because the fragment reads them in onViewCreated.
        noticeDialogFragment.setArguments(bundle);
        // show only schedules a fragment transaction, so the dialog's views do not exist yet when
        // this returns.
        noticeDialogFragment.show(activity.getSupportFragmentManager(), "notice-dialog");
        return noticeDialogFragment;
    }

    public NoticeDialogFragment showNoticeDialog(final FragmentActivity activity, final String url,
                                                 final int gravity, final int yOffset, final int sceneType, final NoticeDialogFragment.ClickCallback closeClickListener) {
        NoticeDialogFragment dialogFragment = showNoticeDialog(activity, url, gravity, yOffset, sceneType);
        if (dialogFragment == null) {
            AppLogger2.warning(TAG, "showNoticeDialog, fragment is null");
            return null;
        }

        // The callback is read only when the close button is clicked, so setting it right after
        // show still takes effect.
        dialogFragment.setCloseListener(closeClickListener);
        return dialogFragment;
    }
}
