/*
 * Shows the same recent-documents fragment in markdown mode; loadFragment always passes an
 * isMarkDown flag and reads no protocol input. onCreate sets the theme, layout, fragment and
 * status bar. onResume reapplies the status bar style each time the activity returns to the
 * foreground. Menu clicks and the back key go to the held fragment, and back also sets the
 * activity result.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.drive.docs.utils.ThemeInitializer;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LegacyFragmentAdapter;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.SupportChecker;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

@ActivityDefine(alias = "RecentMarkDownActivity")
public class RecentMarkDownActivity extends SafeFragmentActivity {

    private RecentDocsFragment fragment;

    /**
     * Resolves the fragment by route, stores it for the forwarding methods and replaces the menuId
     * container. Its arguments always carry isMarkDown true and nothing else.
     */
    private void loadFragment(int menuId) {
        FragmentWrapper fragmentWrapper = LegacyFragmentAdapter.wrap(
                JumpDispatcher.getInstance().resolve(this, "ui://DriveDocsKit/RecentDocsFragment"));
        // 获取Fragment的管理器和启动一个事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 定义要跳转的Fragment页面
        this.fragment = (RecentDocsFragment) fragmentWrapper.getFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMarkDown", true);
        fragment.setArguments(args);

        transaction.replace(menuId, fragment);
        // 提交事务
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeInitializer.init(this);
        ActivityInitializer.init(this);
        setContentView(FragmentLayouts.docskit_doc_recent_markdown_main);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        loadFragment(ViewIds11.login_info);
        AppManager.getInstance().init(this);
        int backgroundColor = DocsKitColorResources.emui_color_subbg;
        StatusBarHelper.setupStatusBar(this, backgroundColor, backgroundColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getBackgroundColor supplies the first color and the subbg color the second. The
        // StatusBarHelper setup in onCreate runs once, while this call runs on every resume.
        int HIAPPBASE_ARROWLAYOUT_BACKGROUND = DocsKitColorResources.emui_color_subbg;
        WindowUtil.setStatusBarStyle(this, getBackgroundColor(), HIAPPBASE_ARROWLAYOUT_BACKGROUND);
    }

    /**
     * Returns 0 when the UiHelper platform check is true, and the subbg color resource otherwise.
     */
    private int getBackgroundColor(){
        int backgroundColor;
        if(UiHelper.isHuaweiEmui()){
            backgroundColor = 0;
        }else{
            backgroundColor = DocsKitColorResources.emui_color_subbg;
        }
        return backgroundColor;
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
     * With fragment state dropped, recreation relies on the loadFragment call in onCreate to put a
     * new fragment in place.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保证fragments为null，避免系统默认恢复fragment
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 1001 if the fragment reports changed documents, else 1002. A true
        // supports(0) from the fragment consumes the key; otherwise default handling runs.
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
