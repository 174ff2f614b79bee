/*
 * Mutable data holder for one live session, read through the Protocol and CourseShareInfo getters
 * for title, class id, name and type. It also has its own getters for room, creator, teacher,
 * student count, start time and started state. Fields start at Java defaults, and the setters
 * store values without checks.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.section.bean.OnGoingLiveSession;

public class LiveSessionInfo implements Protocol, CourseShareInfo {
   private String name;
   private String roomId;
   private String creatorId;
   private int type;
   private String title;
   /**
    * Read by the interface getter getLogicClassId; stays 0 until setLogicClassId is called.
    */
   private long logicClassId;
   /**
    * Stays false until setStarted(true); no other member changes it.
    */
   private boolean started;
   private String teacherName;
   private int studentCount;
   /**
    * Stored as given by setStartTime; no unit conversion is done.
    */
   private long startTime;

   @Override
   public String getTitle() { return this.title; }

   public String getTeacherName() { return this.teacherName; }

   @Override
   public long getLogicClassId() { return this.logicClassId; }

   @Override
   public String getName() { return this.name; }

   @Override
   public int getType() { return this.type; }

   public void setName(String str) { this.name = str; }
   public void setType(int i) { this.type = i; }
   public void setTitle(String str) { this.title = str; }
   public void setLogicClassId(long j) { this.logicClassId = j; }
   public void setStudentCount(int i) { this.studentCount = i; }
   public void setRoomId(String str) { this.roomId = str; }
   public void setTeacherName(String str) { this.teacherName = str; }
   public void setStartTime(long j) { this.startTime = j; }

   public String getRoomId() { return this.roomId; }
   public String getCreatorId() { return this.creatorId; }
   public void setCreatorId(String str) { this.creatorId = str; }
   public int getStudentCount() { return this.studentCount; }
   public long getStartTime() { return this.startTime; }

   public boolean isStarted() { return this.started; }
   public void setStarted(boolean ans) { this.started = ans; }

   public void setSessionFlag(int flag) {
      // No operation needed
   }

   public void setJoinTime(long joinTime) {
      // No operation needed
   }

   public void setEndTime(long endTime) {
      // No operation needed
   }

   public void setLastUpdateTime(long updateTime) {
      // No operation needed
   }

   public void bindSession(OnGoingLiveSession session) {
      // No operation needed
   }
}
