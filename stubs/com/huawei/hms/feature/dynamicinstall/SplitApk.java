// Stand-in for the HMS dynamic-feature SDK's SplitApk: a verified split APK file and its split name.
package com.huawei.hms.feature.dynamicinstall;

import java.io.File;

public final class SplitApk {
    private final File file;
    private final String name;

    public SplitApk(File file, String name) {
        this.file = file;
        this.name = name;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SplitApk && ((SplitApk) other).file.equals(file) && ((SplitApk) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return file.hashCode() * 31 + name.hashCode();
    }
}
