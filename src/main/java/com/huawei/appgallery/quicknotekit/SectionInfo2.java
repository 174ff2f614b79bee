/*
 * Form state for creating or editing a course section. It is filled from a
 * CreateOrEditSectionProtocol request and from stored preferences, then adjusted through setters.
 * loadFromProtocol copies ids, the name, the start time and flags from the request, and splits the
 * start-to-end span into hours and minutes. It also resolves notifyEnabled and recordPlayback
 * against IsFlagStore switches. getDuration, getStartTimeText, isSameDay, isValid and isOnline
 * compute their results from the current field values, and getStartTimeText sets a default start
 * time when none is set.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SectionInfo2 {
    long logicClassId;
    long orgId;
    int statusCode;
    long sectionId;
    String sectionName;
    long seriesId;
    String seriesName;
    long startTime;
    int hours;
    int minutes;
    boolean recordPlayback;
    boolean ended;
    boolean named;
    boolean notifyEnabled;
    int type;
    int defaultSeries;
    /**
     * 0 is the default source type. isOnline treats it as online, and it makes loadFromProtocol
     * apply the one-hour and playback-preference defaults.
     */
    int fromType = 0;
    String role;
    int status;

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Duration in ms, computed in int. Example: 1 h 30 min gives 3,600,000 + 1,800,000 =
     * 5,400,000. The total must stay under Integer.MAX_VALUE ms, about 596 hours.
     */
    public int getDuration() {
        return hours*60*60*1000+minutes*60*1000;
    }


    public void loadFromProtocol(CreateOrEditSectionProtocol protocol) {
        // Calendar switch preference, true when it has never been stored.
        this.notifyEnabled = IsFlagStore.getInstance().getBoolean(PreferenceKeys.getCalendarSwitchKey(), true);
        this.sectionId = protocol.getRequest().getSectionId();
        this.seriesId = protocol.getRequest().getSeriesId();
        this.sectionName = protocol.getRequest().getSectionName();
        TimeFormatUtil2.formatLocalDate(
                protocol.getRequest().getStartTime(), "yyyy/MM/dd HH:mm");
        this.startTime = protocol.getRequest().getStartTime();
        TimeFormatUtil2.formatUtcMillis(
                protocol.getRequest().getEndTime());
        // Span from start to end in ms, split into hours and minutes below.
        long duration = protocol.getRequest().getEndTime() - protocol.getRequest().getStartTime();
        this.recordPlayback = protocol.getRequest().isRecordPlayback();
        this.type = protocol.getRequest().getType();
        this.defaultSeries = protocol.getRequest().getDefaultSeries();
        this.fromType = protocol.getRequest().getFromType();
        this.logicClassId = protocol.getRequest().getLogicClassId();
        this.role = protocol.getRequest().getRole();
        this.statusCode = protocol.getRequest().getStatus();
        this.orgId = protocol.getRequest().getOrgId();

        // The cast applies to duration before the division. A span of 5,400,000 ms gives hours 1
        // and minutes 1,800,000 / 60,000 = 30.
        this.hours = (int) duration / 3600000;
        this.minutes = (int) (duration % 3600000L) / 60000;
        // 时长为0时默认为1小时
        if (this.fromType == 0 && this.hours + this.minutes == 0) {
            this.hours = 1;
        }
        // Writing false to the playback preference here comes before the read below. So when
        // recording is unsupported, a fromType 0 section also ends up with playback off.
        if (!CommonUtil2.isRecordingSupported()) {
            this.recordPlayback = false;
            IsFlagStore.getInstance().putBoolean(PreferenceKeys.getPlayBackSwitchKey(), false);
        }
        if (fromType == 0) {
            // For fromType 0, the stored preference replaces the request's playback flag,
            // defaulting to true.
            this.recordPlayback = IsFlagStore.getInstance().getBoolean(PreferenceKeys.getPlayBackSwitchKey(), true);
        }
        // 仅当 defaultSeries 不为 1 时读取系列名
        if (defaultSeries != 1) {
            this.seriesName = protocol.getRequest().getSeriesName();
        }
        // named is only set here, never cleared, so an earlier true survives an empty name.
        if (!TextUtils.isEmpty(sectionName)) {
            this.named = true;
        }
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public int getHours() {
        return hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setNamed(boolean named) {
        this.named = named;
    }

    public int getMinutes() {
        return minutes;
    }

    public boolean isRecordPlayback() {
        return recordPlayback;
    }

    public int getStatus() {
        return status;
    }

    public int getFromType() {
        return fromType;
    }

    public void setSeriesNameHint(String hint) {

    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isNamed() {
        return named;
    }

    public void setRecordPlayback(boolean recordPlayback) {
        this.recordPlayback = recordPlayback;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
    }

    /**
     * status changes only through setStatus. The request's status goes to statusCode instead, and
     * isValid does not read statusCode.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(sectionName)
                && hours + minutes != 0
                && status == 0;
    }

    /**
     * fromType 0 counts as online whatever statusCode holds.
     */
    public boolean isOnline() {
        return statusCode == 1 || fromType == 0;
    }

    public long getLogicClassId() {
        return logicClassId;
    }

    public String getStartTimeText() {
        if (0 == startTime) {
            // With no start time yet, now plus one minute is rounded down to a five-minute
            // multiple of epoch time, five minutes are added, and the result is stored. Example,
            // in a zone offset by whole hours: 10:03:30 gives 10:04:30, rounded to 10:00, so the
            // start is 10:05.
            startTime = (System.currentTimeMillis() + 60000L) / 300000L * 300000L + 300000L;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(startTime));
        // The result reads as the date, then the short weekday name in the default locale, then
        // HH:mm.
        String weekDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        String startTimeText = TimeFormatUtil2.formatLocalDate(startTime, "HH:mm");
        return TimeFormatUtil2.formatLocalDate(startTime, "yyyy/MM/dd")
                + " " + weekDay + " " + startTimeText;
    }

    /** 判断该节课的开始与结束是否在同一天 */
    public Boolean isSameDay() {
        // Compares the day-of-month field of the start with that of the start plus getDuration(),
        // in the default time zone.
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(startTime);
        calendar2.setTimeInMillis(startTime + getDuration());
        return calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getRole() {
        return role;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }
}
