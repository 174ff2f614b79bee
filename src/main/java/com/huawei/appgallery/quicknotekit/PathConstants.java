package com.huawei.appgallery.quicknotekit;

/**
 * Folders, under the shared Pictures and Download directories, where the app saves the pictures
 * and files a user keeps from a chat.
 */
public final class PathConstants {
    public static final String PICTURE_SUBDIR = "/LinkNow/Pictures/";

    public static final String FILE_SUBDIR = "/LinkNow/Files/";

    private PathConstants() {
    }
}
