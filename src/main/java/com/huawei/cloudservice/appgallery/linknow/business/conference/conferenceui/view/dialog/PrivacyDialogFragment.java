/*
 * Full-screen page of privacy notes for a conference. It reads the host activity's intent extras
 * and the media callback's allowed app ids. onCreateView binds the views and the back button, then
 * onViewCreated runs updateTips. updateTips switches between invite and open-join texts, shows an
 * encryption line and a meeting-site line when each applies, and hides the heading when neither
 * does. Tapping either line reuses one PrivacyTipsFragment to show details, and onDestroy
 * dismisses it.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.ConfDrawableResources;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.QuickNoteColorResources;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.StyleResources3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.PrivacyTipsFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Full screen dialog showing the privacy tips of a conference.
 */
public class PrivacyDialogFragment extends DialogFragment {
    private static final String TAG = "PrivacyDialogFragment";

    private TextView encryptionText;

    private TextView inviteTitleText;

    private TextView inviteDescText;

    private TextView openTitleText;

    private TextView openDescText;

    private TextView siteText;

    private TextView privacyTitleText;

    /**
     * Set from intent extras in showGlobalMeetingTips and read again by the site line's click
     * handler when it picks the China-specific text.
     */
    private boolean hasParticipantOutsideChina;

    /**
     * A single tips fragment shared by the encryption and site lines, created on the first tap.
     */
    private PrivacyTipsFragment privacyTipsFragment;

    private boolean isFromChina;

    private void updateTips() {
        updateInviteViews();
        // Both results are computed first, so each method always runs and sets the visibility of
        // its own line.
        boolean isEncryption = showEncryptionTips();
        boolean isGlobalMeeting = showGlobalMeetingTips();
        if (!isEncryption && !isGlobalMeeting) {
            privacyTitleText.setVisibility(View.GONE);
        }
    }

    private void updateInviteViews() {
        // Without a host activity, the invite and open views keep their layout state.
        if (getActivity() == null) {
            return;
        }
        SafeIntent mintent = new SafeIntent(getActivity().getIntent());
        // joinType 1 shows the open-join texts; any other value, or a missing extra that reads as
        // 0, shows the invite texts.
        if (mintent.getIntExtra("joinType", 0) == 1) {
            inviteTitleText.setVisibility(View.GONE);
            inviteDescText.setVisibility(View.GONE);
            openTitleText.setVisibility(View.VISIBLE);
            openDescText.setVisibility(View.VISIBLE);
        } else {
            inviteTitleText.setVisibility(View.VISIBLE);
            inviteDescText.setVisibility(View.VISIBLE);
            openTitleText.setVisibility(View.GONE);
            openDescText.setVisibility(View.GONE);
        }
    }

    private boolean showEncryptionTips() {
        if (ConferenceUiManager.getInstance().getMediaCallback() == null) {
            Logger.e(TAG, "Local UserInfoProvider is null, could not to show tips");
        } else {
            // The line is shown only when a media callback exists, its allowed ids include the
            // end2end.encryption.notify entry, and the fragment is attached. Every other case
            // falls through to hide the line and return false.
            if (ConferenceUiManager.getInstance().getMediaCallback().getAllowedAppIds() != null
                    && ConferenceUiManager.getInstance().getMediaCallback().getAllowedAppIds().
                    contains("end2end.encryption.notify") && getActivity() != null) {
                encryptionText.setVisibility(View.VISIBLE);
                // Expects the profile info and its conference video to be present. The text
                // reflects the encrypt state held there.
                boolean isEncryption = ConferenceDataManager.getInstance().getProfileInfo()
                        .getConferenceVideo().getEncryptState();
                encryptionText.setText(isEncryption ? ConfStringRes.conf_e2e_encryption_on
                        : ConfStringRes.conf_e2e_encryption_off);
                encryptionText.setOnClickListener(view -> {
                    // A tap while the tips are showing dismisses them first, since a fragment that
                    // is already added cannot be shown again.
                    if (privacyTipsFragment == null) {
                        privacyTipsFragment = new PrivacyTipsFragment();
                    } else if (privacyTipsFragment.isAdded()) {
                        privacyTipsFragment.dismiss();
                    }
                    // The same instance is passed to newInstance with the lock icon and two
                    // strings, then shown under a fixed tag.
                    privacyTipsFragment
                            .newInstance(privacyTipsFragment, ConfDrawableResources.conf_ic_public_lock,
                                    getString(ConfStringRes.conf_e2e_encryption_tips),
                                    getString(ConfStringRes.conf_end_to_end));
                    privacyTipsFragment.show((getActivity())
                            .getSupportFragmentManager(), "PrivacyDialogFragment");
                });
                return true;
            }
        }
        encryptionText.setVisibility(View.GONE);
        return false;
    }

    private boolean showGlobalMeetingTips() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            boolean isFromEU = false;
            boolean isCreatedEU = false;
            boolean hasParticipantOutsideEU = false;
            // Reset before reading, so values from an earlier call do not survive a failed read.
            isFromChina = false;
            hasParticipantOutsideChina = false;
            SafeIntent safeIntent = new SafeIntent(fragmentActivity.getIntent());
            // If a read throws, it is logged. Flags read before the failure keep their values and
            // the rest stay false.
            try {
                isFromEU = safeIntent.getBooleanExtra("isFromEU", false);
                isFromChina = safeIntent.getBooleanExtra("isFromCHINA", false);
                isCreatedEU = safeIntent.getBooleanExtra("isCreatedInEU", false);
                hasParticipantOutsideEU = safeIntent.getBooleanExtra("hasParticipantOutsideEU", false);
                hasParticipantOutsideChina = safeIntent.getBooleanExtra("hasParticipantOutsideCHINA", false);
            } catch (Exception exception) {
                Logger.e(TAG, exception.getMessage());
            }

            // Cases are checked in order. First: created in the EU, user in the EU and someone
            // outside it gives the global text. Second: user in the EU but meeting created outside
            // gives the created-outside-EU text. Third: user in China with someone outside China
            // gives the global text. Example: isFromEU true, isCreatedInEU false, and the China
            // flags true gives the created-outside-EU text, because the second case matches first.
            if (isCreatedEU && isFromEU && hasParticipantOutsideEU) {
                siteText.setVisibility(View.VISIBLE);
                siteText.setText(ConfStringRes.conf_global_meeting);
            } else if (!isCreatedEU && isFromEU) {
                siteText.setVisibility(View.VISIBLE);
                siteText.setText(ConfStringRes.conf_created_outside_eu);
            } else if (isFromChina && hasParticipantOutsideChina) {
                siteText.setVisibility(View.VISIBLE);
                siteText.setText(ConfStringRes.conf_global_meeting);
            } else {
                siteText.setVisibility(View.GONE);
                return false;
            }
            siteText.setOnClickListener(view -> {
                if (privacyTipsFragment == null) {
                    privacyTipsFragment = new PrivacyTipsFragment();
                } else if (privacyTipsFragment.isAdded()) {
                    privacyTipsFragment.dismiss();
                }
                // The fields are read at tap time, so the China text follows the latest call to
                // showGlobalMeetingTips.
                String globalTips = fragmentActivity.getString(ConfStringRes.conf_global_tips_new_1)
                        + fragmentActivity.getString(ConfStringRes.conf_global_tips_new_2);
                if (isFromChina && hasParticipantOutsideChina) {
                    globalTips = getString(ConfStringRes.conf_global_tips_for_cn);
                }
                privacyTipsFragment.newInstance(privacyTipsFragment,
                        ConfDrawableResources.conf_ic_public_worldclock,
                        globalTips,
                        fragmentActivity.getString(ConfStringRes.conf_global));
                privacyTipsFragment.show(fragmentActivity.getSupportFragmentManager(),
                        "PrivacyDialogFragment");
            });
            return true;
        } else {
            // Without a host activity, the site line is hidden and counts as not shown.
            siteText.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Status bar tinting is skipped when detached or running as the TV client. The window
        // background is set after it.
        if (getActivity() != null && !DeviceUtil.isRunTVClient(getContext())) {
            StatusBarUtils.setTranslucentStatusBar(getActivity(), dialog.getWindow(),
                    QuickNoteColorResources.emui_color_subbg);
        }
        dialog.getWindow().getDecorView().setBackgroundColor(ContextCompat
                .getColor(getActivity(), QuickNoteColorResources.emui_color_subbg));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before onCreateDialog, so the full-screen theme applies to
        // the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, StyleResources3.DialogWhiteFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(LayoutRes3.conf_fragment_privacy_dialog, container, false);
        siteText = dialogView.findViewById(QuickNoteViewIds.tv_site);
        inviteTitleText = dialogView.findViewById(QuickNoteViewIds.tv_invite_title);
        inviteDescText = dialogView.findViewById(QuickNoteViewIds.tv_invite_desc);
        openTitleText = dialogView.findViewById(QuickNoteViewIds.tv_open_title);
        openDescText = dialogView.findViewById(QuickNoteViewIds.tv_open_desc);
        encryptionText = dialogView.findViewById(QuickNoteViewIds.tv_encryption);
        privacyTitleText = dialogView.findViewById(QuickNoteViewIds.tv_privacy_title);
        dialogView.findViewById(QuickNoteViewIds.iv_back).setOnClickListener((view) -> {
            // The isAdded check keeps dismiss from running on a fragment that is no longer
            // attached.
            if (isAdded()) {
                dismiss();
            }
        });
        return dialogView;
    }

    @Override
    public void onDestroy() {
        if (privacyTipsFragment != null) {
            // Uses dismissAllowingStateLoss because this can run after state has been saved.
            privacyTipsFragment.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound every view that updateTips uses.
        updateTips();
    }
}
