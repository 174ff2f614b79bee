// Stand-in for the Drive kit SDK's FileList model: one page of a files.list answer and the cursor of the next.
package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.json.GenericJson;
import com.huawei.cloud.base.util.Key;

import java.util.List;

public class FileList extends GenericJson {
    @Key
    private List<File> files;

    @Key
    private String nextCursor;

    @Override
    public FileList clone() {
        return (FileList) super.clone();
    }

    public List<File> getFiles() {
        return files;
    }

    public String getNextCursor() {
        return nextCursor;
    }
}
