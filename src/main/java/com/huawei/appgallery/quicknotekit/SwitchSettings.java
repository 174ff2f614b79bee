package com.huawei.appgallery.quicknotekit;

/**
 * Static pass-throughs to the agreement service. Each call fetches the service again from
 * SettingsManager, and no state is kept here.
 */
public class SwitchSettings {
    public static void setFlag(String str, boolean z) {
        SettingsManager.getAgreementService().setFlag(str, z);
    }

    public static void setEnabled(boolean z) {
        SettingsManager.getAgreementService().setEnabled(z);
    }

    public static void setEnabledWithCallback(boolean z, StateCallback iSignalCallback) {
        SettingsManager.getAgreementService().setEnabled(z, iSignalCallback);
    }

    public static boolean isEnabled() {
        return SettingsManager.getAgreementService().isEnabled();
    }
}
