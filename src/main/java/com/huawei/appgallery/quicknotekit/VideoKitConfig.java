/*
 * Single kit descriptor named "VideoKit" with value 1, reached through INSTANCE.
 */
package com.huawei.appgallery.quicknotekit;

public class VideoKitConfig extends BaseKit {
    public static final VideoKitConfig INSTANCE = new VideoKitConfig();

    private VideoKitConfig() {
        super("VideoKit", 1);
    }
}
