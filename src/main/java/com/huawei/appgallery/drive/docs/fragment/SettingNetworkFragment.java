/*
 * Shows a settings page where the user picks the network rule for transfers: a tip, Wi-Fi only, or
 * always allow. onCreate captures the host activity. onCreateView loads the preference XML only
 * when the user is unlocked, then builds three RadioPreference cards and checks the one matching
 * the stored code. Choosing a card unchecks the other two, stores its code through
 * CommonUtil.NetworkSettings, and submits a background task that tells TransferPauseManager the
 * network rule changed.
 */
package com.huawei.appgallery.drive.docs.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.widget.RadioPreference;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.ColorIds;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.FixTask;
import com.huawei.appgallery.quicknotekit.FragmentAlias;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.TransferPauseManager;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.XmlIds;

/**
 * Network setting
 */
@FragmentAlias(alias = "DocsKitSettingNetworkFragment")
public class SettingNetworkFragment extends PreferenceFragment {
    private static final String TAG = "AutoUploadSettingFragment";

    /**
     * Captured in onCreate and again in onResume, and registered with ActivityHolder. Every use
     * before onCreateView's window calls is guarded for null.
     */
    private Activity activity;

    private RadioPreference wifiOnlyPref;

    private RadioPreference networkTipPref;

    private RadioPreference alwaysAllowPref;

    private View rootView;

    /**
     * Set only when the user is unlocked and the preference XML loaded without an
     * IllegalStateException. Otherwise it stays null and no cards are added.
     */
    private PreferenceScreen preferenceScreen;

    private void loadPreferences() {
        if (preferenceScreen == null) {
            return;
        }

        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        // The cards use top, middle and bottom backgrounds and explicit orders 0 to 2, so they
        // appear as one stacked group in that order.
        networkTipPref = new RadioPreference(activity, 0,
            DrawableIds.docskit_doc_card_bg_top_selector);
        networkTipPref.setOrder(0);
        networkTipPref.setTitle(resources.getString(DocsKitResources.docskit_setting_network_tip));
        networkTipPref.setSummary(resources.getString(DocsKitResources.docskit_setting_network_info_tip));
        networkTipPref.setOnSelectListener(selectionListener);
        networkTipPref.setLineVisibility(View.VISIBLE);

        wifiOnlyPref = new RadioPreference(activity, 1,
            DrawableIds.docskit_doc_card_bg_middle_selector);
        wifiOnlyPref.setOrder(1);
        wifiOnlyPref.setTitle(resources.getString(DocsKitResources.docskit_setting_network_only,
            100));
        wifiOnlyPref.setSummary(resources.getString(DocsKitResources.docskit_setting_network_info_only,
            100));
        wifiOnlyPref.setOnSelectListener(selectionListener);
        wifiOnlyPref.setLineVisibility(View.VISIBLE);

        alwaysAllowPref = new RadioPreference(activity, 2,
            DrawableIds.docskit_doc_card_bg_bottom_selector);
        alwaysAllowPref.setOrder(2);
        alwaysAllowPref.setTitle(resources.getString(DocsKitResources.docskit_setting_network_always));
        alwaysAllowPref.setSummary(resources.getString(DocsKitResources.docskit_setting_network_info_always_allow));
        alwaysAllowPref.setOnSelectListener(selectionListener);
        // The last card hides its divider line, since no card follows it.
        alwaysAllowPref.setLineVisibility(View.GONE);

        preferenceScreen.addPreference(networkTipPref);
        preferenceScreen.addPreference(wifiOnlyPref);
        preferenceScreen.addPreference(alwaysAllowPref);
        // An unknown stored value leaves every card unchecked.
        RadioPreference pref = null;
        // stored setting values: 273 tip, 274 Wi-Fi only, 275 always allow
        switch (CommonUtil.NetworkSettings.getSettingNetwork()) {
            case 274:
                pref = wifiOnlyPref;
                break;
            case 275:
                pref = alwaysAllowPref;
                break;
            case 273:
                pref = networkTipPref;
                break;
            default:
                break;
        }
        if (pref != null) {
            pref.setChecked(true);
        }
    }

    /**
     * Each case returns early when its code is already stored, so choosing the current option
     * again neither rewrites the setting nor submits a task. For example, with 273 stored and type
     * 1 chosen, the tip and always-allow cards are unchecked, 274 is stored and one task is
     * submitted.
     */
    private RadioPreference.OnItemSelectedListener selectionListener = new RadioPreference.OnItemSelectedListener() {
        @Override
        public void onSelected(int type) {
            // type is the preference index (0 tip, 1 Wi-Fi only, 2 always allow)
            switch (type) {
                case 2:
                    if (CommonUtil.NetworkSettings.getSettingNetwork() == 275) {
                        return;
                    }
                    networkTipPref.setChecked(false);
                    wifiOnlyPref.setChecked(false);
                    CommonUtil.NetworkSettings.setSettingNetwork(275);
                    submitNetworkSetting();
                    break;
                case 1:
                    if (CommonUtil.NetworkSettings.getSettingNetwork() == 274) {
                        return;
                    }
                    networkTipPref.setChecked(false);
                    alwaysAllowPref.setChecked(false);
                    CommonUtil.NetworkSettings.setSettingNetwork(274);
                    submitNetworkSetting();
                    break;
                case 0:
                    if (CommonUtil.NetworkSettings.getSettingNetwork() == 273) {
                        return;
                    }
                    wifiOnlyPref.setChecked(false);
                    alwaysAllowPref.setChecked(false);
                    CommonUtil.NetworkSettings.setSettingNetwork(273);
                    submitNetworkSetting();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A new task is submitted for each real change of the stored code.
     */
    private void submitNetworkSetting() {
        TaskManager.getInstance().submit(new NetworkChangeTask(), false);
    }

    /**
     * network change task notify transfer change callback
     */
    private static class NetworkChangeTask extends FixTask {

        @Override
        public void execute() {
            AppLog.info(TAG, "net setting changed");
            TransferPauseManager transferPauseManager = TransferPauseManager.getInstance();
            transferPauseManager.onNetworkChanged(AppContext2.getAppContext());
        }
    }

    /**
     * Builds the cards only when both an activity and a loaded preference screen exist.
     */
    protected void initPreferenceScreen() {
        if (activity == null) {
            return;
        }

        if (preferenceScreen == null) {
            AppLog.error(TAG, "preferenceScreen = null");
            return;
        }
        loadPreferences();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Immersive styling is applied again after rotation or other configuration changes.
        HiDiskCommonUtil.applyImmersive(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        rootView = inflater.inflate(FragmentLayouts.docskit_setting_fragment_layout, container, false);
        // Without an activity, the bare layout is returned with no background, preferences or
        // window flags.
        if (activity == null) {
            return rootView;
        }
        Resources resources = activity.getResources();
        Window window = activity.getWindow();
        if (resources != null && window != null) {
            int bgColor = resources.getColor(ColorIds.docskit_color_about_backgroud);
            window.getDecorView().setBackgroundColor(bgColor);
        }
        // While the user is still locked, preferences are not loaded, so the page shows no
        // options.
        if (!BaseCommonUtil.isUserUnlocked(activity)) {
            AppLog.info(TAG, "onCreateView user not unlock");
        } else {
            try {
                addPreferencesFromResource(XmlIds.docskit_setting_preferences);
                if (HiDiskBaseActivity.isVisible() && window != null) {
                    window.setBackgroundDrawableResource(ColorIds.docskit_color_about_backgroud);
                }
                preferenceScreen = getPreferenceScreen();
                initPreferenceScreen();
            } catch (IllegalStateException illegalStateException) {
                AppLog.error(TAG, "onCreateView IllegalStateException : ");
            }
        }
        activity.getWindow().getDecorView().setContentDescription(getString(DocsKitResources.docskit_setting));
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        HiDiskCommonUtil.setNavigationBarWhite(activity);
        HiDiskCommonUtil.applyImmersive(activity);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is captured before super.onCreate so it is set before onCreateView runs.
        activity = getActivity();
        ActivityHolder.setActivity(activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Refreshes the activity reference and registers it again with ActivityHolder each time
        // the page returns to the foreground.
        activity = getActivity();
        ActivityHolder.setActivity(activity);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
