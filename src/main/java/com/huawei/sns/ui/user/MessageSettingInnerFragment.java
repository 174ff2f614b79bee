/*
 * Runs the push-notification settings screen: a master switch, a message-detail switch and an
 * embedded channel-settings child fragment. The master switch shows the stored
 * "isShowPushNotification" preference combined with the system's notification permission, and the
 * detail switch shows "isShowMsgDetail". onCreateView binds views and loads state, reading the
 * preferences at once when an account is logged in and otherwise through a user listener. It
 * attaches the change listeners only after that. onResume repeats the load, so coming back from
 * the system settings page refreshes the master switch and the detail views it controls.
 */
package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsIds;
import com.huawei.appgallery.quicknotekit.SnsLayouts;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.base.BaseFragment;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.Locale;

public class MessageSettingInnerFragment extends BaseFragment {
    private static final String TAG = "MessageSettingInnerFragment";

    /**
     * Detail area that updateDetailVisibility shows or hides together with the master switch.
     */
    private View detailLayout;

    private ImageView newMessageIcon;

    private ImageView newMessageIconSecond;

    /**
     * Null until initViews runs; initData and the user callback both test it before touching
     * views.
     */
    private HwSwitch messageSwitch = null;

    private HwSwitch showMsgDetailSwitch;

    /**
     * Cached copy of the "isShowPushNotification" preference, which defaults to true when the key
     * is absent.
     */
    private boolean showPushNotification = true;

    // channel setting fragment
    private View channelSettingContainer = null;

    private boolean showMsgDetail = true;

    private TextView titleView = null;

    /**
     * Reads both preferences and pushes them into the switches and visibility. When it runs from
     * onResume the listeners are already attached, so a setChecked that changes a switch's state
     * also runs that switch's listener and writes the new value back.
     */
    private void initData() {
        if (messageSwitch == null || newMessageIcon == null) {
            return;
        }

        // Read again on every call, so a value written by the listener is picked up on the next
        // resume.
        showPushNotification = UserPreferences.getInstance()
            .getBoolean("isShowPushNotification", true);

        if (NotificationManagerCompat.from(getActivity()) != null) {
            // Checked only when the system allows notifications and the preference is true. For
            // example, preference true with system notifications off gives an unchecked switch.
            messageSwitch.setChecked(
                NotificationManagerCompat.from(getActivity()).areNotificationsEnabled() && showPushNotification);
        } else {
            messageSwitch.setChecked(showPushNotification);
        }
        newMessageIcon.setVisibility(messageSwitch.isChecked() ? View.VISIBLE : View.GONE);

        showMsgDetail = UserPreferences.getInstance().getBoolean("isShowMsgDetail", true);
        showMsgDetailSwitch.setChecked(showMsgDetail);

        // Uses the switch's final state rather than the preference, so the details stay hidden
        // whenever the system blocks notifications.
        updateDetailVisibility(messageSwitch.isChecked());
        HwsnsLogger.debug(TAG, "initData: SP contain isShowPushNotification: "
            + UserPreferences.getInstance().contains("isShowPushNotification"));
        HwsnsLogger.debug(TAG, "initData: isShowNotification=" + showPushNotification
            + ",isShowMsgDetail=" + showMsgDetail);
    }

    /**
     * The tag lookup stops a second channel-setting fragment being added when the view is created
     * again while the child fragment manager still holds the first one. commitAllowingStateLoss
     * lets the add go through even after state has been saved.
     */
    private void showChannelSettingFragment() {
        if (getChildFragmentManager().findFragmentByTag("CHANNEL_SETTING_FRAGMENT") != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = FragmentWrapper.wrap(JumpDispatcher.getInstance()
            .resolve(getContext(), "ui://PushService/ChannelSettingFragment")).getFragment();
        // The container is also channelSettingContainer, so the embedded fragment is hidden along
        // with the other detail views.
        fragmentTransaction.add(SnsIds.layout_notification_manager_fragment, fragment,
            "CHANNEL_SETTING_FRAGMENT");
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initListeners() {
        messageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved before anything else, so it follows the switch even when
                // the system permission is missing.
                setMessageFlags(isChecked);
                // Turning the switch on while the OS blocks notifications leaves the detail views
                // unchanged here. They are refreshed by initData when onResume runs after the user
                // returns from settings.
                if (isChecked && getActivity() != null && NotificationManagerCompat.from(getActivity()) != null
                    && !NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
                    // notifications are blocked by the system, open the system settings page
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getPackageName());
                    intent.putExtra("android.intent.extra.CHANNEL_ID",
                        getActivity().getApplicationInfo().uid);
                    intent.putExtra("app_package", getActivity().getPackageName());
                    intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                    // If the notification-settings page cannot be started, the app's details page
                    // is tried as a fallback.
                    if (!IntentUtils.safeStartActivity(getActivity(), intent)) {
                        intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(
                            Uri.fromParts("package", getActivity().getPackageName(), null));
                        IntentUtils.safeStartActivity(getActivity(), intent);
                    }
                } else {
                    updateDetailVisibility(isChecked);
                }
            }
        });

        showMsgDetailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMsgDetailFlags(isChecked);
            }
        });
    }

    /**
     * The write result is only logged; a failed write neither reverts the switch nor resets the
     * cached flag.
     */
    private void setMessageFlags(boolean isShow) {
        showPushNotification = isShow;
        boolean result = UserPreferences.getInstance()
            .putBoolean("isShowPushNotification", showPushNotification);
        HwsnsLogger.debug(TAG, "setMessageFlags " + (result ? "success" : "fail") + ":" + isShow);
        HwsnsLogger.debug(TAG, "setMessageFlags: SP contain isShowPushNotification: "
            + UserPreferences.getInstance().contains("isShowPushNotification"));
    }

    private void setMsgDetailFlags(boolean isShow) {
        showMsgDetail = isShow;
        boolean result = UserPreferences.getInstance().putBoolean("isShowMsgDetail",
            showMsgDetail);
        HwsnsLogger.debug(TAG, "setMsgDetailFlags " + (result ? "success" : "fail") + ":" + isShow);
    }

    /**
     * Toggles all four views as a unit; it needs initViews to have run, because none of these
     * fields is null-checked here.
     */
    private void updateDetailVisibility(boolean isVisible) {
        int visibility = View.GONE;
        if (isVisible) {
            visibility = View.VISIBLE;
        }
        newMessageIcon.setVisibility(visibility);
        detailLayout.setVisibility(visibility);
        newMessageIconSecond.setVisibility(visibility);
        channelSettingContainer.setVisibility(visibility);
    }

    private void initViews(View rootView) {
        titleView = rootView.findViewById(SnsIds.notification_title);
        // The title is upper-cased with the English locale only when StringUtil2.isLetters accepts
        // the text; otherwise it is shown as written.
        if (StringUtil2.isLetters(getResources().getString(SnsResource.sns_notice_setting_title))) {
            titleView.setText(
                getResources().getString(SnsResource.sns_notice_setting_title).toUpperCase(Locale.ENGLISH));
        } else {
            titleView.setText(getResources().getString(SnsResource.sns_notice_setting_title));
        }
        messageSwitch = rootView.findViewById(SnsIds.switch_message);
        newMessageIcon = rootView.findViewById(SnsIds.img_receive_new_message);
        detailLayout = rootView.findViewById(SnsIds.layout_notification_set_detail);
        showMsgDetailSwitch = rootView.findViewById(SnsIds.switch_show_msg_detail);
        newMessageIconSecond = rootView.findViewById(SnsIds.img_receive_new_message);
        channelSettingContainer = rootView
            .findViewById(SnsIds.layout_notification_manager_fragment);
        // Runs after channelSettingContainer is found, because the transaction adds into that same
        // container.
        showChannelSettingFragment();

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Used when no account is logged in; once user info arrives the listener reloads the settings.
     */
    protected void requestUserInfo() {
        SettingManager.getInstance().addUserListener(new UserManager2.UserCallback() {
            @Override
            public void onError(int errno) {
                HwsnsLogger.error(TAG, "requestUserSNSInfo errorCallback errno:" + errno);
                // getErrResId turns the error number into a string resource for the toast.
                ToastUtil.showToast(getContext(), SNSHttpCode.getErrResId(0, errno));
            }

            @Override
            public void onUserUpdated(User user) {
                HwsnsLogger.debug(TAG, "SettingManager.SNSInfoCallback, call initData");
                if (messageSwitch != null) {
                    // post queues initData on the thread that owns the switch, so the view updates
                    // don't run on whatever thread delivered the callback.
                    messageSwitch.post(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    });
                } else {
                    HwsnsLogger.error(TAG, "view messageSwitch is null.");
                }
            }
        });
    }

    /**
     * initViews must come first because initData needs the bound views. initListeners comes last,
     * so the first setChecked calls do not write the preferences back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View rootView = inflater
            .inflate(SnsLayouts.sns_fragment_push_message_settings, container, false);
        ScreenUiHelper.applyPaddingInsets(rootView);
        initViews(rootView);
        if (AccountManager.getInstance().isLoggedIn()) {
            initData();
        } else {
            requestUserInfo();
        }
        initListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AccountManager.getInstance().isLoggedIn()) {
            initData();
        } else {
            requestUserInfo();
        }
    }
}
