/*
 * Package-private CompressingOutputStream that only passes its stream to the superclass
 * constructor.
 */
package com.huawei.appgallery.quicknotekit;

class TeacherRoomAdapter extends CompressingOutputStream {
   public TeacherRoomAdapter(ZipOutputStreamBase zipOutputStreamBase) {
      super(zipOutputStreamBase);
   }
}
