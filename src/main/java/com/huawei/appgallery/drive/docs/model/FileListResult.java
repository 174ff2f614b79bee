/*
 * Pairs a title with a list of FileModel entries; both are set once in the constructor, and the
 * list is returned by reference, not copied.
 */
package com.huawei.appgallery.drive.docs.model;

import com.huawei.appgallery.drive.docs.model.cloud.FileModel;

import java.util.ArrayList;

public class FileListResult {
    private String title;

    private ArrayList<FileModel> files;

    public FileListResult(String title, ArrayList<FileModel> files) {
        this.title = title;
        this.files = files;
    }

    public ArrayList<FileModel> getFiles() {
        return files;
    }

    public String getTitle() {
        return title;
    }
}
