/*
 * Configures an ActionBar so it shows a custom view in place of its stock home icon and title. It
 * does this by inflating a bundled layout, by installing the caller's view, or by filling a
 * two-icon title bar. Where EmuiHelper.hasActionBarEx() reports true, the title and the start and
 * end icons go through ActionBarEx. Otherwise setCustomTitleView falls back to createCustomView
 * and setStartIcon falls back to the stock up affordance, while setEndIcon and setEndDescription
 * do nothing. All methods are static and keep no state.
 */
package com.huawei.sns.ui.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.app.ActionBarEx;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.ui.util.UiUtil;

/**
 * 
 * a util to operate Actionbar
 * 
 */
public class ActionBarUtils {
  /**
   * setup the customview, hide the icon and title
   * 
   * @param actionBar
   *            the Actionbar instance
   * @return the custom view
   */
  public static ViewGroup createCustomView(ActionBar actionBar) {
    // A null bar yields null, and setCustomTitleView relies on that to skip adding its view.
    if (actionBar == null) {
      return null;
    }
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setHomeButtonEnabled(false);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);

    // Inflating with the themed context gives the layout the bar's styling. The null root means
    // the layout's root attributes are not applied as layout params, and the cast requires that
    // root to be a RelativeLayout.
    RelativeLayout customView = (RelativeLayout) LayoutInflater.from(actionBar.getThemedContext())
        .inflate(SnsLayoutRes.sns_actionbar_custom_layout, null);
    // Installed without explicit params, unlike setupTitleBar and setCustomLayout, which pass
    // MATCH_PARENT on both axes.
    actionBar.setCustomView(customView);

    return customView;
  }



  /**
   * setup the titlebar
   * 
   * @param actionBar
   * @param context
   * @param isStartIconOnly
   * @param titleStr
   * @param subTitleStr
   * @param startImgDrawable
   * @param endImgDrawable
   * @param startImgListener
   * @param endImgListener
   * @param bgcolor
   */
  public static void setupTitleBar(ActionBar actionBar, Context context, boolean isStartIconOnly,
      String titleStr, String subTitleStr, Drawable startImgDrawable, Drawable endImgDrawable,
      View.OnClickListener startImgListener, View.OnClickListener endImgListener, int bgcolor) {
    // Inflated from the caller's context rather than from the bar's themed context.
    LayoutInflater actinflater = LayoutInflater.from(context);
    View actionView = actinflater.inflate(SnsLayoutRes.sns_action_bar_not_meui, null);

    // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, and the
    // setters below then restate each flag.
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setHomeButtonEnabled(false);
    actionBar.setDisplayShowHomeEnabled(false);

    UiUtil.setActionBarBackground(actionBar, new ColorDrawable(bgcolor));
    actionBar.setCustomView(actionView, new ActionBar.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    View startView = actionView.findViewById(ResourceIds27.sns_action_bar_start_layout);
    View endView = actionView.findViewById(ResourceIds27.sns_action_bar_end_layout);
    ImageView startImageView = (ImageView) actionView
        .findViewById(ResourceIds27.sns_action_bar_start_icon);
    ImageView endImageView = (ImageView) actionView
        .findViewById(ResourceIds27.sns_action_bar_end_icon);
    TextView titleView = (TextView) actionView.findViewById(ResourceIds27.sns_action_bar_title_one);
    TextView subtitleView = (TextView) actionView
        .findViewById(ResourceIds27.sns_action_bar_title_two);

    // An empty or null title leaves whatever text the layout defines. A non-empty title needs
    // context to be an Activity, because it is cast for fitTextOnLayout, which gets 14 as its
    // maxFontSize argument.
    if (!TextUtils.isEmpty(titleStr)) {
      titleView.setText(titleStr);
      int maxFontSize = 14;
      UiUtil.fitTextOnLayout(titleView, (Activity) context, titleStr, maxFontSize);
    }

    if (!TextUtils.isEmpty(subTitleStr)) {
      subtitleView.setText(subTitleStr);
    }

    // A true isStartIconOnly is the case that shows the end area with its drawable and listener.
    // False sets it GONE, so endImgDrawable and endImgListener are ignored.
    if (isStartIconOnly) {
      endImageView.setImageDrawable(endImgDrawable);
      endView.setVisibility(View.VISIBLE);
      endView.setOnClickListener(endImgListener);
    } else {
      endView.setVisibility(View.GONE);
    }
    // The start icon is applied in both cases, and its listener goes on the whole start layout
    // rather than on the image alone.
    startImageView.setImageDrawable(startImgDrawable);
    startView.setOnClickListener(startImgListener);
  }

  /**
   * set customViewTitle
   * 
   * @param actionBar
   *            actionBar
   * @param customTitleView
   *            customTitleView
   */
  public static void setCustomTitleView(ActionBar actionBar,
      View customTitleView) {
    if (EmuiHelper.hasActionBarEx()) {
      ActionBarEx.setCustomTitle(actionBar, customTitleView);
    } else {
      // createCustomView hides the stock title and returns a freshly inflated container. Its
      // default children are cleared so only customTitleView shows, and addView fails if that view
      // already has a parent.
      ViewGroup viewGroup = ActionBarUtils.createCustomView(actionBar);
      if (viewGroup != null) {
        viewGroup.removeAllViews();
        viewGroup.addView(customTitleView);
      }
    }
  }

  /**
   * set the layout of actionbar
   * 
   * @param actionBar
   *            actionbar
   * @param actionView
   *            layout
   */
  public static void setCustomLayout(ActionBar actionBar,
      RelativeLayout actionView) {
    // Same flag sequence as createCustomView, but the caller's view is installed filling the bar
    // in both directions.
    if (actionBar == null) {
      return;
    }
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setHomeButtonEnabled(false);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setCustomView(
        actionView,
         new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /***
   * setStartIcon
   * 
   * @param actionBar
   *            actionBar
   * @param isVisible
   *            isVisible
   * @param startIcon
   *            startIcon
   * @param listener
   *            listener
   */
  public static void setStartIcon(ActionBar actionBar, boolean isVisible,
      Drawable startIcon, View.OnClickListener listener) {
    if (EmuiHelper.hasActionBarEx()) {
      ActionBarEx.setStartIcon(actionBar, isVisible, startIcon, listener);
    } else {
      // Only the up affordance is turned on here; isVisible, startIcon and listener go unused.
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  /**
   * setEndIcon
   * 
   * @param actionBar
   *            actionBar
   * @param isVisible
   *            isVisible
   * @param endIcon
   *            endIcon
   * @param listener
   *            listener
   */
  public static void setEndIcon(ActionBar actionBar, boolean isVisible,
      Drawable endIcon, View.OnClickListener listener) {
    // No fallback branch exists, so without the extension the end icon is not shown.
    if (EmuiHelper.hasActionBarEx()) {
      ActionBarEx.setEndIcon(actionBar, isVisible, endIcon, listener);
    }
  }

  /**
   * setEndDescription
   * 
   * @param actionBar
   *            actionBar
   * @param description
   *            description
   */
  public static void setEndDescription(ActionBar actionBar,
      CharSequence description) {
    if (EmuiHelper.hasActionBarEx()) {
      ActionBarEx.setEndContentDescription(actionBar, description);
    }
  }

}
