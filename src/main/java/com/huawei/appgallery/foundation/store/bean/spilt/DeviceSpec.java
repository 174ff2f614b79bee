package com.huawei.appgallery.foundation.store.bean.spilt;

import android.content.Context;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.quicknotekit.JoinUtils;

/**
 * What the device can install, reported with the startup request: screen density, ABIs and
 * preferred languages, and with the flag set also the system features and shared libraries.
 */
public class DeviceSpec extends JsonBean {
    private int dpi_;

    private String abis_;

    private String preferLan_;

    private String deviceFeatures_;

    private String usesLibrary_;

    public static class Builder {
        private final Context context;

        private boolean flag;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * True adds the system features and shared libraries to the report.
         */
        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public DeviceSpec build() {
            DeviceSpec spec = new DeviceSpec();
            spec.dpi_ = DeviceInfoUtils.getDensityDpi(context);
            spec.abis_ = JoinUtils.join(DeviceInfoUtils.getSupportedAbis(), ",");
            spec.preferLan_ = JoinUtils.join(DeviceInfoUtils.getPreferredLanguages(context), ",");
            if (flag) {
                spec.deviceFeatures_ = DeviceInfoUtils.getSystemFeatures(context);
                spec.usesLibrary_ = SharedLibraryUtils.getSharedLibraries(context);
            }
            return spec;
        }
    }
}
