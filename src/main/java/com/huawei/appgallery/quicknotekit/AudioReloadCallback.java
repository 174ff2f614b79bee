package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;

/**
 * A view that shows a voice message and can load its audio again (after a download or a failed
 * playback).
 */
public interface AudioReloadCallback {
    void reloadAudio(MessageItem message);
}
