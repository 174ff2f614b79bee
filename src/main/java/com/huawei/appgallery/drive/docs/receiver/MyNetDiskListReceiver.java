/*
 * Keeps a cloud disk fragment's list in step with two broadcasts. A refresh broadcast reloads the
 * file list, and a clear-data broadcast empties the fragment's current adapter. The fragment is
 * held through a weak reference, so nothing happens once it is gone.
 */
package com.huawei.appgallery.drive.docs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.fragment.base.CloudDiskFragment;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;

public class MyNetDiskListReceiver extends BroadcastReceiver {

    /**
     * Weak so this receiver never extends the fragment's lifetime; onReceive returns early when
     * the reference has been cleared.
     */
    private WeakReference<CloudDiskFragment> fragmentRef;

    public MyNetDiskListReceiver(CloudDiskFragment fragment) {
        super();
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onReceive(Context context, Intent intentRaw) {
        CloudDiskFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(intentRaw);
        String action = intent.getAction();
        if ("com.huawei.hidisk.action.REFRESH_NETDISK_FILE_INFO".equals(action)) {
            refreshNetdisk(fragment, intent);
        } else if ("com.huawei.hidisk.action.CLEAR_DATA".equals(action)) {
            clearData(fragment);
        }
    }

    private void clearData(CloudDiskFragment fragment) {
        AppLog.info("MyNetDiskListReceiver", "receive broadcast to clear data");
        if (fragment != null) {
            DirectoryAdapter adapter = fragment.getCurrentAdapter();
            if (adapter != null) {
                adapter.clear();
                // Redraws the now-empty list; without this call the view would keep showing the
                // old rows.
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshNetdisk(CloudDiskFragment fragment, SafeIntent intent) {
        AppLog.info("MyNetDiskListReceiver", "receive broadcast to refresh netdisk");
        if (fragment != null && intent != null) {
            String parentFileId = intent.getStringExtra("parent_id");
            // A missing or empty parent_id refreshes unconditionally. A non-empty one refreshes
            // only if it equals the fragment's currentParentId, so an id of "A" arriving while the
            // fragment shows folder "B" is dropped.
            if (!TextUtils.isEmpty(parentFileId)) {
                if (!parentFileId.equals(fragment.currentParentId)) {
                    AppLog.info("MyNetDiskListReceiver", "not in cur view,not refresh");
                    return;
                }
            }
            fragment.refreshFileList();
        } else {
            AppLog.error("MyNetDiskListReceiver", "fragment or intent is null");
        }
    }
}
