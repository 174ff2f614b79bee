/*
 * Base view-binding class that exposes the views of one layout as public final fields: a
 * horizontal scroll view, seven LinearLayout panels and twenty-three TextView labels. Its
 * constructor forwards the first three arguments to ViewDataBinding and assigns each remaining
 * view to a field by position. Because many parameters share a type, passing views in the wrong
 * order still compiles but binds the wrong view, so subclasses must keep the exact parameter
 * order.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class QuickNoteBinding3 extends ViewDataBinding {

  public final HorizontalScrollView tabScroll;

  public final LinearLayout leftPanel;

  public final LinearLayout centerPanel;

  public final LinearLayout rightPanel;

  public final LinearLayout topPanel;

  public final LinearLayout middlePanel;

  public final LinearLayout bottomPanel;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final TextView label4;

  public final TextView label5;

  public final TextView label6;

  public final TextView label7;

  public final TextView label8;

  public final TextView label9;

  public final TextView label10;

  public final TextView label11;

  public final TextView label12;

  public final TextView label13;

  public final TextView label14;

  public final TextView label15;

  public final TextView label16;

  public final TextView label17;

  public final TextView label18;

  public final TextView label19;

  public final TextView label20;

  public final TextView label21;

  public final TextView label22;

  public final TextView label23;

  public final LinearLayout footerPanel;

  protected QuickNoteBinding3(Object obj, View view, int i, HorizontalScrollView horizontalScrollView, ImageView imageView, TextView textView, TextView textView2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21, TextView textView22, TextView textView23, TextView textView24, TextView textView25, TextView textView26, LinearLayout linearLayout7) {
    // obj, view and i go to ViewDataBinding unchanged.
    super(obj, view, i);
    this.tabScroll = horizontalScrollView;
    // linearLayout to linearLayout6 fill the left, center, right, top, middle and bottom panels in
    // that order.
    this.leftPanel = linearLayout;
    this.centerPanel = linearLayout2;
    this.rightPanel = linearLayout3;
    this.topPanel = linearLayout4;
    this.middlePanel = linearLayout5;
    this.bottomPanel = linearLayout6;
    // Labels start from textView3: label1 to label12 take textView3 to textView14.
    this.label1 = textView3;
    this.label2 = textView4;
    this.label3 = textView5;
    this.label4 = textView6;
    this.label5 = textView7;
    this.label6 = textView8;
    this.label7 = textView9;
    this.label8 = textView10;
    this.label9 = textView11;
    this.label10 = textView12;
    this.label11 = textView13;
    this.label12 = textView14;
    // From here the mapping moves one further on: label13 to label23 take textView16 to
    // textView26.
    this.label13 = textView16;
    this.label14 = textView17;
    this.label15 = textView18;
    this.label16 = textView19;
    this.label17 = textView20;
    this.label18 = textView21;
    this.label19 = textView22;
    this.label20 = textView23;
    this.label21 = textView24;
    this.label22 = textView25;
    this.label23 = textView26;
    // The seventh LinearLayout, the last parameter, becomes footerPanel.
    this.footerPanel = linearLayout7;
  }
}
