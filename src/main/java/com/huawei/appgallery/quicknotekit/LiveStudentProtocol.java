package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

/**
 * What LiveRoomActivity hands the student room fragment: the room and live ids, the display id,
 * the times, the creator, the course type and what the share dialog shows (lesson name, course
 * title, display id). init() works out the view mode from the room the live cast is already in,
 * so the course id must be set before it runs.
 */
public class LiveStudentProtocol implements Protocol, CourseShareInfo {
    private long courseId;
    private long liveId;
    private String roomId;
    private String name;
    private long startTime;
    private long endTime;
    private String creatorId;
    private int type;
    private int status;
    private long logicClassId;
    private String title;
    private boolean recordPlayback;
    private String coverUrl;
    private int viewMode;
    private String endMessage;

    /**
     * View mode 1 is a return to the room the live cast is already in (from the float window),
     * 2 the same return once the live has ended; 0 is a fresh join.
     */
    public void init() {
        if (LiveCastManager.getInstance().getLiveCast() == null
                || !LiveCastManager.getInstance().isCurrentRoom(courseId)) {
            viewMode = 0;
        } else {
            viewMode = FlowState.getInstance().isHidden() ? 2 : 1;
        }
    }

    public long getCourseId() { return courseId; }
    public void setCourseId(long courseId) { this.courseId = courseId; }
    public long getLiveId() { return liveId; }
    public void setLiveId(long liveId) { this.liveId = liveId; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getCreatorId() { return creatorId; }
    public void setCreatorId(String creatorId) { this.creatorId = creatorId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setStatus(int status) { this.status = status; }
    public long getLogicClassId() { return logicClassId; }
    public void setLogicClassId(long logicClassId) { this.logicClassId = logicClassId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isRecording() { return recordPlayback; }
    public void setRecordPlayback(boolean recordPlayback) { this.recordPlayback = recordPlayback; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public int getViewMode() { return viewMode; }
    public String getEndMessage() { return endMessage; }
    public void setEndMessage(String endMessage) { this.endMessage = endMessage; }
}
