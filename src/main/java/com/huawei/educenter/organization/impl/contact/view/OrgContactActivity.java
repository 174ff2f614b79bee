/*
 * Shows the organization structure screen: an action bar with a back icon and a title, a search
 * entry, and the contact fragment hosted in mode 0. Tapping the search entry opens
 * OrgContactQueryActivity rather than searching in place. onCreate sets the layout before the init
 * methods run, since each of them looks up views in it. onStart then wires contact clicks to a
 * user-detail jump, using the picker reference saved when the fragment was added.
 */
package com.huawei.educenter.organization.impl.contact.view;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.OrganizationColorResources;
import com.huawei.appgallery.quicknotekit.OrganizationDrawableResources;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds3;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ViewIds2;
import com.huawei.educenter.organization.api.ui.ContactorPicker;
import com.huawei.educenter.organization.api.ui.IOrgContactProtocol;
import com.huawei.hmf.services.ui.Launcher;
import com.huawei.hmf.services.ui.UIModule;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

import java.util.LinkedHashMap;

@ActivityDefine(alias = "OrgContactActivity")
public class OrgContactActivity extends SafeFragmentActivity {

    /**
     * Assigned in initContactFragment and used in onStart, so onCreate must have run before the
     * listener is set.
     */
    ContactorPicker contactFragmentProtocol;

    /**
     * Sends one analytics event with result=success each time the screen is created.
     */
    private void reportBiEvent() {
        OrganizationLogger.ORGANIZATION.debug("OrgContactActivity", "biReport");
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("result", "success");
        AnalyticsUtils.reportEventWithParams("662000001", eventMap);
    }

    private void initContactFragment() {
        // Mode 0 is set on the module's protocol before the fragment is created from that module.
        // OrgContactFragment reads its mode from the protocol it resolves and keeps 1 when none is
        // found.
        UIModule contactModule = ServiceManager.getManager().lookup("Organization").createUIModule("OrgContactFragment");
        ((IOrgContactProtocol) contactModule.createProtocol()).setMode(0);
        FragmentWrapper fragmentWrapper = FragmentWrapper.wrap(Launcher.getLauncher().createFragment(this, contactModule));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container. commit is asynchronous, so the
        // fragment's lifecycle callbacks need not have run when this method returns.
        transaction.replace(ViewIds2.organization_contact_fragment, fragmentWrapper.getFragment());
        transaction.commit();
        // Keeps the fragment typed as a ContactorPicker so onStart can set its click listener.
        contactFragmentProtocol = fragmentWrapper.getFragment(ContactorPicker.class);
    }

    private void initQueryEntry() {
        final HwSearchView searchView = findViewById(ViewIds2.organization_contact_query_entry);
        // The entry works as a launcher. On gaining focus it starts the query activity and clears
        // focus at once, so the field is left unfocused and a later tap fires again.
        searchView.setOnQueryTextFocusChangeListener((view, focus) -> {
            OrganizationLogger.ORGANIZATION.info("OrgContactActivity", "search view focus: " + focus);
            if (focus) {
                UIModule queryModule = ServiceManager.getManager().lookup("Organization").createUIModule("OrgContactQueryActivity");
                Launcher.getLauncher().startActivity(this, queryModule);
                view.clearFocus();
            }
        });
    }

    private void initActionBar() {
        View view = findViewById(ViewIds2.organization_contact_action_bar);
        ViewStub navIconContainer = view.findViewById(ViewIds2.hwappbarpattern_navigation_icon_container);
        // The navigation icon sits inside a ViewStub and does not exist until inflated, so without
        // this step the lookup below would find nothing.
        navIconContainer.inflate();
        ImageView navIcon = findViewById(ViewIds2.hwappbarpattern_navigation_icon);
        navIcon.setImageDrawable(ContextCompat.getDrawable(this, OrganizationDrawableResources.back));
        navIcon.setImageTintList(ColorStateList
                .valueOf(ContextCompat.getColor(this, OrganizationColorResources.appgallery_text_color_primary)));
        navIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        navIcon.setVisibility(View.VISIBLE);
        navIcon.setOnClickListener(v -> finish());

        TextView titleView = view.findViewById(ViewIds2.hwappbarpattern_title);
        titleView.setText(ResourceIds3.organization_contact_org_structure);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // early.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarHelper.setupStatusBar(this, OrganizationColorResources.emui_color_subbg, OrganizationColorResources.emui_color_subbg);
        ScreenUiHelper.applyPaddingInsets(findViewById(android.R.id.content));
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        CutoutUtils.enableShortEdges(this);
        setContentView(LayoutResources.organization_activity_org_contact);
        // All three init steps read views from the layout just set; initContactFragment needs its
        // fragment container.
        initActionBar();
        initQueryEntry();
        initContactFragment();
        reportBiEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so the listener is applied again each time the activity starts. The
        // contactor's member user id is appended to the jump URI handled by JumpDispatcher.
        contactFragmentProtocol.setOnClickContactorListener(
                contactor -> JumpDispatcher.getInstance().dispatch(
                        "api://ModuleSNS/IJumpToUserDetail/jump2UserDetail?userId=" + contactor.getMemberUserId()
                )
        );
    }
}
