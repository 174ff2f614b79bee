package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

public final class NoteRecord extends AccountInfoBase {

  private long startTime;

  private long endTime;

  private String cid;

  private NoteRecord() {}

  public static NoteRecord create(
      String value,
      int type,
      long startTime,
      long endTime,
      String deviceId) {
    // Records come only from here. An id is generated only when getName() is null or empty, and an
    // existing id is kept.
    NoteRecord noteRecord = new NoteRecord();
    noteRecord.init(type, startTime, endTime, deviceId);
    if (TextUtils.isEmpty(noteRecord.getName())) {
      noteRecord.setName(AppContextProvider3.generateMessageId());
    }
    noteRecord.setServiceId(value);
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

  public String getCid() {
    return cid;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }
}
