/*
 * Socket callback base for opening, text and binary messages, closing, closed and failure. Each
 * event carries the QuickNoteMarker2 socket. Every method is abstract, so each subclass must
 * implement all six.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.restclient.hwhttp.Response2;
import com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString;

public abstract class WebSocketListener2
{
  public abstract void onBinaryMessage(QuickNoteMarker2 socket, ByteString bytes);

  public abstract void onClosed(QuickNoteMarker2 socket, int code, String reason);

  public abstract void onClosing(QuickNoteMarker2 socket, int code, String reason);

  public abstract void onFailure(QuickNoteMarker2 socket, Throwable throwable, Response2 response);

  public abstract void onOpen(QuickNoteMarker2 socket, Response2 response);

  public abstract void onTextMessage(QuickNoteMarker2 socket, String text);
}
