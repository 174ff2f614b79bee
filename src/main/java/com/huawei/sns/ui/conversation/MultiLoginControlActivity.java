/*
 * Screen that lists the devices the account is logged in on and holds one notification switch.
 * onCreate builds the action bar, the layout and the list, then registers as an ImListener with
 * MultiLoginDevicesHelper; onDestroy unregisters it. Each onResume asks the helper to sync. Both
 * the sync callback and onChanged reload the helper's device list into LoginDeviceAdapter. The
 * switch state is kept in UserPreferences under isShowPCNotificationSwitch, which defaults to
 * true.
 */
package com.huawei.sns.ui.conversation;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.MultiLoginDevicesHelper;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.sns.logic.im.ImListener;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

public class MultiLoginControlActivity extends SNSBaseActivity implements ImListener {
    private HwRecyclerView deviceList;
    private LoginDeviceAdapter deviceAdapter;
    private TextView loggedInDeviceText;
    private TextView notificationText;
    private TextView deviceNotifyText;

    /**
     * The adapter always gets the full list. The logged-in heading shows only when the list has at
     * least one device; for an empty list it is hidden.
     */
    private void applyDisplaySideMode() {
        List<SubDeviceCategory> loginDeviceList = MultiLoginDevicesHelper.getInstance().getLoginDevices(this);
        if (loginDeviceList.size() > 0) {
            loggedInDeviceText.setVisibility(View.VISIBLE);
        } else {
            loggedInDeviceText.setVisibility(View.GONE);
        }
        deviceAdapter.updateDevices(loginDeviceList);
    }

    private void initServices() {
        // Runs on every resume, so coming back to the screen refreshes the list once the sync
        // calls back.
        MultiLoginDevicesHelper.getInstance().syncLoginDevices(new MultiLoginDevicesHelper.SyncCallback() {
            @Override
            public void onSynced() {
                applyDisplaySideMode();
            }
        });
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        // Does nothing without an action bar or when VersionInfo.isHoneycomb is false. A known
        // EMUI version other than 5.0 gets the up arrow and the standard title. Anything else gets
        // a custom title bar with a back drawable and the sub-background colour. Both paths close
        // the screen on back.
        if (null != actionBar && VersionInfo.isHoneycomb()) {
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, null, new BackClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false, null, null,
                        getDrawable(DrawableResources7.back), null, new BackClickListener(), null,
                        getColor(ColorRes3.emui_color_subbg));
            }
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    private void initView() {
        deviceList = (HwRecyclerView) findViewById(ResourceIds27.sns_login_device_list);
        loggedInDeviceText = (TextView) findViewById(ResourceIds27.sns_logged_in_device);
        Switch noticeSwitch = (Switch) findViewById(ResourceIds27.sns_login_notice_switch);
        notificationText = (TextView) findViewById(ResourceIds27.sns_login_notification_text);
        deviceNotifyText = (TextView) findViewById(ResourceIds27.sns_device_notify_tv);

        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new LoginDeviceAdapter(this);
        deviceList.setAdapter(deviceAdapter);
        deviceList.enableOverScroll(false);
        String resourceNameOff;
        String resourceNameOn;
        // Tablets and phones get different FAQ and notice strings. resourceNameOn is shown while
        // the switch is on and resourceNameOff while it is off.
        if (AppUtils.isPadDevice(this)) {
            resourceNameOff = AppContext2.getAppContext().getResources().getString(SnsResource.sns_login_pad_faq);
            resourceNameOn = AppContext2.getAppContext().getResources().getString(SnsResource.sns_loginout_pad_faq);
            deviceNotifyText.setText(AppContext2.getAppContext().getResources()
                    .getString(SnsResource.sns_login_pad_notice));
        } else {
            resourceNameOff = AppContext2.getAppContext().getResources().getString(SnsResource.sns_login_faq);
            resourceNameOn = AppContext2.getAppContext().getResources().getString(SnsResource.sns_loginout_faq);
            deviceNotifyText.setText(AppContext2.getAppContext().getResources()
                    .getString(SnsResource.sns_login_phone_notice));
        }
        // A user who never touched the switch reads the default true, so it starts checked with
        // the "on" text.
        if (UserPreferences.getInstance().getBoolean("isShowPCNotificationSwitch", true)) {
            noticeSwitch.setChecked(true);
            notificationText.setText(LocaleTextUtil.translateString(resourceNameOn));
        } else {
            noticeSwitch.setChecked(false);
            notificationText.setText(LocaleTextUtil.translateString(resourceNameOff));
        }
        // Copied into final locals so the anonymous listener below can use them.
        final String onText = resourceNameOn;
        final String offText = resourceNameOff;
        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved before the label changes, so the stored value follows
                // every toggle.
                UserPreferences.getInstance().putBoolean("isShowPCNotificationSwitch", isChecked);
                if (isChecked) {
                    notificationText.setText(LocaleTextUtil.translateString(onText));
                } else {
                    notificationText.setText(LocaleTextUtil.translateString(offText));
                    noticeSwitch.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onChanged() {
        applyDisplaySideMode();
    }

    /**
     * 设备状态变化
     *
     * @param requestCode requestCode
     * @param resultCode  返回值
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 is handled. This screen then returns RESULT_OK
        // with isHideMultiLogin true and closes; any other result leaves it open.
        if (requestCode == 1 && resultCode == 2) {
            Intent intent = new Intent(getApplicationContext(), ConversationFragment.class);
            intent.putExtra("isHideMultiLogin", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window colours, insets and the action bar are set up before the content view. initView
        // must follow setContentView because it finds views in that layout. The listener is added
        // last because onChanged uses the adapter that initView creates.
        setStatusBarColor(this, ColorRes3.sns_bg_color);
        setNavigationBarColorFor(this, ColorRes3.sns_bg_color);
        setContentInsetsListener();
        initActionBar();
        setContentView(SnsLayoutRes.sns_activity_multi_login_control);
        initView();
        MultiLoginDevicesHelper.getInstance().addImListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the helper stops calling onChanged on a destroyed activity.
        MultiLoginDevicesHelper.getInstance().removeImListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initServices();
    }
}
