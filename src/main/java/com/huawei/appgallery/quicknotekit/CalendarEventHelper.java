/*
 * Stores conference meetings as events in the Android calendar provider, putting the conference id
 * in the event column uid2445 so a meeting can be found again. saveCalendarEvent looks the meeting
 * up through queryEventId, then either rewrites the found event with modifyEvent or inserts a new
 * one with addCalendarEvent. updateCalendarEvent instead deletes the matches and reinserts them
 * without a reminder. Each write builds its text with buildEventDescription. All methods are
 * static and share the provider URIs and reminder lead time set in the static block, and lookups
 * and deletions scan every non-deleted event row rather than filtering in the query.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.TextLayoutUtil;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

/**
 * 系统日历接口封装
 */
public class CalendarEventHelper {

    private static final String TAG = "aw0";

    /**
     * Provider URIs are kept as strings and parsed on each use; they and reminderMinutes are
     * assigned only in the static block below.
     */
    private static String calendarsUri;
    private static String eventsUri;
    private static String remindersUri;
    /**
     * The number of minutes before the start at which the inserted reminder fires, set to 10
     * below.
     */
    private static int reminderMinutes;

    static {
        eventsUri = "content://com.android.calendar/events";
        calendarsUri = "content://com.android.calendar/calendars";
        remindersUri = "content://com.android.calendar/reminders";
        reminderMinutes = 10;
    }

    /**
     * Returns the first calendar's _id. When checkCalendarAccount reports -1 (no calendar row,
     * null cursor or SecurityException), it falls back to calendar id 1.
     */
    private static int getCalendarId(Context context) {
        int checkid = CalendarEventHelper.checkCalendarAccount(context);
        if (checkid >= 0) {
            return checkid;
        }
        return 1;
    }

    /**
     * queryEventId returns 0 both when no event matches and when the lookup cannot run (null
     * context or id, no READ_CALENDAR permission, null cursor, SecurityException), so each of
     * those cases ends in an insert with a reminder.
     */
    public static void saveCalendarEvent(Context context, ConferenceInfo conferenceInfo) {
        int id = queryEventId(context, conferenceInfo);
        if (id != 0) {
            modifyEvent(context, conferenceInfo, id);
        } else {
            addCalendarEvent(context, conferenceInfo, true);
        }
    }

    /**
     * Inserts one event row and, when addReminder is true, a reminder row pointing at it. The
     * reminder needs the new event's id, which is parsed from the URI the insert returns, so a
     * null insert result stops before any reminder is written. Any exception is caught and only
     * logged, so callers get no sign of failure.
     */
    public static void addCalendarEvent(Context context, ConferenceInfo conferenceInfo, boolean addReminder) {
        if (context == null) {
            return;
        }
        int calendarId = getCalendarId(context);
        if (calendarId < 0) {
            Logger.e(TAG, "have no calendar account");
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("calendar_id", Integer.valueOf(calendarId));
            contentValues.put("title", conferenceInfo.getTopic());
            contentValues.put("description", buildEventDescription(context, conferenceInfo));
            contentValues.put("dtstart", conferenceInfo.getStartTime());
            contentValues.put("dtend", conferenceInfo.getEndTime());
            // The conference id goes into uid2445, the column that queryEventId, deleteEvent and
            // deleteAllEvents match on.
            contentValues.put("uid2445", conferenceInfo.getConferenceId());
            // hasAlarm is set whether or not a reminder row is added afterwards.
            contentValues.put("hasAlarm", Integer.valueOf(1));
            String timeZoneEvent = conferenceInfo.getTimeZone();

            contentValues.put("eventTimezone", timeZoneEvent);

            Uri insert = context.getContentResolver().insert(Uri.parse(eventsUri), contentValues); // events表插入数据
            if (insert == null) {
                Logger.e(TAG, "add calendar fail not event null");
                return;
            }
            if (addReminder) {
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("event_id", Long.valueOf(ContentUris.parseId(insert)));
                contentValues2.put("minutes", Integer.valueOf(reminderMinutes));
                contentValues2.put("method", Integer.valueOf(1));
                // A null reminder insert just returns, and the event row already inserted is kept.
                if (context.getContentResolver().insert(Uri.parse(remindersUri), contentValues2) == null) {
                    return;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "addCalendarEvent SecurityException:" + e.getMessage());
        }
    }

    /**
     * Rewrites title, description, times and timezone, all taken from conferenceInfo. Only
     * SecurityException is caught; anything else propagates.
     */
    public static boolean modifyEvent(Context context, ConferenceInfo conferenceInfo, int eventId) {
        if (context == null) {
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", conferenceInfo.getTopic());
            contentValues.put("description", buildEventDescription(context, conferenceInfo));
            contentValues.put("dtstart", conferenceInfo.getStartTime());
            contentValues.put("dtend", conferenceInfo.getEndTime());
            contentValues.put("eventTimezone", conferenceInfo.getTimeZone());
            // Targets a single row by appending eventId to the events URI; calendar_id, uid2445
            // and hasAlarm are left as they were.
            Uri updateUri = ContentUris.withAppendedId(Uri.parse(eventsUri), eventId);
            // update returns a row count, so only -1 gives false; an id that matches no row yields
            // 0 and still returns true.
            if (context.getContentResolver().update(updateUri, contentValues, null, null) != -1) {
                return true;
            }
            return false;
        } catch (SecurityException e) {
            Logger.e(TAG, "modifyEvent SecurityException:" + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the _id of the first row the calendars query returns, or -1 when the cursor is null or
     * empty or the query throws SecurityException. The finally block closes the cursor on every
     * path, including the early returns.
     */
    private static int checkCalendarAccount(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
            if (cursor == null) {
                return -1;
            }
            if (cursor.getCount() <= 0) {
                return -1;
            }
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex("_id");
            return cursor.getInt(columnIndex);
        } catch (SecurityException e) {
            Logger.e(TAG, "checkCalendarAccount SecurityException:" + e.getMessage());
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs only when an event already exists (id above 0). It removes every event carrying this
     * conference id, then inserts a fresh one without a reminder, so the new row gets a new _id.
     */
    public static void updateCalendarEvent(Context context, ConferenceInfo conferenceInfo) {
        if (queryEventId(context, conferenceInfo) > 0) {
            deleteEvent(context, conferenceInfo);
            addCalendarEvent(context, conferenceInfo, false);
        }
    }

    /**
     * Deletes every non-deleted event whose uid2445 is non-null, in any calendar, issuing one
     * delete per row while the cursor advances; its SecurityException log reuses the deleteEvent
     * label.
     */
    public static void deleteAllEvents(Context context) {
        if (context == null) {
            return;
        }
        Cursor eventCursor = null;
        try {
            eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, " (deleted != 1)", null, null);
            if (eventCursor == null) {
                Logger.e(TAG, "eventCursor is null");
                return;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String dbIdentifier = eventCursor.getString(eventCursor.getColumnIndex("uid2445"));
                    if (dbIdentifier != null) {
                        int id = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                        context.getContentResolver().delete(deleteUri, null, null);
                    }
                    eventCursor.moveToNext();
                }
            }
        } catch (SecurityException e) {
            Logger.e(TAG, "deleteEvent SecurityException:" + e.getMessage());
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * Deletes each non-deleted event whose uid2445 equals the conference id, so duplicates are all
     * removed. A delete returning -1 stops the scan and returns, and the cursor is still closed by
     * finally.
     */
    public static void deleteEvent(Context context, ConferenceInfo conferenceInfo) {
        if (context == null) {
            return;
        }
        Cursor eventCursor = null;
        try {
            eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, " (deleted != 1)", null, null);
            if (eventCursor == null) {
                Logger.e(TAG, "eventCursor is null");
                return;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String dbIdentifier = eventCursor.getString(eventCursor.getColumnIndex("uid2445"));
                    if (dbIdentifier != null) {
                        if (eventCursor.getString(eventCursor.getColumnIndex("uid2445")).equals(conferenceInfo.getConferenceId())) {
                            int id = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                            if (context.getContentResolver().delete(deleteUri, null, null) == -1) {
                                return;
                            }
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        } catch (SecurityException e) {
            Logger.e(TAG, "deleteEvent SecurityException:" + e.getMessage());
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * Builds five lines joined by System.lineSeparator(): the invitation with the chairman
     * nickname, then topic, time range, meeting type and conference id, each label taken from
     * string resources and followed by ": ". Values are read from the object returned by
     * TextLayoutUtil.markInfoLtr, not from conferenceInfo directly. Media type, start time and end
     * time are unboxed, so each must be non-null.
     */
    public static String buildEventDescription(Context context, ConferenceInfo conferenceInfo) {
        ConferenceInfo markLtrInfo = TextLayoutUtil.markInfoLtr(conferenceInfo);
        String mediaTypeText;
        // Media type 1 selects the audio label; any other value selects the video label.
        if (markLtrInfo.getMediaType().intValue() == 1) {
            mediaTypeText = context.getResources().getString(ConfStringRes.conf_audio);
        } else {
            mediaTypeText = context.getResources().getString(ConfStringRes.conf_type_video);
        }
        StringBuffer stringBuffer = new StringBuffer();
        // The nickname gets two trailing spaces before formatting, and the whole line gets two
        // leading spaces.
        stringBuffer.append("  " + context.getResources().getString(ConfStringRes.conf_invite_join_conf_candle, markLtrInfo.getChairmanNickname() + "  "));
        stringBuffer.append(System.lineSeparator());
        stringBuffer.append(context.getResources().getString(ConfStringRes.conf_theme) + ": ");
        stringBuffer.append(markLtrInfo.getTopic());
        stringBuffer.append(System.lineSeparator());
        stringBuffer.append(context.getResources().getString(ConfStringRes.conf_meeting_time) + ": ");
        stringBuffer.append(QuickNoteDateUtils.formatDateRange(markLtrInfo.getStartTime().longValue(), markLtrInfo.getEndTime().longValue()));
        stringBuffer.append(System.lineSeparator());
        stringBuffer.append(context.getResources().getString(ConfStringRes.conf_type) + ": ");
        stringBuffer.append(mediaTypeText);
        stringBuffer.append(System.lineSeparator());
        stringBuffer.append(context.getResources().getString(ConfStringRes.conf_conference_id) + ": ");
        stringBuffer.append(markLtrInfo.getConferenceId());
        return stringBuffer.toString();
    }

    /**
     * Returns the _id of the first non-deleted event whose uid2445 equals the conference id, or 0
     * when nothing matches or the lookup cannot run. Callers treat 0 as not found:
     * saveCalendarEvent tests != 0 and updateCalendarEvent tests > 0.
     */
    public static int queryEventId(Context context, ConferenceInfo conferenceInfo) {
        int eventId = 0;
        if (context == null || conferenceInfo == null) {
            return 0;
        }
        if (conferenceInfo.getConferenceId() == null) {
            return 0;
        }
        try {
            // checkSelfPermission returns 0 for a granted permission; anything else skips the
            // query and reports not found.
            if (androidx.core.content.PermissionChecker.checkSelfPermission(context, "android.permission.READ_CALENDAR") != 0) {
                Logger.d(TAG, "have no calender permission");
                return 0;
            }
            Cursor eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, " (deleted != 1)", null, null);
            if (eventCursor == null) {
                Logger.e(TAG, "eventCursor is null");
                return 0;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String dbIdentifier = eventCursor.getString(eventCursor.getColumnIndex("uid2445"));
                    if (dbIdentifier != null) {
                        if (eventCursor.getString(eventCursor.getColumnIndex("uid2445")).equals(conferenceInfo.getConferenceId())) {
                            eventId = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                            eventCursor.close();
                            // On a match the cursor is closed here; otherwise it is closed after
                            // the loop.
                            break;
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
            // The isClosed check keeps the matched path, which already closed the cursor inside
            // the loop, from closing it twice.
            if (!eventCursor.isClosed()) {
                eventCursor.close();
            }
        } catch (SecurityException e) {
            // A SecurityException is logged without its message, and the 0 initial eventId is
            // returned.
            Logger.e(TAG, "quireEventId SecurityException:");
        }
        return eventId;
    }
}
