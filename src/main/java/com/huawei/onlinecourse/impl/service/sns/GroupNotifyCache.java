package com.huawei.onlinecourse.impl.service.sns;

import com.huawei.onlinecourse.api.bean.GroupNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * Static store, shared by the whole process, holding a list of GroupNotify items and an unread
 * count; nothing here synchronises access.
 */
public class GroupNotifyCache {
  private static List<GroupNotify> groupNotifies = new ArrayList<GroupNotify>();
  
  private static int unreadCount;
  
  public static void clearGroupNotifies() {
    groupNotifies.clear();
  }
  
  public static int getGroupNotifyCount() {
    return groupNotifies.size();
  }
  
  /**
   * Returns the live list, so changes made by a caller change the cache.
   */
  public static List<GroupNotify> getGroupNotifies() {
    return groupNotifies;
  }
  
  public static int getUnreadCount() {
    return unreadCount;
  }
  
  public static void setGroupNotifies(List<GroupNotify> list) {
    // A null list is ignored and the old contents stay; an empty list clears the cache.
    if (list != null) {
      groupNotifies.clear();
      groupNotifies.addAll(list);
    } 
  }
  
  public static void setUnreadCount(int count) {
    // Stored on its own and not kept in step with the list size.
    unreadCount = count;
  }
}
