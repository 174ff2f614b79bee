/*
 * Holds four fixed integer identifiers named for the video and meeting menus.
 */
package com.huawei.appgallery.mediacallui;

public final class MediaMenuIds {
    public static final int media_video_menu = 2131623945;
    public static final int uconference_meeting_menu = 2131623961;
    public static final int uconference_meeting_details_menu = 2131623960;
    public static final int uconference_meeting_attendee_menu = 2131623959;
}
