/*
 * Shows the users passed in the "AllSelected" extra as a grid, and each tap removes one. onCreate
 * loads the list, then initServices sets the title from its size, inflates the layout and attaches
 * a SelectedUserAdapter over that same list. The adapter shrinks the shared list and collects the
 * removed users' ids. The back key, the title-bar back button and the home item all call
 * returnResult, which sends those ids with result code 18.
 */
package com.huawei.sns.welink.selector.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.DeviceFlags;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.AppUtils;

import java.util.ArrayList;

public class SelectedUserActivity extends SNSBaseActivity {

    private ActionBar actionBar;

    private RecyclerView recyclerView;

    private SelectedUserAdapter adapter;

    /**
     * Shared with the adapter, which removes entries from it. applyDisplaySideMode guarantees it
     * is non-null.
     */
    private ArrayList<User> selectedUsers;

    /**
     * @param savedInstanceState Bundle
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDisplaySideMode();
        initServices();
    }

    /**
     * Reads the list from the launch extras and falls back to an empty list when the intent, the
     * extras or the key is missing. A null returned by getParcelableArrayList also falls back, so
     * later size() calls never see null.
     */
    private void applyDisplaySideMode() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getExtras();
            if (null != data && data.containsKey("AllSelected")) {
                selectedUsers = data.getParcelableArrayList("AllSelected");
            }
        }

        if (selectedUsers == null) {
            selectedUsers = new ArrayList<>();
        }
    }

    /**
     * Sets the title before setContentView, using the current list size. When EmuiHelper reports a
     * known version other than isEmui50, the plain action bar title with home-as-up is used;
     * otherwise setActionBarTitle installs a custom title bar.
     */
    private void initServices() {
        actionBar = getActionBar();
        if (actionBar != null) {
            if (VersionInfo.isHoneycomb()) {
                if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    this.setTitle(selectedUsers.size());
                } else {
                    this.setActionBarTitle(selectedUsers.size());
                }
            }
        }
        setStatusBarColor(this,ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this,ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_selected_user_activity);
        setContentInsetsListener();
        recyclerView = (RecyclerView)findViewById(ResourceIds27.selected_user_list);
        // Span count depends on the device type and orientation; see updateLayoutManager.
        updateLayoutManager();
        adapter = new SelectedUserAdapter(this, this, selectedUsers);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Span counts: pad 12 in landscape and 8 in portrait; phone 8 in landscape and 5 in portrait.
     * For example, a phone in portrait shows five users per row.
     */
    private void updateLayoutManager() {
        boolean isPadDevice = AppUtils.isPadDevice(this);
        GridLayoutManager layoutManager;
        if(isPadDevice)
            layoutManager = new GridLayoutManager(this, DeviceFlags.isLandscape((Context)this) ? 12 : 8);
        else
            layoutManager = new GridLayoutManager(this, DeviceFlags.isLandscape((Context)this) ? 8 : 5);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // returnResult must come before super.onBackPressed, which finishes the activity; a result
        // set after that would not be delivered.
        returnResult();
        super.onBackPressed();
    }

    /**
     * @param item MenuItem
     * @return boolean
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home sets the result but does not consume the event; super.onOptionsItemSelected handles
        // it from there.
        if (item.getItemId() == android.R.id.home) {
            returnResult();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @param selsize int
     */
    public void setActionBarTitle(int selsize) {
        // A count of zero shows the "none chosen" string. Otherwise the plural resource is
        // formatted with the count; for example, 3 picks the quantity form for 3 and fills in 3.
        // The title bar's back button calls onBackPressed, so it also returns the result.
        String title;
        if (0 == selsize) {
            title = getString(SnsResource.sns_photo_unchosed);
        } else {
            title = getResources().getQuantityString(SnsStringResIds.sns_selected_user_num,
                selsize, selsize);
        }
        ActionBarUtils.setupTitleBar(actionBar, this, false,
                title, null, getDrawable(DrawableResources7.back),
                null, new BackClickListener(), null,
                getColor(ColorRes3.emui_color_subbg));
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setTitle(int selsize) {
        // Overrides Activity.setTitle(int), whose argument is normally a string resource id, and
        // treats it as a selection count instead. The text is then set on the action bar directly.
        String title;
        if (0 == selsize) {
            title = getString(SnsResource.sns_photo_unchosed);
        } else {
            title = getResources().getQuantityString(SnsStringResIds.sns_selected_user_num,
                selsize, selsize);
        }
        actionBar.setTitle(title);
    }

    /**
     * Unboxes the adapter's ids into a long[] under "UserId", in tap order. An empty list gives an
     * empty array.
     */
    private void returnResult() {
        Intent result = new Intent();
        ArrayList<Long> selectedIds = adapter.getSelectedIds();
        long[] ids = new long[selectedIds.size()];
        for (int index = 0; index < selectedIds.size(); index++) {
            ids[index] = selectedIds.get(index);
        }
        result.putExtra("UserId", ids);
        setResult(18, result);
    }

    /**
     * @param newConfig Configuration
     * @see android.app.Activity#onConfigurationChanged(Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the grid span is recomputed; the adapter, list and title stay as they are.
        super.onConfigurationChanged(newConfig);
        updateLayoutManager();
    }
}
