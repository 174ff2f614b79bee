/*
 * Hosts a single SearchFragment in the content container and forwards status bar taps, menu clicks
 * and back key releases to it. onCreate sets the layout and bar tints first, then
 * initSearchFragment places the fragment, so the container exists before the transaction commits.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.drive.docs.fragment.SearchFragment;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.SupportChecker;
import com.huawei.appgallery.quicknotekit.ViewIds11;

public class SearchActivity extends HiDiskBaseActivity {

    private SearchFragment searchFragment;

    private FragmentManager fragmentManager;

    /**
     * After the base handling, a status bar tap asks the fragment to select a local file for
     * upload. Nothing happens before the fragment exists.
     */
    @Override
    protected void onStatusBarClicked() {
        super.onStatusBarClicked();
        if (null != searchFragment) {
            searchFragment.selectLocalFileForUpload();
        }
    }

    private void initSearchFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The existing fragment is reused if present.
        if (null == searchFragment) {
            searchFragment = new SearchFragment();
        }

        transaction.replace(ViewIds11.content, searchFragment);
        transaction.commit();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the release of back is checked, and the press goes straight to the base dispatch.
        // When the fragment reports supports(0) true, the release is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            SupportChecker powerManager = searchFragment;
            if (null != powerManager
                    && powerManager.supports(0)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void menuClick(View view) {
        if (null != searchFragment) {
            searchFragment.menuClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FragmentLayouts.docskit_activity_search);
        setStatusBarTint(this, DocsKitColorResources.emui_color_subbg);
        setNavigationBarTint(this, DocsKitColorResources.emui_color_subbg);
        initSearchFragment();
    }
}
