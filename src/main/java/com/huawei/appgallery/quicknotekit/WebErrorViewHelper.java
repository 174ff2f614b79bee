/*
 * Wires the buttons of a web error view: a settings button that opens wireless settings and a
 * network diagnosis entry that is hidden when its module is not ready.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;

@SuppressWarnings({"SpellCheckingInspection", "Unused"})
public class WebErrorViewHelper {
    public static void bindErrorViewActions(View webErrorGlobalView, final Context appContext) {
        //设置网络 连接失败跳转设置页面 按钮 初始化
        webErrorGlobalView.findViewById(ErrorViewIds.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The null check happens at click time, so binding with a null context succeeds
                // and the click only logs.
                if (appContext == null) {
                    AppLogger2.debug("WebViewErrorUtil", "webErrorGlobalView onSetting, context is null");
                    return;
                }

                NetworkSettingsLauncher.openWirelessSettings(appContext);
            }
        });

        //网络诊断入口，不可用时隐藏
        final View goToNetDiagnoseView
                = webErrorGlobalView.findViewById(ErrorViewIds.go_to_net_diagnose);
        // Hidden when the module registered for ModuleInitializer reports not ready; the click
        // listener below is still attached.
        if(!MethodRegistry.getMethod(ModuleInitializer.class).isReady() && goToNetDiagnoseView != null){
            goToNetDiagnoseView.setVisibility(View.GONE);
        }
        if (goToNetDiagnoseView != null) {
            goToNetDiagnoseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetworkSettingsLauncher.startRemoteSettings(appContext);
                }
            });
        }
    }
}
