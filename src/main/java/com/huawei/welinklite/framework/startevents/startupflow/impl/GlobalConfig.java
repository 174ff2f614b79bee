package com.huawei.welinklite.framework.startevents.startupflow.impl;

/**
 * State the startup flows share across runs of the flow within one process.
 */
public final class GlobalConfig {
    /**
     * The home country for which the unsupported-country dialog was last shown, or null.
     */
    public static String unsupportedHomeCountry;

    /**
     * Cleared once a multi-user switch, a running login or a forced login rules out quick start.
     */
    public static boolean quickStartEnabled = true;

    /**
     * Cleared when the user refuses the terms in simplified mode.
     */
    public static boolean termsAgreed = true;

    private GlobalConfig() {
    }
}
