package com.huawei.phoneservice.feedbackcommon.utils;

import com.huawei.phoneservice.faq.base.util.FaqSdk;

/**
 * Entry of the feedback part of the SDK: the SDK's settings, and the limits on what a problem
 * report may attach (sizes in MB) with the file provider that shares the attachments.
 */
public final class SdkProblemManager {
    private static volatile String fileProviderAuthority;

    private static volatile int maxFileCount;

    private static volatile int maxVideoCount;

    private static volatile int maxVideoSize;

    private static volatile int maxImageSize;

    private SdkProblemManager() {
    }

    public static FaqSdk getSdk() {
        return FaqSdk.getSdk();
    }

    public static String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public static void setFileProviderAuthorities(String authority) {
        fileProviderAuthority = authority;
    }

    public static int getMaxFileCount() {
        return maxFileCount;
    }

    public static void setMaxFileCount(int count) {
        maxFileCount = count;
    }

    public static void setMaxVideoCount(int count) {
        maxVideoCount = count;
    }

    public static int getMaxVideoSize() {
        return maxVideoSize;
    }

    public static void setMaxVideoSize(int size) {
        maxVideoSize = size;
    }

    public static void setMaxImageSize(int size) {
        maxImageSize = size;
    }
}
