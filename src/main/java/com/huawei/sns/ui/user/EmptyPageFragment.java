/*
 * Shows an empty-state page whose tip text and action button depend on an integer page type passed
 * in through newInstance's arguments. onCreateView inflates the layout and hands it to initViews,
 * which reads the type, fills the tip and button text from the getTipsText and getButtonText
 * switches, and wires the click to handleCreateClick. Type 0 opens AddContactsActivity, and types
 * 1 and 2 dispatch a team-creation route. Any other type yields empty text and a click that does
 * nothing. The inflated layout is kept so that a configuration change can reposition its
 * illustration.
 */
package com.huawei.sns.ui.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.common.illustration.EmptyPageLayout;
import com.huawei.sns.ui.common.illustration.IllustrationLayout;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.welink.UniversalMenuCallback;

/**
 * Show the EmptyPage layout
 */
public class EmptyPageFragment extends Fragment {
    private static final String TAG = "EmptyPageFragment";
    private Button addFriendButton;
    private EmptyPageLayout emptyPageLayout;
    /**
     * Stays 0 when the fragment has no arguments; initViews sets it before the text getters below
     * read it.
     */
    private int emptyPageType = 0;
    protected TextView textView;

    /**
     * Type 0 gets the contacts wording when RegionUtils.isOverseas() is true and the friend
     * wording otherwise. Types 1 and 2 share the create-group label, and any other type gives an
     * empty string.
     */
    private String getButtonText() {
        switch (this.emptyPageType) {
            case 0:
                if (RegionUtils.isOverseas()) {
                    return getResources().getString(SnsResource.sns_title_add_contacts);
                }
                return getResources().getString(SnsResource.sns_title_add_friend);
            case 1:
            case 2:
                return getResources().getString(SnsResource.sns_menu_create_group);
            default:
                return "";
        }
    }

    /**
     * Minor accounts get their own messages for types 1 and 2. For example, type 2 with isMinor()
     * true shows sns_no_group_invitation_received instead of sns_my_new_group_tips. Type 0 splits
     * on region, as the button text does.
     */
    private String getTipsText() {
        switch (this.emptyPageType) {
            case 0:
                if (RegionUtils.isOverseas()) {
                    return getResources().getString(SnsResource.sns_add_contact_tips);
                }
                return getResources().getString(SnsResource.sns_add_friend_tips);
            case 1:
                if (SettingManager.getInstance().isMinor()) {
                    return getResources().getString(SnsResource.sns_no_group_is_added);
                }
                return getResources().getString(SnsResource.sns_my_group_tips);
            case 2:
                if (SettingManager.getInstance().isMinor()) {
                    return getResources().getString(SnsResource.sns_no_group_invitation_received);
                }
                return getResources().getString(SnsResource.sns_my_new_group_tips);
            default:
                return "";
        }
    }

    private void startCreateTeam() {
        String createTitle = getActivity().getResources().getString(SnsResource.sns_menu_create_team);
        StringBuilder createTeam = new StringBuilder();
        createTeam.append("ui://TeamService/");
        createTeam.append("createteam");
        createTeam.append("?createTitle=");
        createTeam.append(createTitle);
        try {
            JumpDispatcher.getInstance().dispatch(getActivity().getApplicationContext(), createTeam.toString()).addOnCompleteListener(new UniversalMenuCallback()::onComplete);
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.error(TAG, " ActivityNotFoundException ");
        }
    }

    /**
     * Types 1 and 2 both go to team creation, and unknown types return without acting.
     */
    private void handleCreateClick() {
        switch (this.emptyPageType) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddContactsActivity.class);
                IntentUtils.safeStartActivity(getActivity(), intent);
                return;
            case 1:
            case 2:
                startCreateTeam();
                return;
            default:
                return;
        }
    }

    /**
     * The key written here is the one initViews reads back, so both must change together.
     */
    public static EmptyPageFragment newInstance(int type) {
        EmptyPageFragment fragment = new EmptyPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("empty_page_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View contentView) {
        if (getArguments() != null) {
            this.emptyPageType = getArguments().getInt("empty_page_type");
        }
        this.textView = contentView.findViewById(ResourceIds27.text_view);
        this.textView.setText(getTipsText());
        this.addFriendButton = contentView.findViewById(ResourceIds27.btn_addfriend);
        this.addFriendButton.setTextColor(UiUtil.getFunctionalBlue(getContext()));
        this.addFriendButton.setText(getButtonText());
        this.addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Clicks for which isThrottled(800L) reports true are dropped, so a quick repeat
                // tap does not start the action twice.
                if (TimeFormatUtils.isThrottled(800L)) {
                    return;
                }
                HwsnsLogger.info(EmptyPageFragment.TAG, "click create button, the emptyPageType is :" + EmptyPageFragment.this.emptyPageType);
                EmptyPageFragment.this.handleCreateClick();
            }
        });
        // The button is configured first and then hidden, so on this page only the tip text shows.
        this.addFriendButton.setVisibility(View.GONE);
    }

    @Override // androidx.fragment.app.Fragment, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // emptyPageLayout is null until onCreateView has run, hence the check.
        IllustrationLayout illustrationLayout = this.emptyPageLayout;
        if (illustrationLayout != null) {
            illustrationLayout.updateLayoutPosition();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        HwsnsLogger.info(TAG, "onCreate EmptyPageFragment.");
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        // attachToRoot is false because the fragment manager attaches the returned view. The cast
        // requires the root of the layout to be an EmptyPageLayout.
        this.emptyPageLayout = (EmptyPageLayout) inflater.inflate(SnsLayoutRes.sns_activity_empty_page, container, false);
        initViews(this.emptyPageLayout);
        return this.emptyPageLayout;
    }
}
