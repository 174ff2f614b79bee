/*
 * Holds a fixed set of public int constants, one per menu name, for other code to reference.
 */
package com.huawei.appgallery.quicknotekit;

public final class SnsMenuIds {
  /**
   * The twelve values rise by one in declaration order. As compile-time constants they are copied
   * into every class that reads them, so a changed value reaches those classes only after they are
   * recompiled.
   */
  public static final int sns_action_bar_assist_detail_menu = 2131623946;
  public static final int sns_action_bar_chatcommon_menu_emui = 2131623947;
  public static final int sns_action_bar_confirm_menu = 2131623948;
  public static final int sns_action_bar_finish_menu_emui = 2131623949;
  public static final int sns_action_bar_friend_detail_menu = 2131623950;
  public static final int sns_action_bar_group_menu_emui = 2131623951;
  public static final int sns_action_bar_group_menu_sdk = 2131623952;
  public static final int sns_action_bar_grouplist_blue_menu = 2131623953;
  public static final int sns_action_bar_qr_texturl_blue_menu = 2131623954;
  public static final int sns_message_action_bar_menu = 2131623955;
  public static final int sns_photo_list_menu = 2131623956;
  public static final int sns_webview_menu = 2131623957;
}
