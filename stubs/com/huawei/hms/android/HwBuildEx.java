// Stand-in for the HMS base SDK's HwBuildEx: the EMUI SDK level (0 on a device without EMUI).
package com.huawei.hms.android;

public final class HwBuildEx {
    private HwBuildEx() {
    }

    public static final class VERSION {
        public static final int EMUI_SDK_INT = readEmuiSdkInt();

        private VERSION() {
        }

        private static int readEmuiSdkInt() {
            try {
                return Integer.parseInt(SystemUtils.getSystemProperties("ro.build.hw_emui_api_level", "0"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
