package com.huawei.cloudservice.mediasdk;

import com.huawei.welinknow.R;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class MediaSdkStrings {
    public static final int teamservice_is_not_supported = R.string.teamservice_is_not_supported;
}
