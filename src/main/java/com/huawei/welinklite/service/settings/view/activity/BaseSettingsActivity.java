/*
 * Provides a template settings screen. onCreate sets the window's display side mode, inflates a
 * shared layout, pads the title view for screen insets and calls initView, which sets the title
 * and background and then runs the setupContent hook that subclasses fill in. Activity results are
 * not kept here: each one is packed into a setting card bean and sent as a local broadcast for the
 * settings fragment to pick up. A second broadcast action lets subclasses ask for a plain list
 * refresh. The titleHidden flag, set through setTopBarHidden, also suppresses the warning toast.
 */
package com.huawei.welinklite.service.settings.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.welinklite.service.settings.bean.BaseSettingCardBean;
import com.huawei.welinklite.service.settings.view.fragment.SettingsFragment;
import com.huawei.welinknow.R;

/**
 * 应用设置页面父类
 *
 */
public class BaseSettingsActivity extends BaseActivity {

    /**
     * Reported by isTopBarHidden; it stays false until setTopBarHidden is called.
     */
    private boolean titleHidden = false;


    @Override
    protected void showWarningToast() {
        // 顶栏隐藏时不弹出提示
        if (isTopBarHidden()) {
            return;
        }
        super.showWarningToast();
    }

    @Override
    public boolean isTopBarHidden() {
        return titleHidden;
    }

    protected String getTitleText() {
        // initView passes this value straight to initTitle, so subclasses override it to give the
        // page its title.
        return null;
    }

    protected void initView() {
        initTitle(getTitleText());
        setTitleBackgroundColor(getResources().getColor(R.color.emui_color_subbg));
        // Subclass content is built after the title text and color are set but before the title
        // bar style is applied.
        setupContent();
        getTitleBar().applyStyle(R.color.emui_color_subbg, R.color.emui_color_subbg);
    }

    protected void setupContent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);
        ScreenUiHelper.applyPaddingInsets(findViewById(com.huawei.sparkrtc.R.id.title));
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.debug("BaseSettingsActivity", "onActivityResult,requestCode=" + requestCode
                + ",resultCode=" + resultCode + "data=" + data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base class has handled the result, so every result also reaches receivers
        // of the refresh-list-data broadcast.
        sendActivityResult(requestCode, resultCode, data);
    }

    protected void sendActivityResult(int requestCode, int resultCode, Intent data) {
        BaseSettingCardBean baseCardBean = new BaseSettingCardBean();
        baseCardBean.setRequestCode(requestCode);
        baseCardBean.setResultCode(resultCode);
        baseCardBean.setData(data);
        sendCardBroadcast(baseCardBean);
    }

    protected void sendCardBroadcast(BaseSettingCardBean baseCardBean) {
        Intent intent = new Intent(SettingsFragment.REFRESH_LIST_DATA_ACTION);
        // With a null bean the broadcast is still sent, just without the requestCode, resultCode
        // and data extras.
        if (baseCardBean != null) {
            intent.putExtra("requestCode", baseCardBean.getRequestCode());
            intent.putExtra("resultCode", baseCardBean.getResultCode());
            intent.putExtra("data", baseCardBean.getData());
        }
        // Sent through the local broadcast manager, so only receivers registered in this app
        // process get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void sendSettingsBroadcast() {
        Intent intent = new Intent(SettingsFragment.REFRESH_LIST_ACTION);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void setTopBarHidden(boolean isTopBarHidden) {
        this.titleHidden = isTopBarHidden;
    }
}
