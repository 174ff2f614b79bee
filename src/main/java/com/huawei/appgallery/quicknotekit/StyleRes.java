/*
 * Style resource ids for compat notification text appearances, notification action widgets and a
 * coordinator layout. They are held as fixed integers and are not looked up at run time.
 */
package com.huawei.appgallery.quicknotekit;

public final class StyleRes {

    public static final int TextAppearance_Compat_Notification = 2132017694;

    public static final int TextAppearance_Compat_Notification_Info = 2132017695;

    public static final int TextAppearance_Compat_Notification_Line2 = 2132017697;

    public static final int TextAppearance_Compat_Notification_Time = 2132017700;

    public static final int TextAppearance_Compat_Notification_Title = 2132017702;

    public static final int Widget_Compat_NotificationActionContainer = 2132018033;

    public static final int Widget_Compat_NotificationActionText = 2132018034;

    public static final int Widget_Support_CoordinatorLayout = 2132018600;

}
