/*
 * View-side contract a room screen implements so callers can drive its display.
 */
package com.huawei.appgallery.quicknotekit;

public interface RoomControlView {
   void hideError();

   void refreshView();

   void previewMedia(int i);

   void setStatus(int i);

   void setTitle(String str);
}
