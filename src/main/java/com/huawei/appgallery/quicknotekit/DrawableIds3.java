/*
 * Drawable resource ids as int constants. abc_vector_test is assigned in the static block, so it
 * is not a compile-time constant and callers read its value when the class loads.
 */
package com.huawei.appgallery.quicknotekit;

public final class DrawableIds3 {
   public static final int abc_vector_test;
   public static final int notification_action_background = 2131233340;
   public static final int notification_bg = 2131233341;
   public static final int notification_bg_low = 2131233342;
   public static final int notification_bg_low_normal = 2131233343;
   public static final int notification_bg_low_pressed = 2131233344;
   public static final int notification_bg_normal = 2131233345;
   public static final int notification_bg_normal_pressed = 2131233346;
   public static final int notification_icon_background = 2131233347;
   public static final int notification_template_icon_bg = 2131233348;
   public static final int notification_template_icon_low_bg = 2131233349;
   public static final int notification_tile_bg = 2131233350;
   public static final int notify_panel_notification_icon_bg = 2131233351;

   static {
      abc_vector_test = 2131230967;
   }
}
