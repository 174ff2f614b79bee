/*
 * Wraps a File in DataWrapper, adding only the typed constructor.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.File;

public class FileWrapper extends DataWrapper<File> {
    public FileWrapper(File file) {
        super(file);
    }
}
