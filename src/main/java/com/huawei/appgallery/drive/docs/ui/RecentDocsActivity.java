/*
 * Hosts the recent-documents fragment full screen and passes it launch options read from the
 * activity protocol. onCreate applies the theme, layout and status bar, then calls initProtocol to
 * fill the upload paths and flags. Only after that does loadFragment turn those fields into the
 * fragment's arguments. Menu clicks from the layout, configuration changes and the back key all go
 * to the one fragment kept in the fragment field, and back also sets the activity result from
 * whether documents changed.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.drive.docs.api.IRecentDocsActivityProtocol;
import com.huawei.appgallery.drive.docs.api.IRecentDocsActivityResult;
import com.huawei.appgallery.drive.docs.utils.ThemeInitializer;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.BiReportUtil;
import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LegacyFragmentAdapter;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.SupportChecker;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@ActivityDefine(alias = "RecentDocsActivity", protocol = IRecentDocsActivityProtocol.class,
        result = IRecentDocsActivityResult.class)
public class RecentDocsActivity extends SafeFragmentActivity {

    private com.huawei.hmf.services.ui.a hmfProtocol = com.huawei.hmf.services.ui.a.a(this);

    /**
     * Copies launch options out of the object returned by the protocol into fields. uploadPaths is
     * always a new list here, filled only when getUploadSourcePath is non-null, so a null source
     * gives an empty list. If hmfProtocol is null, every field keeps its default: null paths,
     * false flags and a null msgId.
     */
    private void initProtocol() {
        if (hmfProtocol != null) {
            IRecentDocsActivityProtocol rdAction =
                    (IRecentDocsActivityProtocol)hmfProtocol.a();
            uploadPaths = new ArrayList<>();
            List<String> uploadList =  rdAction.getUploadSourcePath();
            if (uploadList != null) {
                uploadPaths.addAll(uploadList);
            }
            openByThirdParty = rdAction.getOpenByThirdParty();
            fileDownloaded = rdAction.getIsFileDownloaded();
            msgId = rdAction.getMsgId();
        }
    }
    private RecentDocsFragment fragment;

    private ArrayList<String> uploadPaths;

    private boolean openByThirdParty;

    private boolean fileDownloaded;

    private String msgId;

    /**
     * Resolves the fragment by its route string, keeps it for the forwarding methods and replaces
     * whatever the menuId container holds. Arguments are attached only when openByThirdParty is
     * true, so otherwise the fragment sees none of the upload paths, the download flag or the
     * message id.
     */
    private void loadFragment(int menuId) {
        FragmentWrapper fragmentWrapper = LegacyFragmentAdapter.wrap(
                JumpDispatcher.getInstance().resolve(this, "ui://DriveDocsKit/RecentDocsFragment"));
        // 获取Fragment的管理器和启动一个事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 定义要跳转的Fragment页面
        this.fragment = (RecentDocsFragment) fragmentWrapper.getFragment();
        if (this.openByThirdParty) {
            Bundle arg = new Bundle();
            arg.putBoolean("openFrom", this.openByThirdParty);
            arg.putBoolean("hashDownLoad", this.fileDownloaded);
            arg.putStringArrayList("upLoadPath", this.uploadPaths);
            arg.putString("msgId", this.msgId);
            this.fragment.setArguments(arg);
        }

        transaction.replace(menuId, this.fragment);
        // 提交事务
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeInitializer.init(this);
        ActivityInitializer.init(this);
        setContentView(FragmentLayouts.docskit_doc_recent_docs_main);
        int color = DocsKitColorResources.emui_color_subbg;
        StatusBarHelper.setupStatusBar(this, color, color);
        if(getActionBar() != null){
            getActionBar().hide();
        }
        // Must run before loadFragment, which builds the fragment arguments from the fields set
        // here.
        initProtocol();
        loadFragment(ViewIds11.login_info);

        AppManager.getInstance().init(this);

        BiReportUtil.reportOperateEvent("661700000", new LinkedHashMap<>());
        BiReportUtil.reportOmEvent("671700002", new LinkedHashMap<String, String>());
    }

    public void menuClick(View view) {
        if (null != fragment) {
            fragment.menuClick(view);
        }
    }

    public void menuNewFolderClick(View view){
        if (null != fragment) {
            fragment.showMakeDirFromMenu();
        }
    }

    public void menuPasteClick(View view){
        if (null != fragment) {
            fragment.pasteIntoCurrentDirectory();
        }
    }

    /**
     * With no fragment state saved, a recreated activity gets its fragment only from the fresh
     * loadFragment call in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保证fragments为null，避免系统默认恢复fragment
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogFragment dialogFragment = fragment.getDialogFragment();
        // A menu dialog that is showing is dismissed, tolerating state loss, and shown again
        // through the fragment so it is rebuilt for the new configuration. An absent or hidden
        // dialog is left alone.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
            fragment.getDialogFragment().dismissAllowingStateLoss();
            fragment.showMenuDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the result is 1001 when the fragment reports changed documents and 1002
        // otherwise, with an empty intent. If the fragment then reports supports(0) true, the key
        // is consumed and the activity stays open; otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            SafeIntent sIntent = new SafeIntent(intent);
            setResult(fragment.hasDocsChanged() ? 1001 : 1002, sIntent);
            SupportChecker powerManager = fragment;
            if (powerManager != null && powerManager.supports(0)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
