/*
 * Process-wide static record of the selected FileModel entries, plus a running count of how many
 * are cloud directories. The folder count matches the list only while changes go through
 * addSelected and removeSelected. setSelection replaces both values with whatever the caller
 * passes.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

import java.util.ArrayList;

public class SelectionManager {
    private static volatile ArrayList<FileModel> selectedFiles;

    private static int folderCount;

    /**
     * When no list exists yet, the folder count is left unchanged.
     */
    public static void clearSelection() {
        if (selectedFiles != null) {
            selectedFiles.clear();
            folderCount = 0;
        }
    }

    /**
     * Creates the list lazily with capacity 10. Duplicates are detected by equals through contains
     * and ignored, so adding the same directory twice leaves folderCount at 1.
     */
    public static void addSelected(FileModel fileModel) {
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>(10);
        }
        if (!selectedFiles.contains(fileModel)) {
            selectedFiles.add(fileModel);
            if (fileModel.isCloudDirectory()) {
                folderCount += 1;
            }
        }
    }

    public final static void setSelection(ArrayList<FileModel> files, int folderNum) {
        selectedFiles = files;
        folderCount = folderNum;
    }

    public final static ArrayList<FileModel> getSelectedFiles() {
        return selectedFiles;
    }

    public final static int getFolderCount() {
        return folderCount;
    }

    public final static int getSelectedCount() {
        if (selectedFiles != null) {
            return selectedFiles.size();
        }
        return 0;
    }

    /**
     * Decrements the folder count only when the item was actually present and is a cloud
     * directory, so removing an absent folder cannot drive the count below the list's real folder
     * total.
     */
    public static void removeSelected(FileModel fileModel) {
        if (selectedFiles != null) {
            if (selectedFiles.contains(fileModel)) {
                selectedFiles.remove(fileModel);
                if (fileModel.isCloudDirectory()) {
                    folderCount -= 1;
                }
            }
        }
    }
}
