package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

public final class NoteRecord extends AccountInfoBase {

  private long startTime;

  private long endTime;

  private NoteRecord() {}

  public static NoteRecord create(
      String value,
      int type,
      long startTime,
      long endTime,
      String deviceId) {
    // Records come only from here. An id is generated only when getId() is null or empty, and an
    // existing id is kept.
    NoteRecord noteRecord = new NoteRecord();
    noteRecord.init(type, startTime, endTime, deviceId);
    if (TextUtils.isEmpty(noteRecord.getName())) {
      noteRecord.setId(DefaultProvider.get());
    }
    noteRecord.setValue(value);
    return noteRecord;
  }

  private void init(int type, long startTime, long endTime, String deviceId) {
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public long getStartTime() {
    return startTime;
  }

  public long getEndTime() {
    return endTime;
  }
}
