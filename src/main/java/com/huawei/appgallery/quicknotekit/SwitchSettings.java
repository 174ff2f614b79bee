package com.huawei.appgallery.quicknotekit;

/**
 * Static pass-throughs to the agreement service. Each call fetches the service again from
 * AgreementServiceHolder, and no state is kept here.
 */
public class SwitchSettings {
    public static void setFlag(String str, boolean z) {
        AgreementServiceHolder.getAgreementService().setFlagFor(str, z);
    }

    public static void setEnabled(boolean z) {
        AgreementServiceHolder.getAgreementService().setActive(z);
    }

    public static void setEnabledWithCallback(boolean z, StateCallback iSignalCallback) {
        AgreementServiceHolder.getAgreementService().setActiveWithCallback(z, iSignalCallback);
    }

    public static boolean isEnabled() {
        return AgreementServiceHolder.getAgreementService().isBusy();
    }
}
