/*
 * Holds integer resource ids as constants.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds20
{
  public static final int abc_action_bar_embed_tabs = 2131034112;
  public static final int abc_allow_stacked_button_bar = 2131034113;
  public static final int abc_config_actionMenuItemAllCaps = 2131034114;
  public static final int crossuikit_is_ldrtl;
  public static final int hwprogressBar_glowing_enabled = 2131034122;
  public static final int mtrl_btn_textappearance_all_caps = 2131034124;

  static
  {
    // Being set in a static block, this field is not a compile-time constant, so other classes
    // read it at run time instead of inlining it.
    crossuikit_is_ldrtl = 2131034117;
  }
}
