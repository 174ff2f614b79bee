/*
 * Mutable pair of a numeric code and a reason text. updateFrom copies both from a TaskCodeEnum,
 * while setCode replaces only the code and keeps the old reason.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;

public class TaskResult2
{
  private int code;
  private String reason;

  public TaskResult2(int code, String reason)
  {
    this.code = code;
    this.reason = reason;
  }

  public int getCode()
  {
    return this.code;
  }

  public String getReason()
  {
    return this.reason;
  }

  public void setCode(int code)
  {
    this.code = code;
  }

  public void updateFrom(TaskCodeEnum taskCode)
  {
    this.code = taskCode.getCode();
    this.reason = taskCode.getReason();
  }
}
