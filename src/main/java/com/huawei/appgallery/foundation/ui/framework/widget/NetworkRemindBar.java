/*
 * Shows a bar with a no-network or server-failure warning and drives a reconnect through a
 * listener that the host supplies. A tap on the bar, a connectivity broadcast that reports a
 * connected network while the bar is visible and the app is in the foreground, or
 * reconnectIfShowing all lead to doReconnect. doReconnect sets isReconnecting, shows the
 * connecting text and calls onReconnect. The host then reports the outcome with showLoadingFailed,
 * one of the toast methods, or hideWithBroadcast, whose local broadcast makes each attached bar
 * hide itself. Heights measured while visible are passed on through onHeightChanged, and the
 * receiver is registered on attach and unregistered on detach.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.NetworkSettingsLauncher;
import com.huawei.appgallery.quicknotekit.ResourceIds28;
import com.huawei.appgallery.quicknotekit.StringResAlt;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

public class NetworkRemindBar extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "NetworkRemindBar";

    /**
     * Blocks repeated onReconnect calls until a result arrives. It is cleared by
     * showLoadingFailed, both toasts and hideWithBroadcast.
     */
    private boolean isReconnecting = false;

    private View remindLayout;

    private View settingButton, settingText;

    private TextView warningText;
    private View rootView;

    private NetworkRemindBarListener listener;

    private int remindBarHeight;

    /**
     * 0 selects the no-network text and 1 the server-failure text; the delayed runnable in
     * showWarning leaves the text unchanged for any other value.
     */
    private int warningType = 0;

    public interface NetworkRemindBarListener {
        void onReconnect();

        void onHeightChanged();

        void onBarHidden();
    }

    /**
     * The same receiver is registered twice, once with the local broadcast manager for the hide
     * action and once with the context for connectivity changes, so it branches on the action.
     */
    private final BroadcastReceiver networkReceiver = new SafeBroadcastReceiver() {
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && UiHelper.isAppInForeground(getContext())) {
                Context applicationContext = ApplicationWrapper.getInstance().getContext();
                ConnectivityManager cm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // A change to a disconnected state does nothing here; only a connected network
                // while the bar is visible triggers a retry.
                if (NetworkRemindBar.this.getVisibility() == VISIBLE && networkInfo != null && networkInfo.isConnected()) {
                    doReconnect();
                }
            } else if (getRemindBarHidenBoradCaseAction().equals(action)) {
                hide();
            }
        }
    };

    public NetworkRemindBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NetworkRemindBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Assigned in both constructors before initViews, which inflates the layout with it.
     */
    private final Context context;

    /**
     * inflate with a root and attach set to true returns that root, so rootView is this bar and
     * the bar becomes visible at once. The text changes 200 ms later on the calling thread's
     * looper. Because the runnable reads warningType only when it runs, a second call inside that
     * window decides the text for both.
     */
    private void showWarning(int warningtype) {

        AppLogger2.info(TAG, "showWarning() warningType: " + warningtype);
        this.warningType = warningtype;
        rootView.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {

            public void run() {

                if (warningType == 0) {
                    warningText.setText(StringResAlt.no_available_network_prompt_title);
                } else if (warningType == 1) {
                    warningText.setText(StringResAlt.connect_server_fail_prompt_toast);
                } else {
                    return;
                }

            }
        }, 200);

        // This does nothing until onMeasure has stored a positive height.
        notifyHeightChanged();

    }

    /**
     * 获取网络异常下拉框隐藏的广播action
     */
    private static String getRemindBarHidenBoradCaseAction() {
        return ApplicationWrapper.getInstance().getContext().getPackageName() + ".broadcast.NetworkRemindBar.RemindBarHiden";
    }

    /**
     * The flag keeps repeated taps and connectivity events from calling onReconnect again until
     * the host reports a result.
     */
    private void doReconnect() {
        AppLogger2.debug(TAG, "doReconnect() isReconnecting=" + isReconnecting);
        if (listener != null && !isReconnecting) {
            isReconnecting = true;
            showConnecting();
            listener.onReconnect();
        }

    }

    /**
     * All three views share onClick below, which tells them apart by identity.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(LayoutIds.network_remind_bar, this);
        ScreenUiHelper.applyMarginInsetsToChild(rootView, ResourceIds28.risk_img);
        remindLayout = rootView.findViewById(ResourceIds28.remind_layout);
        settingButton = rootView.findViewById(ResourceIds28.setting_btn);
        ScreenUiHelper.applyMaxPadding(settingButton);

        settingText = rootView.findViewById(ResourceIds28.setting_tv);

        warningText = (TextView) rootView.findViewById(ResourceIds28.warning_string);

        remindLayout.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        settingText.setOnClickListener(this);
    }

    /**
     * onBarHidden fires only when the visibility actually changes, so repeated hide calls or
     * repeated broadcasts notify once.
     */
    public void hide() {
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onBarHidden();
            }
        }
    }

    /**
     * Clearing the flag first lets the next tap or connectivity event start another attempt.
     */
    public void showLoadingFailed(int retCode) {
        isReconnecting = false;
        AppLogger2.info(TAG, "showLoadingFailed() netErrorCode : " + retCode);
        // code 3 shows the no-network warning, any other code the server-failure warning
        if (3 == retCode) {
            showWarning(0);
        } else {
            showWarning(1);
        }
    }

    public boolean isBarShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * A hidden or invisible bar ignores the request, and a reconnect already in progress is
     * ignored by doReconnect.
     */
    public void reconnectIfShowing() {
        if (getVisibility() == VISIBLE) {
            doReconnect();
        }
    }

    /**
     * The reset and the broadcast run 200 ms later, and only if the bar is visible now. The
     * broadcast also reaches this bar's own receiver, which calls hide.
     */
    public void hideWithBroadcast() {
        if (isBarShowing()) {
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    isReconnecting = false;
                    Intent remindBarhide = new SafeIntent(new Intent(getRemindBarHidenBoradCaseAction()));
                    LocalBroadcastManager.getInstance(
                            ApplicationWrapper.getInstance().getContext()).sendBroadcast(remindBarhide);
                }
            }, 200);

        }
    }

    /**
     * Only the text changes, and warningType and visibility stay as they were.
     */
    public void showConnecting() {
        warningText.setText(StringResAlt.warning_network_connectting);

    }

    public void showConnectFailToast() {
        isReconnecting = false;
        ToastHelper.makeToast(context,
                context.getString(StringResAlt.connect_server_fail_prompt_toast),
                Toast.LENGTH_SHORT).show();
    }

    public void showNoNetworkToast() {
        isReconnecting = false;
        ToastHelper.makeToast(context,
                context.getString(StringResAlt.no_available_network_prompt_toast),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Stays 0 until the bar has been measured while visible, and keeps the last value after the
     * bar is hidden.
     */
    public int getRemindBarHeight() {
        return remindBarHeight;
    }

    public void notifyHeightChanged() {
        if (listener != null && remindBarHeight > 0) {
            listener.onHeightChanged();
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter barhidefilter = new IntentFilter(getRemindBarHidenBoradCaseAction());
        LocalBroadcastManager.getInstance(
                getContext()).registerReceiver(networkReceiver, barhidefilter);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(networkReceiver, filter);
    }

    /**
     * The settings text and the settings button both open wireless settings, while the rest of the
     * bar retries.
     */
    public void onClick(View v) {
        AppLogger2.debug(TAG, "onClick netremind view again to refresh main page , When the interface shows no network ");
        if (v == settingText || v == settingButton) {
            NetworkSettingsLauncher.openWirelessSettings(context);
        } else if (v == remindLayout) {
            doReconnect();
        }
    }

    /**
     * Both registrations from onAttachedToWindow are undone, so the bar stops receiving events
     * while detached.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(
                getContext()).unregisterReceiver(networkReceiver);
        getContext().unregisterReceiver(networkReceiver);
    }

    /**
     * For example, with a stored height of 0 a measure of 120 stores 120 and notifies the
     * listener, and a later measure of 120 does not. Measures taken while the bar is not visible
     * are ignored.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getVisibility() == VISIBLE) {
            int height = getMeasuredHeight();
            if (height > 0 && height != remindBarHeight) {
                remindBarHeight = height;
                if (listener != null) {
                    listener.onHeightChanged();
                }
            }
        }
    }

    /**
     * The listener may be null, and every callback site checks for it.
     */
    public void setNetworkRemindBarListener(NetworkRemindBarListener listener) {
        this.listener = listener;
    }

}
