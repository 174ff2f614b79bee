/*
 * Search screen for organization contacts, opened when the organization picker's search field
 * gains focus. onCreate sets up a title-less window with status bar colour, insets and cutout
 * handling, inflates the layout, reads uId to look up targetUser, wires the search view and shows
 * org contacts in mode 2. A submitted query goes to orgContactFragment. Tapping a contact builds
 * vCardUser and calls initServices or applyDisplaySideMode, as the non-search picker does.
 */
package com.huawei.sns.ui.selector;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.OrganizationUtils;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

public class UserSelectorSearchOrgActivity extends BaseUserSelectorOrgActivity {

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

    private void initActionBar() {
        HwSearchView searchView = (HwSearchView) findViewById(ResourceIds27.organization_contact_query_view);
        ImageView imageViewBack = (ImageView) searchView.findViewById(ResourceIds27.hwsearchview_back_button);
        // The search view's own back button closes the screen, because the window has no title
        // bar.
        imageViewBack.setOnClickListener((v -> finish()));
        // Focus is requested at once so the user can type without first tapping the field.
        searchView.requestFocus();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this call must stay
        // above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarHelper.setupStatusBar(this, ColorRes3.emui_color_subbg, ColorRes3.emui_color_subbg);
        ScreenUiHelper.applyPaddingInsets(findViewById(android.R.id.content));
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        CutoutUtils.enableShortEdges(this);
        setContentView(SnsLayoutRes.sns_activity_user_selector_search_org);
        readIntentUser();
        // initActionBar finds the search view by ID, so it must run after setContentView.
        initActionBar();
        showOrgContacts(2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        orgContactFragment.setOnClickContactorListener(orgEmployee -> {
            if (orgEmployee == null) {
                HwsnsLogger.info("UserSelectorSearchOrgActivity", "select org user detail is null");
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

    /**
     * A static class that holds the activity explicitly. Only submitted text triggers a query, and
     * nothing happens while the user is typing.
     */
    private static final class SearchQueryListener implements SearchView.OnQueryTextListener {
        private final UserSelectorSearchOrgActivity activity;

        private SearchQueryListener(UserSelectorSearchOrgActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves text changes to the search view's default handling.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String s) {
            activity.orgContactFragment.queryContactors(s);
            return false;
        }
    }
}
