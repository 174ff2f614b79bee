/*
 * Opens the online course entrance screen. On a fresh start it makes the window draw behind
 * transparent bars, reads the detail id and source type from the launch protocol, and reports an
 * analytics event with that id. It then hands a card bean to the card event router, and shows a
 * toast and closes if the router declines it. On each resume it checks again 200 ms later and
 * finishes if it is still the top activity, unless the id is "createClass". A boolean on the
 * "link_now_is_refresh" bus channel closes it, setting result 1000001 when true.
 */
package com.huawei.onlinecourse.impl.service.linknowentrance;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CardEventRouter;
import com.huawei.appgallery.quicknotekit.GlobalFlag;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.api.view.ILinkNowEntranceProtocol;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 在线课堂快捷入口页
 *
 */
@ActivityDefine(alias = "liveCourseEntrance", protocol = ILinkNowEntranceProtocol.class)
public class LinkNowEntranceActivity extends ContractLimitScreenActivity {

    private String detailId;

    private int fromType;

    /**
     * 用于获取ILinkNowEntranceProtocol
     */
    private com.huawei.hmf.services.ui.a protocolLoader = com.huawei.hmf.services.ui.a.a(this);

    private ILinkNowEntranceProtocol protocol;

    private String uriKey = "uri";

    private String eventId = "11020103";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance skips all setup, so the protocol fields, event report, card
        // dispatch and refresh observer are set up only on the first creation.
        if (savedInstanceState != null) {
            return;
        }
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        // 透明状态栏和导航栏
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Lets the layout extend under the navigation bar area, matching the transparent bar
        // colours set just above.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // initProtocol must run first so that both the analytics report and the card bean see the
        // detail id and source type.
        initProtocol();
        reportEntranceEvent();
        showLinkNowCard();
        observeRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The global flag is switched off on every destroy, including after an early finish from
        // showLinkNowCard, onResume or the refresh observer.
        GlobalFlag.setEnabled(false);
    }

    private void showLinkNowCard() {
        BaseCardBean cardBean = new BaseCardBean();
        cardBean.setDetailId_(detailId);
        // fromType 1 is the only value that sets a host uri on the bean; any other value,
        // including the default 0 when no protocol was loaded, leaves it unset.
        if (fromType == 1) {
            cardBean.setHostUri("createClassFromTeamService");
        }
        // A false return from dispatch means the card was not handled: a server connection failure
        // toast is shown from the application context and the screen closes.
        if (!CardEventRouter.getInstance().dispatch(this, cardBean)) {
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringRes2.course_connect_server_fail_prompt_toast, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs 200 ms after resume on a Handler bound to the main looper; if this
        // activity is then still on top it finishes, unless detailId equals "createClass". Putting
        // the constant first means a null detailId also finishes.
        new Handler().postDelayed(() -> {
            if (isTopActivity()) {
                AppLogs.LOG.info("LinkNowEntranceActivity", "onResume check finish");
                if (!"createClass".equals(detailId)) {
                    finish();
                }
            }
        }, 200);
    }

    private boolean isTopActivity() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Only the first running task is requested, and the top activity is matched by a
            // substring of its class name, so any class whose name contains
            // "LinkNowEntranceActivity" counts as this screen.
            List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(1);
            ComponentName component = info.get(0).topActivity;
            if (component != null) {
                if (component.getClassName().contains("LinkNowEntranceActivity")) {
                    AppLogs.LOG.info("LinkNowEntranceActivity", "isTopActivity");
                    return true;
                }
                return false;
            }
        }
        // When no ActivityManager or no top component is available, the screen closes and the
        // method reports false.
        finish();
        return false;
    }

    private void observeRefresh() {
        // The observer is bound to this activity's lifecycle, so values arrive only while it is at
        // least started and stop after destroy. Any value closes the screen; true also sets result
        // code 1000001 first.
        LiveDataEventBus.getTypedChannel("link_now_is_refresh",
                Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRefresh) {
                if (isRefresh) {
                    setResult(1000001);
                }
                finish();
            }
        });
    }

    private void initProtocol() {
        // protocolLoader was created from this activity at field initialisation, and its a()
        // result is cast to the entrance protocol. When that result is null, detailId stays null
        // and fromType stays 0.
        protocol = (ILinkNowEntranceProtocol) protocolLoader.a();
        if (protocol != null) {
            detailId = protocol.getUri();
            fromType = protocol.getFromType();
        }
    }

    public void reportEntranceEvent() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The event carries one parameter, "uri" mapped to detailId, which is null when no
        // protocol was loaded.
        map.put(uriKey, detailId);
        AnalyticsUtils.reportEventWithParams(eventId, map);
    }
}
