// Stand-in for the HMS network framework's CreateFileUtil: a File for a path.
package com.huawei.hms.framework.common;

import java.io.File;

public final class CreateFileUtil {
    private CreateFileUtil() {
    }

    public static File newFile(String path) {
        return path == null ? null : new File(path);
    }
}
