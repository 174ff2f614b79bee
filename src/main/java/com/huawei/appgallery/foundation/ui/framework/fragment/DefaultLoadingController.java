/*
 * Drives a loading screen that shows either a progress bar or an error panel with a message, an
 * icon and optional settings and network-diagnosis buttons. bindViews, called directly or through
 * createView, finds the child views and wires retry taps, so it must run before hide, showError or
 * startLoading, which use those views without checks. showError turns a return code into a
 * message, icon and button choice and hands them to stopLoading, which records message,
 * clickability and the settings flag in fields. Because those fields persist, binding a fresh root
 * later redraws the last error instead of the spinner.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.FloatingWindow;
import com.huawei.appgallery.quicknotekit.MethodRegistry;
import com.huawei.appgallery.quicknotekit.ModuleInitializer;
import com.huawei.appgallery.quicknotekit.NetworkSettingsLauncher;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ResourceIds28;
import com.huawei.appgallery.quicknotekit.StoreRequestTask;
import com.huawei.appgallery.quicknotekit.StringResAlt;
import com.huawei.appgallery.quicknotekit.StringResIds;
import com.huawei.appgallery.quicknotekit.SessionErrorHandler;
import com.huawei.appgallery.quicknotekit.LayoutResIds;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

public class DefaultLoadingController implements FloatingWindow {

    protected View loadingView;

    private HwProgressBar progressBar;

    protected TextView titleView;

    protected View tipsView;

    private View loadingBarLayout;

    protected ImageView noWifiView;

    protected ImageView maintenanceView;

    private View.OnClickListener retryListener;

    private String message;

    /**
     * Set by stopLoading; while true, bindViews redraws the saved error state instead of the
     * spinner.
     */
    private boolean stopped = false;

    private boolean showSetting = true;

    // 连接服务器失败时为true
    private boolean connectFailed = false;

    private boolean clickableTips = false;

    public DefaultLoadingController() {
        this(false);
    }

    public DefaultLoadingController(boolean floatingWin) {
        Boolean.valueOf(floatingWin);
    }

    /**
     * Hides the diagnosis button when the module is not ready but still sets its weight and tap
     * handler; stack true gives weight 0 for the layout where settings is hidden, false gives
     * weight 1 to share the row with settings.
     */
    private void setupNetDiagnose(boolean stack) {
        View netDiagnose = loadingView.findViewById(ResourceIds28.go_to_net_diagnose);
        if (!MethodRegistry.getMethod(ModuleInitializer.class).isReady()) {
            netDiagnose.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) netDiagnose.getLayoutParams();
        lp.weight = stack ? 0 : 1;
        netDiagnose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingsLauncher.startRemoteSettings(loadingView.getContext());
            }
        });
    }

    /**
     * 根据维护时间生成提示文案
     */
    private void updateMaintainTime() {
        // The text is parsed as a count of minutes; null or non-numeric text leaves -1, which
        // selects the generic upgrade prompt below.
        String maintainTime = StoreRequestTask.getCacheRootPath();
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.debug("DefaultLoadingController", "maintainTime : "
                    + maintainTime);
        }
        int maintainTimeInt = -1;
        try {
            if (maintainTime != null) {
                maintainTimeInt = Integer.parseInt(maintainTime);
            }
        } catch (NumberFormatException e) {
            if (AppLogger2.isLogEnabled()) {
                AppLogger2.debug("DefaultLoadingController", "NumberFormatException: "
                        + e.getMessage());
            }
        }

        Resources res = ApplicationWrapper.getInstance().getContext().getResources();
        String prompt;
        // Worked cases: 0 or less gives the generic prompt; 45 gives a 45-minute one-parameter
        // prompt; 180 has remainder 0 and gives 3 hours; 150 gives 2 hours plus 30 minutes in the
        // two-parameter prompt.
        if (maintainTimeInt <= 0) {
            prompt = res.getString(StringResAlt.server_upgrades_prompt);
        } else if (maintainTimeInt < 120) {
            String minString = res.getQuantityString(StringResIds.format_minute,
                    maintainTimeInt, maintainTimeInt);
            prompt = res.getString(StringResAlt.server_upgrades_prompt_one_param, minString);
        } else {
            int remainder = maintainTimeInt % 60;
            if (remainder == 0) {
                String maintainHour = res.getQuantityString(StringResIds.format_hour,
                        maintainTimeInt / 60, maintainTimeInt / 60);
                prompt = res.getString(StringResAlt.server_upgrades_prompt_one_param, maintainHour);
            } else {
                int maintainHour = (int) Math.floor(maintainTimeInt / 60d);
                String hourString = res.getQuantityString(StringResIds.format_hour, maintainHour,
                        maintainHour);
                String minString = res.getQuantityString(StringResIds.format_minute, remainder,
                        remainder);
                prompt = res.getString(StringResAlt.server_upgrades_prompt_two_param, hourString, minString);
            }
        }

        message = prompt;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout's root params are not applied; the view starts
        // hidden until show or setPosition makes it visible.
        View view = inflater.inflate(LayoutResIds.loading_fragment, null);
        ScreenUiHelper.applyPaddingInsets(view);
        bindViews(view);
        view.setVisibility(View.GONE);
        return view;
    }

    public void hide() {
        progressBar.clearAnimation();
        setRootVisibility(View.GONE);
    }

    @Override
    public void setPosition(int position) {
        // Position 0 hides the screen, skipping the call when it is already gone; any other value
        // is treated as a return code, shown as a clickable error and then made visible.
        if (position == 0) {
            if (loadingView != null && loadingView.getVisibility() == View.GONE) {
                return;
            }

            setRootVisibility(View.GONE);
        } else {
            showError(position, true);
            setRootVisibility(View.VISIBLE);
        }
    }

    public void showError(int returnCode, boolean showning) {
        // Return code -405 with the session handler enabled hides this screen and lets the handler
        // act; the view's context is cast to Activity, so the views must come from an activity.
        if (returnCode == -405 && SessionErrorHandler.getInstance().isEnabled()) {
            setRootVisibility(View.GONE);
            SessionErrorHandler.getInstance().handle((Activity) loadingBarLayout.getContext());
            return;
        }
        // Every path below starts from the no-Wi-Fi icon; only the 503 branch swaps in the
        // maintenance icon.
        noWifiView.setVisibility(View.VISIBLE);
        maintenanceView.setVisibility(View.GONE);
        // Code 3 means no network and offers the settings button; 537 shows a maintenance-time
        // message; 503 shows the flow-control message; any other code shows connection failure and
        // sets connectFailed, which makes stopLoading show the diagnosis button alone.
        if (returnCode == 3) {
            Resources res = ApplicationWrapper.getInstance().getContext().getResources();
            message = res
                    .getString(StringResAlt.no_available_network_prompt_title);
            showSetting = true;
        } else if (returnCode == 537) {
            updateMaintainTime();
            showSetting = false;
        } else if (returnCode != 503) {
            Resources res = ApplicationWrapper.getInstance().getContext().getResources();
            message = res
                    .getString(StringResAlt.connect_server_fail_prompt_toast);
            showSetting = false;
            connectFailed = true;
        } else {
            Resources res = ApplicationWrapper.getInstance().getContext().getResources();
            message = res.getString(StringResAlt.server_flow_control_prompt);
            showMaintenance();
            showSetting = false;
        }
        // Passes the message and settings flag chosen above, with showning deciding whether the
        // tips become clickable.
        stopLoading(message, showning, showSetting);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * Both the tips view and the optional no_wifi_layout restart the spinner and then call the
     * retry listener with tipsView as source, and do nothing while no listener is set.
     */
    public void bindViews(final View root) {

        this.loadingView = root;
        progressBar = (HwProgressBar) root.findViewById(ResourceIds28.loadingBar);

        titleView = (TextView) root.findViewById(ResourceIds28.title);

        tipsView = root.findViewById(ResourceIds28.tips);
        noWifiView = (ImageView) root.findViewById(ResourceIds28.no_wifi);
        maintenanceView = (ImageView) root.findViewById(ResourceIds28.in_maintenance);
        loadingBarLayout = root.findViewById(ResourceIds28.loadingBar_layout);
        tipsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    startLoading(root);
                    retryListener.onClick(tipsView);
                }
            }
        });

        final View no_wifiView = root.findViewById(ResourceIds28.no_wifi_layout);
        if (no_wifiView != null) {
            no_wifiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        startLoading(root);
                        retryListener.onClick(tipsView);
                    }
                }
            });
        }

        // stopLoading only sets stopped once a root was bound, so this branch restores the error
        // from an earlier root onto this one.
        if (stopped) {
            stopLoading(message, clickableTips, showSetting);
        } else {
            startLoading(root);
        }
    }

    public void stopLoading(String message, boolean clickable, boolean showSetting) {
        // Before bindViews nothing is recorded, so an error reported this early is dropped and not
        // replayed later.
        if (loadingView == null) {
            AppLogger2.warning("DefaultLoadingController", "stopLoading, loadingPager == null");
            return;
        }
        stopped = true;
        this.message = message;
        this.clickableTips = clickable;
        this.showSetting = showSetting;
        // Three layouts: settings plus diagnosis side by side when showSetting is true, diagnosis
        // alone stacked after a connection failure, otherwise the whole settings area hidden.
        View setting = loadingView.findViewById(ResourceIds28.setting);
        loadingView.findViewById(ResourceIds28.setting_content).setVisibility(View.VISIBLE);
        if (showSetting) {
            setting.setVisibility(View.VISIBLE);
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetworkSettingsLauncher.openWirelessSettings(loadingView.getContext());
                }
            });
            setupNetDiagnose(false);
        } else if (connectFailed) {
            setting.setVisibility(View.GONE);
            setupNetDiagnose(true);
        } else {
            View layout = loadingView.findViewById(ResourceIds28.setting_content);
            layout.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        if (loadingBarLayout != null) {
            loadingBarLayout.setVisibility(View.GONE);
        }
        tipsView.setVisibility(View.VISIBLE);
        titleView.setText(message);
        // Only turns clickability on; a false value leaves it as it was, and startLoading is what
        // turns it off.
        if (clickable) {
            tipsView.setClickable(true);
        }
    }

    public void showMaintenance() {
        noWifiView.setVisibility(View.GONE);
        maintenanceView.setVisibility(View.VISIBLE);
    }

    public void setRootVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
    }

    protected void startLoading(View root) {
        // Clears clickability that stopLoading may have enabled before switching back to the
        // spinner.
        tipsView.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.GONE);
        if (loadingBarLayout != null) {
            loadingBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isShowing() {
        // False until bindViews has run, and otherwise reflects only the root's visibility.
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void reset() {
        // Does nothing before views are bound; afterwards switches back to the spinner without
        // changing root visibility.
        if (loadingView != null) {
            startLoading(loadingView);
        }
    }

    @Override
    public void show() {
        setRootVisibility(View.VISIBLE);
    }
}
