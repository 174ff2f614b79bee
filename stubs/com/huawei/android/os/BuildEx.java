// Stand-in for the EMUI framework extension BuildEx (EMUI version; 0 without EMUI): behaves as on a device without EMUI.
package com.huawei.android.os;

public final class BuildEx {
    private BuildEx() {
    }

    public static final class VERSION {
        public static final int EMUI_SDK_INT = readEmuiSdkInt();

        private VERSION() {
        }

        private static int readEmuiSdkInt() {
            try {
                return Integer.parseInt(SystemPropertiesEx.get("ro.build.hw_emui_api_level", "0"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
