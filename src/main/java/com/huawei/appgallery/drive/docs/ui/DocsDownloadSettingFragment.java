/*
 * Download settings fragment. onCreateView inflates the layout, registers the fragment in
 * ActivityHolder, and registers a receiver for media mount and eject broadcasts; a tap on the
 * download item opens SettingNetworkActivity. The download path lives in StoragePathManager:
 * onResume resets it to the cloud download path when the stored path no longer exists, and a
 * result for request 1000 stores a picked path. onDestroy clears the holder and unregisters the
 * receiver through the activity.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.drive.docs.api.IRecentDocsFragmentProtocol;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.StoragePathManager;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

@ServiceRegistration(alias = "DocsDownloadSettingFragment", protocol = IRecentDocsFragmentProtocol.class)
public class DocsDownloadSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView, with this fragment as its click listener.
     */
    private RelativeLayout downloadItemLayout;
    /**
     * Becomes non-null once registerSdCardReceiver has run, which stops registration from
     * repeating on a later view creation.
     */
    private BroadcastReceiver sdCardReceiver;

    /**
     * Resolves the current path and its display form and writes both to the debug log; nothing on
     * screen changes here.
     */
    private void updateDisplayPath() {
        String downloadPath = StoragePathManager.getInstance().getDownloadPath(getContext());
        AppLog.debug("DocsDownloadSettingFragment", "displayPath:" + StoragePathManager.getInstance().getDisplayPath(downloadPath) + " downloadPATH:" + downloadPath);
    }

    /**
     * Static, so it holds no reference to the fragment. It only logs the action of broadcasts that
     * carry a data URI.
     */
    private static class MediaMountedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            if (safeIntent.getData() != null) {
                AppLog.info("DocsDownloadSettingFragment", "procMediaMounted  in  action " + safeIntent.getAction());
            }
        }
    }

    private void registerSdCardReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_EJECT");
        // Media broadcasts carry a file URI, and a filter with actions but no data scheme does not
        // match intents that have data, so the scheme is required.
        intentFilter.addDataScheme("file");
        this.sdCardReceiver = new MediaMountedReceiver();
        // The receiver object is stored even when no activity is attached, in which case it is not
        // registered.
        Activity activity = getActivity();
        if (activity != null) {
            activity.registerReceiver(this.sdCardReceiver, intentFilter);
            AppLog.info("DocsDownloadSettingFragment", "registerSdCardReceiver");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The incoming intent may be null. The wrapper is what super receives, while the path is
        // read through a fresh wrapper below.
        SafeIntent safeIntent = new SafeIntent(intent);
        AppLog.info("DocsDownloadSettingFragment", "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, safeIntent);
        // For example, requestCode 1000 with pick_path_return set stores that string as the
        // download path. The extra is passed on as is, even when it is absent.
        if (requestCode == 1000 && intent != null) {
            String stringExtra = new SafeIntent(intent).getStringExtra("pick_path_return");
            StoragePathManager.getInstance().setDownloadPath(getContext(), stringExtra);
            AppLog.info("DocsDownloadSettingFragment", "downloadPath=" + stringExtra);
            updateDisplayPath();
        }
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        // Only the download item is handled, and it starts SettingNetworkActivity through
        // IntentUtils.safeStartActivity.
        if (view.getId() == ViewIds.docskit_layout_download_item) {
            Intent intent = new Intent();
            intent.setClass(activity, SettingNetworkActivity.class);
            IntentUtils.safeStartActivity(activity, new SafeIntent(intent));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // The fragment is registered in ActivityHolder and AppManager is initialized from its
        // activity before the view is inflated. onDestroy clears the holder again.
        ActivityHolder.setFragment(this);
        AppManager.getInstance().init(getActivity());
        View inflate = layoutInflater.inflate(FragmentLayouts.docskit_doc_download_settings_docs, viewGroup, false);
        ScreenUiHelper.applyPaddingInsets(inflate);
        this.downloadItemLayout = (RelativeLayout) ViewFinder.findView(inflate, ViewIds.docskit_layout_download_item);
        this.downloadItemLayout.setOnClickListener(this);
        updateDisplayPath();
        // Registered on the first view creation only and unregistered in onDestroy through the
        // same activity.
        if (this.sdCardReceiver == null) {
            registerSdCardReceiver();
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHolder.setFragment((Fragment) null);
        Activity activity = getActivity();
        // The receiver is unregistered only when it was created and an activity is reachable; the
        // field is not cleared afterwards.
        if (activity != null && this.sdCardReceiver != null) {
            activity.unregisterReceiver(this.sdCardReceiver);
            AppLog.info("DocsDownloadSettingFragment", "unregisterSdCardReceiver");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, so the holder points at this fragment whenever it returns to
        // the foreground.
        ActivityHolder.setFragment(this);
        updateDisplayPath();
        AppLog.info("DocsDownloadSettingFragment", "onResume, isHidden = " + isHidden());
        FragmentActivity activity = getActivity();
        // The reset only happens while the fragment is visible and attached. A stored download
        // path that no longer exists is replaced with the cloud download path, and the new value
        // is logged.
        if (!isHidden() && activity != null && !StoragePathManager.getInstance().isPathExists(StoragePathManager.getInstance().getDownloadPath(getContext()))) {
            AppLog.info("DocsDownloadSettingFragment", "show reset path dialog");
            StoragePathManager.getInstance().setDownloadPath(getContext(), StoragePathManager.getInstance().getCloudDownloadPath());
            updateDisplayPath();
        }
    }
}
