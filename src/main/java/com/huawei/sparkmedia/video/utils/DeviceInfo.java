package com.huawei.sparkmedia.video.utils;

import java.io.File;
import java.util.regex.Pattern;

/**
 * CPU facts the native engine asks for when it sizes its worker threads.
 */
public final class DeviceInfo {
    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    private DeviceInfo() {
    }

    /**
     * The cores the kernel knows of (online or not), from the cpuN entries of
     * /sys/devices/system/cpu. Falls back to the available cores when that folder cannot be read.
     */
    public static int getNumberOfCPUCores() {
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(
                file -> CPU_DIR.matcher(file.getName()).matches());
        if (cpus == null || cpus.length == 0) {
            return getNumAvailableCores();
        }
        return cpus.length;
    }

    /**
     * The cores this process may run on now.
     */
    public static int getNumAvailableCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
