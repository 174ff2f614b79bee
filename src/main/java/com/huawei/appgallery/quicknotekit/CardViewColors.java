/*
 * Exposes the four card view color resource ids from R.color as constants, so other code can reach
 * them through this class.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Card view color resource ids.
 */
public final class CardViewColors {
  public static final int cardview_dark_background = R.color.cardview_dark_background;

  public static final int cardview_light_background = R.color.cardview_light_background;

  public static final int cardview_shadow_end_color = R.color.cardview_shadow_end_color;

  public static final int cardview_shadow_start_color = R.color.cardview_shadow_start_color;

}
