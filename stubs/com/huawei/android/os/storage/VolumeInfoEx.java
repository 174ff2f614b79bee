// Stand-in for the EMUI framework extension VolumeInfoEx (a volume and its disk): behaves as on a device without EMUI.
package com.huawei.android.os.storage;

public class VolumeInfoEx {
    private final DiskInfoEx disk;

    public VolumeInfoEx(DiskInfoEx disk) {
        this.disk = disk;
    }

    public DiskInfoEx getDisk() {
        return disk;
    }

    public static class DiskInfoEx {
        private final boolean sd;
        private final boolean usb;

        public DiskInfoEx(boolean sd, boolean usb) {
            this.sd = sd;
            this.usb = usb;
        }

        public boolean isSd() {
            return sd;
        }

        public boolean isUsb() {
            return usb;
        }
    }
}
