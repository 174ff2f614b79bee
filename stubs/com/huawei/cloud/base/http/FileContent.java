// Stand-in for the cloud base SDK's FileContent: a file as the body of an upload, with its media type.
package com.huawei.cloud.base.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileContent {
    private final String type;
    private final File file;

    public FileContent(String type, File file) {
        this.type = type;
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    public long getLength() {
        return file.length();
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
