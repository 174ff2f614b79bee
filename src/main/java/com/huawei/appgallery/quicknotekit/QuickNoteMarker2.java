package com.huawei.appgallery.quicknotekit;

/**
 * The web socket that the events of a WebSocketListener2 come from. It declares no members: a listener
 * is handed it to tell its sockets apart.
 */
public interface QuickNoteMarker2 {
}
