/*
 * Fills the info rows of a join-conference tips panel: the meeting area, the join type and the
 * end-to-end encryption state. Each show method takes the row's container view and its text view.
 * If either is null, it logs and returns. Otherwise it sets visibility and text, mostly through
 * one shared helper. The class also holds the join tips dialog so callers can dismiss it, and
 * every string comes from the context given at construction.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.JoinConfTipsDialog;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

public class ConfTipsDialogUtils {

    private static final String TAG = "ConfTipsDialogUtils";

    /**
     * Used only to resolve string ids, and kept for the helper's whole lifetime.
     */
    private Context context;

    private JoinConfTipsDialog joinDialog;

    public ConfTipsDialogUtils(Context context) {
        this.context = context;
    }

    /**
     * Text is set only when the row is shown, so a hidden row keeps its old text; showing it again
     * always rewrites it.
     */
    private void setTextAndVisibility(boolean isShow, View view, TextView textView, int stringId) {
        if (isShow) {
            view.setVisibility(View.VISIBLE);
            textView.setText(context.getString(stringId));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The reference is cleared after dismissing, so a second call does nothing.
     */
    public void dismissJoinDialog() {
        if (joinDialog != null) {
            joinDialog.dismissTips();
            joinDialog = null;
        }
    }

    public void showGlobalMeetingArea(View confAreaView, TextView confAreaText) {
        if (confAreaView == null) {
            Logger.e(TAG, "confAreaView is null");
            return;
        }
        if (confAreaText == null) {
            Logger.e(TAG, "confAreaText is null");
            return;
        }
        // This row is always made visible; unlike showConfArea, there is no flag to hide it.
        setTextAndVisibility(true, confAreaView, confAreaText,
                ConfStringResources.conf_global_meeting_for_cn);
    }

    public void showConfType(ConferenceInfo conferenceInformation, TextView confTypeText,
            View confTypeView) {
        if (confTypeView == null) {
            Logger.e(TAG, "confTypeView is null");
            return;
        }
        if (confTypeText == null) {
            Logger.e(TAG, "confTypeText is null");
            return;
        }
        // A missing conference hides the row instead of leaving stale text in it.
        if (conferenceInformation == null) {
            Logger.e(TAG, "conferenceInformation is null");
            confTypeView.setVisibility(View.GONE);
            return;
        }
        confTypeView.setVisibility(View.VISIBLE);
        // Join type 1 shows the open-invite text; any other value, 0 included, shows the
        // host-invite text.
        confTypeText.setText(
                conferenceInformation.getJoinType() == 1 ? context.getString(
                        ConfStringResources.conf_meeting_open_invite) : context.getString(
                        ConfStringResources.conf_meeting_host_invite));
    }

    public void showEncryptionState(Boolean isShowEncryptionState, View confEncryptionView,
            TextView confEncryptionText) {
        if (confEncryptionView == null || confEncryptionText == null) {
            Logger.e(TAG, "confEncryptionView is null");
            return;
        }
        // The profile comes from the shared ConferenceDataManager singleton. Without a profile the
        // row is hidden, whatever isShowEncryptionState says.
        if (ConferenceDataManager.getInstance().getProfileInfo() == null) {
            Logger.e(TAG, "confProfile is null");
            confEncryptionView.setVisibility(View.GONE);
            return;
        }
        boolean isEncryption = ConferenceDataManager.getInstance().getProfileInfo().getConferenceVideo().getEncryptState();
        setTextAndVisibility(isShowEncryptionState, confEncryptionView, confEncryptionText,
                isEncryption ? ConfStringResources.conf_e2e_encryption_on
                        : ConfStringResources.conf_e2e_encryption_off);

    }

    public void showConfArea(Boolean isGlobalMeeting, Boolean isGlobalMeetingArea,
            View confAreaView, TextView confAreaText) {
        if (confAreaView == null) {
            Logger.e(TAG, "confAreaView is null");
            return;
        }
        if (confAreaText == null) {
            Logger.e(TAG, "confAreaText is null");
            return;
        }
        // isGlobalMeeting decides whether the row shows at all. isGlobalMeetingArea only chooses
        // between the global-meeting text and the created-outside-EU text.
        setTextAndVisibility(isGlobalMeeting, confAreaView, confAreaText,
                isGlobalMeetingArea ? ConfStringResources.conf_global_meeting
                        : ConfStringResources.conf_created_outside_eu);
    }

}
