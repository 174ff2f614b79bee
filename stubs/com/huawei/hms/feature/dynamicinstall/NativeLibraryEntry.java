// Stand-in for the HMS dynamic-feature SDK's NativeLibraryEntry: a native library inside a split APK.
package com.huawei.hms.feature.dynamicinstall;

import java.util.zip.ZipEntry;

public final class NativeLibraryEntry {
    public final ZipEntry entry;
    public final String name;

    public NativeLibraryEntry(ZipEntry entry, String name) {
        this.entry = entry;
        this.name = name;
    }
}
