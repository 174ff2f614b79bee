package com.huawei.appmarket.sdk.foundation.utils.device.simcard;

/**
 * Multi-SIM support of devices whose vendor feature option reports gemini support.
 */
public final class MtkMultiCard implements MultiCard {
    private static final MtkMultiCard INSTANCE = new MtkMultiCard();

    private MtkMultiCard() {
    }

    public static MtkMultiCard getInstance() {
        return INSTANCE;
    }
}
