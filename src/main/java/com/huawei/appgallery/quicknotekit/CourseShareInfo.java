package com.huawei.appgallery.quicknotekit;

/**
 * What the course share dialog shows and shares: the lesson name, the course title and room id, the
 * logic class the share link is asked for, and the course type the share is reported with.
 */
public interface CourseShareInfo {
    String getName();

    String getTitle();

    String getRoomId();

    long getLogicClassId();

    int getType();
}
