// Stand-in for the HMS ML kit's com.huawei.hms.mlsdk.common.AppSettingHolder (not served): the key of the
// analyzer caches, an app's unique key paired with an analyzer setting, equal when both are equal.
package com.huawei.hms.mlsdk.common;

import java.util.Objects;

public final class AppSettingHolder<T> {
    private final String appKey;

    private final T setting;

    private AppSettingHolder(String appKey, T setting) {
        this.appKey = appKey;
        this.setting = setting;
    }

    public static <T> AppSettingHolder<T> create(String appKey, T setting) {
        return new AppSettingHolder<>(appKey, setting);
    }

    public String getAppKey() {
        return appKey;
    }

    public T getSetting() {
        return setting;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppSettingHolder)) {
            return false;
        }
        AppSettingHolder<?> holder = (AppSettingHolder<?>) other;
        return Objects.equals(appKey, holder.appKey) && Objects.equals(setting, holder.setting);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appKey, setting);
    }
}
