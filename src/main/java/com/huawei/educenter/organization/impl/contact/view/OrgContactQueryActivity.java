/*
 * Shows a search screen whose results come from the contact fragment hosted in mode 2. The search
 * view takes focus on creation and passes each text change to the fragment's queryContactors, so
 * results follow the user's typing. Its back button finishes the activity. As on the browsing
 * screen, onStart points contact clicks at a user-detail jump, using the picker reference that
 * onCreate saved.
 */
package com.huawei.educenter.organization.impl.contact.view;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.OrganizationColorResources;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ViewIds2;
import com.huawei.educenter.organization.api.ui.ContactorPicker;
import com.huawei.educenter.organization.api.ui.IOrgContactProtocol;
import com.huawei.hmf.services.ui.Launcher;
import com.huawei.hmf.services.ui.UIModule;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

@ActivityDefine(alias = "OrgContactQueryActivity")
public class OrgContactQueryActivity extends SafeFragmentActivity {

    /**
     * Assigned in initContactFragment and read both in onStart and by SearchQueryListener through
     * its activity reference.
     */
    private ContactorPicker contactFragmentProtocol;

    private void initContactFragment() {
        UIModule contactModule = ServiceManager.getManager().lookup("Organization").createUIModule("OrgContactFragment");
        ((IOrgContactProtocol) contactModule.createProtocol()).setMode(2);
        FragmentWrapper fragmentWrapper = FragmentWrapper.wrap(Launcher.getLauncher().createFragment(this, contactModule));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(
                ViewIds2.organization_contact_query_result_container, fragmentWrapper.getFragment());
        transaction.commit();
        contactFragmentProtocol = fragmentWrapper.getFragment(ContactorPicker.class);
    }

    private void initActionBar() {
        final HwSearchView searchView = findViewById(ViewIds2.organization_contact_query_view);
        final ImageView backBtn = searchView.findViewById(ViewIds2.hwsearchview_back_button);
        backBtn.setOnClickListener(v -> finish());

        // Focus is requested so the screen opens ready for typing.
        searchView.requestFocus();
        // The listener is a static nested class that holds the activity explicitly.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the no-title feature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarHelper.setupStatusBar(this, OrganizationColorResources.emui_color_subbg, OrganizationColorResources.emui_color_subbg);
        ScreenUiHelper.applyPaddingInsets(findViewById(android.R.id.content));
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        CutoutUtils.enableShortEdges(this);
        setContentView(LayoutResources.organization_activity_org_contact_query);
        // The search view and the result container both come from the layout set above.
        initActionBar();
        initContactFragment();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same user-detail jump as the browsing screen, keyed by the contactor's member user id
        // and applied again on each start.
        contactFragmentProtocol.setOnClickContactorListener(
                contactor -> JumpDispatcher.getInstance().dispatch(
                        "api://ModuleSNS/IJumpToUserDetail/jump2UserDetail?userId=" + contactor.getMemberUserId()
                )
        );
    }

    /**
     * Connects the search view to the fragment. Both callbacks return false, so the search view
     * also runs its default handling.
     */
    private static final class SearchQueryListener implements SearchView.OnQueryTextListener {

        private final OrgContactQueryActivity activity;

        private SearchQueryListener(final OrgContactQueryActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onQueryTextSubmit(final String query) {
            // Only an empty query is forwarded from this callback
            if (query == null || query.isEmpty()) {
                activity.contactFragmentProtocol.queryContactors(query);
            }
            return false;
        }

        @Override
        public boolean onQueryTextChange(final String query) {
            // Called on every edit, including clearing the field, so an empty string can reach
            // queryContactors.
            activity.contactFragmentProtocol.queryContactors(query);
            return false;
        }
    }
}
