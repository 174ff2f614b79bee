/*
 * Runs the privacy settings screen: a verify switch stored as the first character of a
 * privacy-flags string, rows that open the black list and add-my-ways screens, and an embedded
 * live-privacy child fragment. All asynchronous results reach the fragment as messages on one
 * Handler, keyed by code. When UserManager2 delivers code 518 with a flags string, the fragment
 * binds it and 50 ms later requests the profile, whose callbacks post 519 or 520. A toggle builds
 * a new flags string and hands it to UserInfoUpdater, which is built with the same handler.
 * privacyFlags holds the last accepted string, and isSetting keeps programmatic binds from
 * starting a save.
 */
package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.SnsIds;
import com.huawei.appgallery.quicknotekit.SnsLayouts;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.UserInfoUpdater;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class PrivacySettingInnerFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "PrivacySettingInnerFragment";

    /**
     * Whole verify row; a click on it flips verifySwitch through onClick.
     */
    private View layoutVerify = null;

    private Switch verifySwitch = null;

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep it
     * reachable.
     */
    private final Handler handler = new PrivacyFlagsHandler(this);

    /**
     * Last accepted flags string. Index 0 is the verify flag, and bindData and savePrivacyFlags
     * reject strings shorter than 5 characters.
     */
    private String privacyFlags = "1111111";

    /**
     * True only while bindData sets the switch itself. savePrivacyFlags returns early while it is
     * set, so a bind never sends an update.
     */
    private boolean isSetting = false;

    private UserInfoUpdater flagsUpdater = null;

    private static class PrivacyFlagsHandler extends Handler {
        private WeakReference<PrivacySettingInnerFragment> fragmentRef;

        public PrivacyFlagsHandler(PrivacySettingInnerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrivacySettingInnerFragment fragment = fragmentRef.get();
            // Drops the message when the fragment has been collected or its activity is gone or
            // finishing, so no toast or view update reaches a dead screen.
            if (null == fragment || fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
                return;
            }
            // 320 only stores the flags and leaves the switch untouched. 321 and 322 rebind the
            // last stored flags, which reverts the switch, then show a toast. 519 binds flags from
            // requestSelfSnsInfo. 518 comes from the listener registered with UserManager2.
            switch (msg.what) {
                case 320:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        SafeBundle safeBundle = new SafeBundle(bundle);
                        if (safeBundle.containsKey("bundleKeyUserPrivacyFlags")) {
                            fragment.setLastFlags(
                                safeBundle.getString("bundleKeyUserPrivacyFlags"));
                        }
                    }
                    break;
                case 321:
                    fragment.bindPrivacyFlags();
                    fragment.showOperateFailedToast();
                    break;
                case 322:
                    fragment.bindPrivacyFlags();
                    fragment.showErrorToast(msg.arg1);
                    break;
                case 519:
                    handleFlagsBundle(fragment, msg.getData());
                    break;
                case 520:
                    // Error codes 1016 and 1004 end handling without a toast.
                    if (msg.arg1 == 1016 || msg.arg1 == 1004) {
                        return;
                    }
                    fragment.showErrorToast(msg.arg1);
                    break;
                case 518:
                    handleFlagsObject(fragment, msg.obj);
                    break;
                default:
                    break;
            }
        }

        /**
         * Binds only when the flags key is present; bindData itself rejects empty, short or
         * non-numeric strings.
         */
        private void handleFlagsBundle(PrivacySettingInnerFragment fragment, Bundle bundle) {
            if (bundle != null) {
                SafeBundle safeBundle = new SafeBundle(bundle);
                if (safeBundle.containsKey("bundleKeyUserPrivacyFlags")) {
                    String flags = safeBundle.getString("bundleKeyUserPrivacyFlags");
                    fragment.bindData(flags);
                }
            }
        }

        /**
         * Anything but a String is logged and ignored, so the switch keeps its current state.
         */
        private void handleFlagsObject(PrivacySettingInnerFragment fragment, Object object) {
            if (object instanceof String) {
                fragment.applyFlags((String) object);
            } else {
                HwsnsLogger.info(TAG, "object is not string, get privacyFlags fail.");
            }
        }
    }

    private void registerFlagsHandler() {
        // Registers under code 518; this runs on every onCreateView.
        UserManager2.getInstance().registerListener(518, handler);
    }

    private Runnable createRefreshTask() {
        return () -> requestSelfSnsInfo();
    }

    /**
     * Created lazily on first save and then reused, always posting to the same handler.
     */
    private UserInfoUpdater getFlagsUpdater() {
        if (flagsUpdater == null) {
            flagsUpdater = new UserInfoUpdater(handler);
        }
        return flagsUpdater;
    }

    /**
     * Rebinding the last accepted flags puts the switch back to that state. It is used after a
     * failed update and when there is no network.
     */
    private void bindPrivacyFlags() {
        bindData(privacyFlags);
    }

    /**
     * Example: "0111111" parses index 0 as 0, so privacyFlags becomes "0111111" and the switch is
     * unchecked. "101" is rejected as too short, and "x1111" throws NumberFormatException. In both
     * rejected cases privacyFlags keeps its old value, because it is assigned only after the parse
     * succeeds.
     */
    private void bindData(String userPrivacySetFlags) {
        if (TextUtils.isEmpty(userPrivacySetFlags)) {
            HwsnsLogger.warn(TAG, "UserPrivacySetFlags is null");
            return;
        }

        int flagsLength = userPrivacySetFlags.length();
        if (flagsLength < 5) {
            HwsnsLogger.warn(TAG, "wrong UserPrivacySetFlags length. Should more than 5,  but it is "
                + flagsLength);
            return;
        }

        try {
            int verifyFlags = Integer
                .parseInt(String.valueOf(userPrivacySetFlags.charAt(0)));
            privacyFlags = userPrivacySetFlags;

            // suppresses the save triggered by the switch's change listener
            isSetting = true;
            // Only the switch state is guarded here; privacyFlags is updated even when the view is
            // not bound yet.
            if (verifySwitch != null) {
                verifySwitch.setChecked(verifyFlags == 1);
            }
            isSetting = false;
        } catch (NumberFormatException e) {
            HwsnsLogger.warn(TAG, "PrivacySettingInnerFragment bindData privacyFlags format error.");
        }
    }

    /**
     * Both callbacks forward their results as handler messages, so the view work runs on the
     * handler's thread rather than the callback's.
     */
    private void requestSelfSnsInfo() {
        UserManager2.getInstance()
            .addCallback(new UserManager2.UserCallback() {
                @Override
                public void onError(int errorCode) {
                    HwsnsLogger.info(TAG, "requestSelfSNSInfo errorCallback errno:" + errorCode);
                    handler.sendMessage(handler
                        .obtainMessage(520, errorCode, 0));
                }

                @Override
                public void onUserUpdated(User userProfile) {
                    Message msg = handler.obtainMessage();
                    msg.what = 519;
                    Bundle bundle = new Bundle();
                    // The profile's tags string is what gets bound as the privacy flags.
                    String flags = userProfile.getTags();
                    HwsnsLogger.debug(TAG, "PrivacySettingInnerFragment flags is " + flags);
                    bundle.putString("bundleKeyUserPrivacyFlags", flags);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            });
    }

    /**
     * Adds the live-privacy fragment into fl_live_privacy_fragment, tagged with its route string;
     * no existing fragment is looked up first.
     */
    private void addLivePrivacyFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = FragmentWrapper.wrap(JumpDispatcher.getInstance()
            .resolve(getContext(), "ui://LiveService/LivePrivacySettingFragment")).getFragment();
        fragmentTransaction.add(SnsIds.fl_live_privacy_fragment, fragment,
            "ui://LiveService/LivePrivacySettingFragment");
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initViews(View rootView) {
        layoutVerify = rootView.findViewById(SnsIds.layout_verify);
        verifySwitch = rootView.findViewById(SnsIds.switch_verify);
        TextView tvDescription = rootView.findViewById(SnsIds.text_verify);
        // The description text depends on RegionUtils.isOverseas.
        tvDescription.setText(RegionUtils.isOverseas()
            ? SnsResource.sns_privacy_add_info_europe : SnsResource.sns_privacy_add_info);

        TextView titleView = rootView.findViewById(SnsIds.privacy_title);
        if (StringUtil2.isLetters(getResources().getString(SnsResource.sns_notice_setting_title))) {
            titleView.setText(getResources().getString(SnsResource.sns_title_privacy));
        } else {
            titleView.setText(
                getResources().getString(SnsResource.sns_title_privacy).toUpperCase(Locale.ENGLISH));
        }

        ActionBar actionBar = null;
        if (getActivity() != null) {
            actionBar = getActivity().getActionBar();
        }

        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        addLivePrivacyFragment();
    }

    /**
     * Any checked change, whether from a tap on the switch or from onClick, goes to
     * savePrivacyFlags. The black-list divider and row are made visible here as well.
     */
    private void initListeners(View rootView) {
        layoutVerify.setOnClickListener(this);
        verifySwitch.setOnCheckedChangeListener(
            (buttonView, isChecked) -> savePrivacyFlags());
        rootView.findViewById(SnsIds.black_list_divider).setVisibility(View.VISIBLE);
        rootView.findViewById(SnsIds.layout_black_list).setVisibility(View.VISIBLE);
        rootView.findViewById(SnsIds.layout_black_list)
            .setOnClickListener(view -> openBlackList());

        rootView.findViewById(SnsIds.layout_add_my_way)
            .setOnClickListener(
                view -> openAddMyWays());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == SnsIds.layout_verify) {
            verifySwitch.setChecked(!verifySwitch.isChecked());
        }
    }

    /**
     * Example: privacyFlags "1111111" with the switch now unchecked gives "0111111". Only index 0
     * is replaced and the other characters are copied unchanged.
     */
    private void savePrivacyFlags() {
        if (isSetting) {
            HwsnsLogger.debug(TAG, "isSetting is true");
            return;
        }

        if (TextUtils.isEmpty(privacyFlags)) {
            HwsnsLogger.info(TAG, "lastPrivacyFlags is empty");
            return;
        }

        int flagsLength = privacyFlags.length();
        if (flagsLength < 5) {
            HwsnsLogger.warn(TAG, "setPrivacyFlags. flagsLength is " + flagsLength);
            return;
        }

        String newPrivacyFlags;
        int verifySwitchFlag = verifySwitch.isChecked() ? 1 : 0;
        // the first character holds the verify flag
        char[] flagsCharArray = privacyFlags.toCharArray();
        if (flagsCharArray.length > 0) {
            flagsCharArray[0] = String.valueOf(verifySwitchFlag).charAt(0);
        }
        newPrivacyFlags = String.valueOf(flagsCharArray);

        // Offline, a toast is shown and the last flags are rebound, which undoes the user's
        // toggle. isSetting keeps that rebind from coming back in here.
        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            HwsnsLogger.debug(TAG, "PrivacySettingInnerFragment network  is not connected");
            showNoNetworkToast();
            bindPrivacyFlags();
            return;
        }

        // privacyFlags is not changed here; it changes only when a later handler message stores or
        // binds new flags.
        getFlagsUpdater().updateUserInfo(newPrivacyFlags);
    }

    /**
     * Binds the pushed flags at once, then 50 ms later asks for the full profile. The new Handler
     * uses the looper of the calling thread, which is the handler's thread when this is reached
     * from message 518.
     */
    private void applyFlags(String privacyFlags) {
        bindData(privacyFlags);
        Handler uiHandler = new Handler();
        uiHandler.postDelayed(createRefreshTask(), 50L);
    }

    private void showNoNetworkToast() {
        ToastUtil.showToast(getContext(), SnsResource.sns_no_network);
    }

    /**
     * Stores the string without validating or binding it, so the switch does not move until the
     * next bind.
     */
    private void setLastFlags(String safeString) {
        privacyFlags = safeString;
    }

    private void showOperateFailedToast() {
        ToastUtil.showToast(getContext(), SnsResource.sns_operate_failed);
    }

    private void openAddMyWays() {
        Intent intent = new Intent(getActivity(), AddMyWaysActivity.class);
        IntentUtils.safeStartActivity(getContext(), intent);
    }

    /**
     * getErrResId maps the code to a string resource for the toast.
     */
    private void showErrorToast(int arg1) {
        ToastUtil.showToast(getContext(),
            SNSHttpCode.getErrResId(0, arg1));
    }

    private void openBlackList() {
        Intent intent = new Intent(getActivity(), BlackListActivity.class);
        IntentUtils.safeStartActivity(getContext(), intent);
    }

    /**
     * Views are bound and listeners attached before the handler is registered with UserManager2,
     * so a 518 message never finds an unbound switch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View rootView = inflater
            .inflate(SnsLayouts.sns_fragment_privacy_settings, container, false);
        ScreenUiHelper.applyPaddingInsets(rootView);
        initViews(rootView);
        initListeners(rootView);
        registerFlagsHandler();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
