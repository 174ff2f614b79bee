package com.huawei.appgallery.quicknotekit;

/**
 * Only passes the stream to the base constructor.
 */
class TeacherRoomAdapter extends BaseRoomAdapter {
   public TeacherRoomAdapter(ZipOutputStreamBase zipOutputStreamBase) {
      super(zipOutputStreamBase);
   }
}
