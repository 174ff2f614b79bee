package com.huawei.sparkmedia.video.render;

import com.huawei.sparkmedia.video.VideoRender;

/**
 * Told when a renderer's surface takes a new size.
 */
public interface VideoRenderSizeCallback {
    void renderSizeChanged(int width, int height, VideoRender render);
}
