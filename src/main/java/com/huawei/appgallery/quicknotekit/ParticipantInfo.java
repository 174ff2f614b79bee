/*
 * Bean with plain getters and setters for two name fields, a title, an avatar URL, a user id, a
 * selection flag and a long time value.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

/**
 * Plain holder for one participant's display data, passed as request parameters through
 * Protocol.RequestParams. No setter checks its input, so nulls are stored as given.
 */
public class ParticipantInfo
  implements Protocol.RequestParams
{
  private String displayName;
  private String headImg;
  private String name;
  /**
   * Defaults to false until setSelected is called.
   */
  private boolean selected;
  /**
   * Defaults to 0 until setTime is called; no unit or range is enforced.
   */
  private long time;
  private String title;
  /**
   * Held as text; nothing here checks that it is numeric.
   */
  private String userId;

  public String getDisplayName()
  {
    return this.displayName;
  }

  public String getHeadImg()
  {
    return this.headImg;
  }

  public String getName()
  {
    return this.name;
  }

  public long getTime()
  {
    return this.time;
  }

  public String getTitle()
  {
    return this.title;
  }

  public String getUserId()
  {
    return this.userId;
  }

  public boolean isSelected()
  {
    return this.selected;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public void setHeadImg(String headImg)
  {
    this.headImg = headImg;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public void setTime(long time)
  {
    this.time = time;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }
}
