/*
 * Link span that sends hwsns and hwid links to an OnSearchItemListener and leaves every other URL
 * to URLSpan's own click handling. It draws links without underline, in the app's accent color and
 * in a typeface created in the constructor.
 */
package com.huawei.sns.ui.widget;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.ui.conversation.OnSearchItemListener;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * SNSUrlSpan
 * 
 */
public class SNSUrlSpan extends URLSpan {
  private static final String TAG = SNSUrlSpan.class.getSimpleName();

  /**
   * Unparcelling gives a plain URLSpan, so the listener and styling are not carried across.
   */
  public static final Parcelable.Creator<URLSpan> CREATOR = new Parcelable.Creator<URLSpan>() {

    @Override
    public URLSpan createFromParcel(Parcel src) {
      return new URLSpan(src);
    }

    @Override
    public URLSpan[] newArray(int size) {
      return new URLSpan[size];
    }
  };

  private Typeface typeface;

  private String url;
  private OnSearchItemListener clickListener;

  /**
   * Constructor
   * 
   * @param url
   *            url
   * @param listener
   *            listener
   */
  public SNSUrlSpan(String url, OnSearchItemListener listener) {
    super(url);
    this.url = url;
    this.clickListener = listener;
    typeface = Typeface.create("HwChinese-medium", Typeface.NORMAL);
  }

  private boolean isHwScheme() {
    if (url == null) {
      return false;
    }

    try {
      // A URL that fails to parse is logged and treated as not matching, so onClick falls back to
      // the default handling.
      URI uri = new URI(url);
      if ("hwsns".equals(uri.getScheme()) || "hwid".equals(uri.getScheme())) {
        return true;
      }
    } catch (URISyntaxException e) {
      HwsnsLogger.warn(TAG, "get exception");
    }

    return false;
  }

  /**
   * onClick
   * 
   * @param widget
   *            widget
   */
  @Override
  public void onClick(View widget) {
    if (isHwScheme()) {
      // A matching link with no listener does nothing on click.
      if (clickListener != null) {
        clickListener.onItemAction(widget, url);
      }
    } else {
      super.onClick(widget);
    }

  }

  /**
   * updateDrawState
   * 
   * @param ds
   *            ds
   */
  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // Runs after super so that URLSpan's underline and color are overridden.
    ds.setUnderlineText(false);
    ds.setColor(AppContext2.getAppContext().getResources().getColor(ColorRes3.appgallery_color_accent));
    ds.setTypeface(typeface);
  }

}
