/*
 * Lifecycle states of a media session; their declaration order matters because dispatchers compare
 * them with compareTo.
 */
package com.huawei.cloudservice.mediasdk.common.state;

public enum MediaState {
    MEDIA_INIT,
    MEDIA_CREATE,
    MEDIA_CONNECTING,
    MEDIA_JOIN_FAIL,
    MEDIA_RE_CONNECTING,
    MEDIA_JOINED,
    MEDIA_LEAVE,
    MEDIA_DESTROY
}
