/*
 * Writes course sessions into the system calendar through the Android Calendar content provider,
 * and finds or removes them later. addCalendarEvent takes the first calendar account and inserts
 * an event whose uid2445 column holds the course id. It then optionally adds a reminder, and adds
 * one attendee row per course group member. deleteEvent and queryEventId scan every event and
 * match uid2445 against the course id, so that column is the only link back to the course. A
 * SecurityException from a missing calendar permission is caught and logged, and the caller gets
 * -1, 0, false or no effect.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.createcourse.bean.CalenderInfo;

public class CalendarReminderUtils {

    /**
     * Content URIs of the provider's calendars, events, reminders and attendees tables.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";
    private static String attendeesUri = "content://com.android.calendar/attendees";
    /**
     * Lead time in minutes written into every reminder row.
     */
    private static int reminderMinutes = 10;


    /**
     * Passes through the account id from queryCalendarId and turns any negative result into -1.
     */
    private static int getCalendarId(Context context) {
        int calId = queryCalendarId(context);
        if(calId >= 0) {
            return calId;
        }
        return -1;
    }

    /**
     * Builds "<course name label>:<topic>\n" followed by the localised time string. The time part
     * is the start formatted as yyyy/MM/dd HH:mm, a hyphen, then only HH:mm of the end. An end on
     * a later day therefore shows no date. A null start or end time fails when it is unboxed with
     * longValue().
     */
    public static String buildDescription(CalenderInfo calenderInfo){
        StringBuffer descriptionBuffer = new StringBuffer();
        String courseNameStr = ApplicationWrapper.getInstance().getContext().getString(
                CourseStrings.course_create_course_course_name
        );
        descriptionBuffer.append(courseNameStr + ":");
        descriptionBuffer.append(calenderInfo.getTopic()+ "\n");
        String timeStr = TimeFormatUtil2.formatLocalDate(calenderInfo.getStartTime().longValue(),"yyyy/MM/dd HH:mm") +
                "-" + TimeFormatUtil2.formatLocalDate(calenderInfo.getEndTime().longValue(),"HH:mm");

        String courseTimerStr = ApplicationWrapper.getInstance().getContext().getString(
                CourseStrings.course_create_course_time,timeStr
        );

        descriptionBuffer.append(courseTimerStr);

        String description = descriptionBuffer.toString();

        return description;
    }

    private static void insertAttendees(Context context, Uri eventUri, CalenderInfo calenderInfo){
        ContentValues values = new ContentValues();
        // No members means no attendee rows are written.
        if (calenderInfo.getCourseGroupMemberList() == null || calenderInfo.getCourseGroupMemberList().size() <= 0){
            return;
        }
        // One ContentValues object is reused; each put overwrites the same keys, so every insert
        // carries only the current member's data. In CalendarContract the values 1, 1 and 3 are
        // relationship attendee, type required and status invited.
        for (int i = 0; i < calenderInfo.getCourseGroupMemberList().size();i++){
            values.put("attendeeName",calenderInfo.getCourseGroupMemberList().get(i).getUserNickname());
            values.put("attendeeRelationship",1);
            values.put("attendeeType",1);
            values.put("attendeeStatus",3);
            // The event id is the numeric last path segment of the URI returned by the event
            // insert.
            long eventId = ContentUris.parseId(eventUri);
            values.put("event_id",eventId);
            try {
                context.getContentResolver().insert(Uri.parse(attendeesUri), values);
            } catch (Exception e) {
                AppLogs.LOG.error("CalendarReminderUtils","insertAttendee getContentResolver() insert is " +
                        "error");
            }

        }
    }

    /**
     * 添加日历事件
     */
    public static void addCalendarEvent(Context context, CalenderInfo calenderInfo,boolean phoneAlaramEnable) {
        // A null context returns silently; a null info is logged first.
        if (context == null) {
            return;
        }
        if (calenderInfo == null) {
            AppLogs.LOG.info("CalendarReminderUtils","calendar information does not exist");
            return;
        }
        // Uses the _id of the first row in the calendars table. With no calendar account on the
        // device, nothing is inserted.
        int calId = getCalendarId(context);    //获取日历账户ID
        if(calId < 0)   // 获取账户失败
        {
            AppLogs.LOG.info("CalendarReminderUtils","Failed to get calendar account");
            return;
        }

        try {
            ContentValues event = new ContentValues();
            event.put("calendar_id", calId);  // 插入账户
            event.put("title", calenderInfo.getTopic());
            event.put("description", buildDescription(calenderInfo));
            // The start and end times are epoch milliseconds. The provider needs eventTimezone on
            // insert, so a missing time zone makes the insert fail.
            event.put("dtstart", calenderInfo.getStartTime());
            event.put("dtend", calenderInfo.getEndTime());
            // Stores the course id so that deleteEvent and queryEventId can find this event again.
            event.put("uid2445",calenderInfo.getCourseId());
            event.put("hasAlarm", 1);//设置有闹钟提醒
            event.put("eventTimezone", calenderInfo.getTimeZone());  //时区
            Uri calendarUri = context.getContentResolver().insert(Uri.parse(eventsUri), event);

            // A null URI means the event was not created, so the reminder and attendees are
            // skipped.
            if(calendarUri == null){
                return;
            }

            // 事件提醒的设定
            if (phoneAlaramEnable){ //设置是否允许在本地设置提醒
                ContentValues values = new ContentValues();
                values.put("event_id", ContentUris.parseId(calendarUri));
                //事件提前10分钟提醒
                values.put("minutes", reminderMinutes);
                // Method 1 is the alert reminder method in CalendarContract.Reminders.
                values.put("method", 1);
                // If the reminder insert fails, attendees are skipped as well. When reminders are
                // disabled, attendees are still inserted.
                if (context.getContentResolver().insert(Uri.parse(remindersUri), values)==null) {
                    return;
                }
            }

            insertAttendees(context,calendarUri,calenderInfo);

        } catch (SecurityException e) {
            // Only SecurityException is caught; any other exception, such as one from
            // buildDescription, reaches the caller.
            AppLogs.LOG.error("CalendarReminderUtils","addCalendarEvent SecurityException");
        }
    }

    /**
     * 删除日历事件
     */
    public static boolean deleteEvent(Context context, CalenderInfo calenderInfo){
        // Returns true once a delete has been issued for at least one matching event, whatever row
        // count that delete reported.
        boolean deleteStatus = false;
        if (context == null) {
            return deleteStatus;
        }
        if (calenderInfo == null) {
            AppLogs.LOG.error("CalendarReminderUtils","calendar information does not exist");
            return deleteStatus;
        }

        Cursor eventCursor = null;
        try {
            // Queries every event with no selection and filters by course id in Java while walking
            // the rows.
            eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
            if (eventCursor == null) {
                AppLogs.LOG.error("CalendarReminderUtils", "eventCursor is null");
                return deleteStatus;
            }

            if (eventCursor.getCount() > 0) {
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    // Rows without a uid2445 value are skipped.
                    if (eventCursor.getString(eventCursor.getColumnIndex("uid2445"))!=null){
                        if (eventCursor.getString(eventCursor.getColumnIndex("uid2445")).equals(calenderInfo.getCourseId())) {
                            int id = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                            int rows = context.getContentResolver().delete(deleteUri, null, null);
                            // The scan keeps going after a match, so every event carrying the same
                            // course id is deleted. It stops early only when the delete reports
                            // -1.
                            deleteStatus = true;
                            if (rows == -1) {
                                break;
                            }
                        }
                    }

                }
            }

        } catch (SecurityException e) {
            AppLogs.LOG.error("CalendarReminderUtils","deleteEvent SecurityException");
        } finally {
            // The cursor is closed in finally, on both the early return and the exception path.
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        return deleteStatus;
    }

    /**
     * 检查是否存在日历账户，有则返回账户id，无则返回-1
     */
    private static int queryCalendarId(Context context) {
        // Returns the _id of the first calendars row. It returns -1 for a null cursor, an empty
        // table or a SecurityException.
        int calId = -1;
        Cursor userCursor = null;
        try {
            userCursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
            if (userCursor == null) {
                return calId;
            }

            int count = userCursor.getCount();
            if (count > 0) {
                userCursor.moveToFirst(); // 获取首行数据
                calId = userCursor.getInt(userCursor.getColumnIndex("_id"));
            }
        } catch (SecurityException e) {
            AppLogs.LOG.error("CalendarReminderUtils","checkCalendarAccount SecurityException");
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }

        return calId;
    }

    /**
     * 查询该活动日历id
     */
    public static int queryEventId(Context context, CalenderInfo calenderInfo) {
        // Returns 0 when there is nothing to search with or no match is found. Otherwise it
        // returns the _id of the first event whose uid2445 equals the course id.
        int eventId = 0;
        if (context == null) {
            return eventId ;
        }
        if (calenderInfo == null) {
            return eventId ;
        }

        if (calenderInfo.getCourseId() == null){
            return  eventId;
        }

        try {
            Cursor eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
            if (eventCursor == null) {
                AppLogs.LOG.error("CalendarReminderUtils", "eventCursor is null");
                return eventId;
            }

            if (eventCursor.getCount() > 0) {
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    if (eventCursor.getString(eventCursor.getColumnIndex("uid2445"))!=null){
                        if (eventCursor.getString(eventCursor.getColumnIndex("uid2445")).equals(calenderInfo.getCourseId())) {
                            eventId = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                            break;
                        }
                    }
                }
            }
            eventCursor.close();

        } catch (SecurityException e) {
            AppLogs.LOG.error("CalendarReminderUtils","quireEventId SecurityException");
        }
        return  eventId;
    }

}
