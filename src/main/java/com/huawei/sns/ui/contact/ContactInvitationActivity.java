/*
 * Hosts the contact invitation screen in a single fragment. onCreate reports an analytics event
 * and stores a preference flag. It then sets up the action bar title with a back action that
 * finishes the activity, colours the status and navigation bars, inflates the layout and attaches
 * the fragment. The fragment is attached last because it is placed into the fragment_container
 * view from the layout set just before.
 */
package com.huawei.sns.ui.contact;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;

public class ContactInvitationActivity extends SNSBaseActivity {

    /**
     * Reuses a fragment already registered under the tag, as after recreation, and adds it only
     * when it is not yet added, so the container never gets two copies. commitAllowingStateLoss
     * lets the commit run even after state was saved, but then the change can be lost on restore.
     */
    private void addContactFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment contactInvitationFragment = fm.findFragmentByTag("contactInvitationFragmentTag");
        if (contactInvitationFragment == null) {
            contactInvitationFragment = new ContactInvitationFragment();
        }
        if (!contactInvitationFragment.isAdded()) {
            transaction.add(ResourceIds27.fragment_container, contactInvitationFragment,
                    "contactInvitationFragmentTag");
        }
        transaction.show(contactInvitationFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HwsnsLogger.info("ContactInvitationActivity", "ContactInvitationActivity");
        super.onCreate(savedInstanceState);
        BiLogSender.getInstance().report(getApplicationContext(), "661600015", null);
        // The flag is set to true every time this screen is created.
        UserPreferences.getInstance().putBoolean("agree_upload_phone_digest_new", true);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // No title is set up unless isHoneycomb returns true.
            if (VersionInfo.isHoneycomb()) {
                // When isEmuiVersionKnown is true and isEmui50 is false, the standard up arrow and
                // title helper are used. Otherwise a custom title bar is built with the back
                // drawable and the subbg colour. Both branches close the screen through
                // FinishClickListener.
                if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    String title = getResources().getString(SnsResource.sns_add_friend_contact_title);
                    setupActionBarTitle(actionBar, title, new FinishClickListener());
                } else {
                    ActionBarUtils.setupTitleBar(actionBar,
                            this,
                            false,
                            getString(SnsResource.sns_add_friend_contact_title),
                            null,
                            getDrawable(DrawableResources7.back),
                            null,
                            new FinishClickListener(),
                            null,
                            getColor(ColorRes3.emui_color_subbg));
                }
            }
        }
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_contact_activity);
        setContentInsetsListener();
        addContactFragment();
    }

    /**
     * Closes the activity when the title bar's back control is clicked.
     */
    private class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ContactInvitationActivity.this.finish();
        }
    }
}
