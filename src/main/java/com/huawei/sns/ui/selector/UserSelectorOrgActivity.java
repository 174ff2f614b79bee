/*
 * Organization-contact picker started from UserSelectorTypeActivity. onCreate reads the uId extra
 * and looks up targetUser, sets up the action bar and layout, turns the search field into a
 * launcher for UserSelectorSearchOrgActivity, and shows org contacts. Tapping a contact builds
 * vCardUser from the employee, then calls initServices or applyDisplaySideMode depending on
 * whether targetUser was found. Any result carrying data is returned with RESULT_OK and the
 * activity finishes, so a choice made in the search screen also reaches this screen's caller.
 */
package com.huawei.sns.ui.selector;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.OrganizationUtils;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

public class UserSelectorOrgActivity extends BaseUserSelectorOrgActivity {
    /**
     * Query and set targetUser
     */
    private void readIntentUser() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // Without a uId extra, userId keeps its inherited value, and targetUser is still
            // queried with it.
            if (bundle.containsKey("uId")) {
                userId = bundle.getLong("uId", 0L);
            }
            UserManager2 userManager = UserManager2.getInstance();
            targetUser = userManager.queryBusinessUser(userId);
        }
    }

    private void setupSearchEntry() {
        HwSearchView searchView = (HwSearchView) findViewById(ResourceIds27.organization_contact_query_entry);
        // Gaining focus opens the search activity for request code 3 with the same uId. Clearing
        // focus afterwards lets the next tap fire the listener again.
        searchView.setOnQueryTextFocusChangeListener(((v, hasFocus) -> {
            if (hasFocus) {
                Intent intent = new Intent();
                intent.setClass(this, UserSelectorSearchOrgActivity.class);
                intent.putExtra("uId", userId);
                IntentUtils.safeStartActivityForResultStatic(this, intent, 3);
                v.clearFocus();
            }
        }));
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // A known EMUI version other than 5.0 uses the native action bar with home-as-up.
            // Otherwise ActionBarUtils draws a title bar with its own back icon and background
            // colour. Both paths close the activity on back.
            if (EmuiHelper.isEmuiVersionKnown()
                && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, getResources()
                    .getString(SnsResource.sns_user_contact_selector)
                    , new BackClickListener());
                if (VersionInfo.isHoneycomb()) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getResources()
                        .getColor(ColorRes3.emui_color_subbg)));
                }
                if (!EmuiHelper.isEmui50()) {
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
                setupActionBarTitle(actionBar, getResources()
                    .getString(SnsResource.sns_user_contact_selector)
                    , new BackClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false
                    , getString(SnsResource.sns_user_contact_selector)
                    , null, getDrawable(DrawableResources7.back)
                    , null, new BackClickListener(), null
                    , getColor(ColorRes3.emui_color_subbg));
            }
        }
    }

    private void initView() {
        setContentView(SnsLayoutRes.sns_activity_user_selector_org);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked. Any non-null data, such as the search
        // activity's, is forwarded as RESULT_OK.
        if (data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate to affect the window being created.
        if (!EmuiHelper.isEmuiVersionKnown()) {
            setTheme(StyleResources.sns_custom_action_bar_Theme);
        }
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        readIntentUser();
        initActionBar();
        initView();
        // Must follow initView, because the search view is looked up by ID in the inflated layout.
        setupSearchEntry();
        showOrgContacts(0);
        onContentReady();
        setContentInsetsListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null employee is only logged. Otherwise vCardUser gets the employee's full name,
        // member user ID and site ID before the branch on targetUser.
        orgContactFragment.setOnClickContactorListener(orgEmployee -> {
            if (orgEmployee == null) {
                HwsnsLogger.info("UserSelectorOrgActivity", "select org user detail is null");
                return;
            }
            vCardUser = new User();
            vCardUser.setNickName(OrganizationUtils.getFullName(orgEmployee));
            vCardUser.setUserId(orgEmployee.getMemberUserId());
            vCardUser.setSiteId(orgEmployee.getSiteId());
            if (targetUser == null) {
                initServices();
            } else {
                applyDisplaySideMode();
            }
        });
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
