/*
 * Started service that shows a whiteboard annotation layer in its own overlay window. onCreate
 * runs its steps in a fixed order. It first creates the window manager and layout params, then
 * fetches the whiteboard API from the current conference. Next it inflates the overlay, puts a
 * whiteboard view inside it and adds it to the window, and finally wires click listeners to the
 * views and adapters the overlay created. The tool strip and color strip drive the whiteboard view
 * by list position, and tool position 4 stops both annotation and the service. onDestroy dismisses
 * the delete dialog and removes the overlay if it is on screen.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.device.PcModeUtils;
import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.DimensionResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.ColorAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.ToolListAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.AnnotationDeleteDialog;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteBoardView;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.uikit.hwimagebutton.widget.HwImageButton;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WhiteboardService extends Service {

  private static final String logTag = WhiteboardService.class.getSimpleName();

  /**
   * Palette in display order. ColorAdapter positions index straight into this list, so reordering
   * it changes which color each swatch applies. Index 0 is also the default paint color set in
   * addOverlayView.
   */
  private static final List<Integer> paletteColors = new ArrayList<Integer>() {
    {
      add(ConfColorResources.emui_color_8);
      add(ConfColorResources.final_black);
      add(ConfColorResources.final_white);
      add(ConfColorResources.emui_color_6);
      add(ConfColorResources.emui_color_4);
      add(ConfColorResources.emui_accent);
      add(ConfColorResources.emui_color_1);
    }
  };

  /**
   * Created with the service and never reassigned, so the null check in onDestroy always passes.
   */
  private AnnotationDeleteDialog toolDialog = new AnnotationDeleteDialog();

  /**
   * Stays null when no whiteboard API was available, because it is only created in addOverlayView.
   */
  private WhiteBoardView whiteBoardView;

  private WhiteBoardApi whiteBoardApi;

  private WindowManager windowManager;

  /**
   * Created in onCreate before addOverlayView, which then fills in the type, format and
   * orientation.
   */
  private WindowManager.LayoutParams layoutParams;

  /**
   * Also serves as the guard that lets addOverlayView inflate and attach the overlay only once.
   */
  private View rootView;

  private HwImageButton openToolButton;

  private RecyclerView toolListView;

  private RecyclerView colorListView;

  private ToolListAdapter toolListAdapter;

  private ColorAdapter colorListAdapter;

  @SuppressLint("InflateParams")
  private void addOverlayView() {
    // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY; older releases fall back to
    // TYPE_SYSTEM_ALERT.
    if (VERSION.SDK_INT >= VERSION_CODES.O) {
      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
    layoutParams.format = PixelFormat.RGBA_8888;
    // Locks the overlay to the orientation in effect at creation. An undefined orientation leaves
    // screenOrientation at its default.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    if (rootView == null) {
      // Inflated with no parent, because this view becomes the root of its own window.
      rootView = LayoutInflater.from(this).inflate(LayoutRes2.whiteboard_holder, null);
      LinearLayout whiteBoardHolder = rootView.findViewById(QuickNoteViewIds2.container);
      // button to open tool list
      openToolButton = rootView.findViewById(QuickNoteViewIds2.open_tool_list);

      // tool list
      toolListView = rootView.findViewById(QuickNoteViewIds2.tool_list);
      toolListAdapter = new ToolListAdapter(getApplicationContext());
      LinearLayoutManager toolListManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
      toolListView.setLayoutManager(toolListManager);
      toolListView.setAdapter(toolListAdapter);

      // color list
      colorListView = rootView.findViewById(QuickNoteViewIds2.color_list);
      colorListAdapter = new ColorAdapter(getApplicationContext(), paletteColors);
      LinearLayoutManager colorListManger = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
      colorListView.setLayoutManager(colorListManger);
      colorListView.setAdapter(colorListAdapter);

      // Called only after the button and tool list have been looked up, because adjustMargins
      // skips any of them that is still null.
      adjustMargins();

      // immersive sticky, stable full-screen layout, hidden navigation, plus a hidden framework flag
      rootView.setSystemUiVisibility(67114754);

      // Called before windowManager.addView, so whatever the extension call does to these params
      // is in place when the window is added.
      setWindowDisplaySideMode(layoutParams);

      // Without an API, no whiteboard view is created and the root view is never added to the
      // window. onDestroy's isShown check then skips removal.
      if (whiteBoardApi != null) {
        whiteBoardView = whiteBoardApi.createWhiteboardView();
        // Starts with palette index 0, so the paint matches the first swatch.
        whiteBoardView.setPaintColor(ConfColorResources.emui_color_8);
        whiteBoardHolder.addView(whiteBoardView);
        windowManager.addView(rootView, layoutParams);
      } else {
        Logger.e(logTag, "whiteboard is null");
        ClickReporter.report(72, ConfStringResources.conf_annotation_internal_error);
        stopSelf();
      }
    }
  }

  /**
   * adjust margins of buttons if necessary
   */
  private void adjustMargins() {
    // Refreshed first, so the cast-mode flag read on the next line reflects the current state.
    PcModeUtils.getInstance().refreshPcCastMode();
    if (PcModeUtils.getInstance().getPcCastMode()) {
      Context context = getApplicationContext();
      // getDimension returns pixels, and the int cast truncates them; for example, 20dp at density
      // 2.625 gives 52.5, which becomes 52.
      float margin = context.getResources().getDimension(DimensionResources.conference_dp_20);
      int px = (int) margin;

      if (openToolButton != null) {
        // This cast requires the button and the tool list to sit in a ConstraintLayout parent;
        // otherwise it throws ClassCastException.
        ConstraintLayout.LayoutParams openToolLayoutParams =
            (ConstraintLayout.LayoutParams) openToolButton.getLayoutParams();
        openToolLayoutParams.bottomMargin = px;
        // The layout params are set back on the view so the new margin takes effect in layout.
        openToolButton.setLayoutParams(openToolLayoutParams);
      }

      if (toolListView != null) {
        ConstraintLayout.LayoutParams toolListLayoutParams =
            (ConstraintLayout.LayoutParams) toolListView.getLayoutParams();
        toolListLayoutParams.bottomMargin = px;
        toolListView.setLayoutParams(toolListLayoutParams);
      }
    }
  }

  private void fetchWhiteBoardApi() {
    InMeetingMediatorImpl session = InMeetingMediatorImpl.getInstance();
    if (session != null && session.getConference() != null) {
      whiteBoardApi = session.getConference().getWhiteBoardApi();
    } else {
      Logger.e(logTag, "get whiteboard error");
      ClickReporter.report(72, ConfStringResources.conf_annotation_internal_error);
      // stopSelf does not end onCreate. addOverlayView and setupListeners still run, and
      // addOverlayView finds whiteBoardApi still null.
      stopSelf();
    }
  }

  private void setupListeners() {
    openToolButton.setOnClickListener(v -> {
      // Only INVISIBLE opens the tool list. Any other state closes it and also collapses the color
      // list.
      if (toolListView.getVisibility() == View.INVISIBLE) {
        toolListView.setVisibility(View.VISIBLE);
        openToolButton.setImageResource(DrawableResources3.ic_put_away);
        toolListView.requestLayout();
      } else {
        toolListView.setVisibility(View.INVISIBLE);
        colorListView.setVisibility(View.GONE);
        openToolButton.setImageResource(DrawableResources3.ic_unfold);
      }
    });
    // listeners
    toolListAdapter.setOnToolClickListener(position -> {
      // Positions 0 and 2 set whiteboard modes 1 and 3, position 1 toggles the palette, 3 opens
      // the delete menu and 4 ends annotation. Other positions do nothing.
      if (position == 0) {
        whiteBoardView.changeMode(1);
      }
      if (position == 1) {
        // Any state other than GONE, including INVISIBLE, collapses the palette.
        colorListView.setVisibility(colorListView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
      }
      if (position == 2) {
        whiteBoardView.changeMode(3);
      }
      if (position == 3) {
        toolDialog.showDeleteMenu(whiteBoardView, whiteBoardView.getContext());
      }
      if (position == 4) {
        stopAnnotation();
      }
    });
    colorListAdapter.setOnColorClickListener(new ColorAdapter.OnColorClickListener() {

      @Override
      public void onColorClick(int position) {
        // The position indexes paletteColors directly, so the adapter must list the same colors in
        // the same order. The tool icon and the paint color are updated together before the
        // palette closes.
        toolListAdapter.setToolColor(paletteColors.get(position));
        whiteBoardView.setPaintColor(paletteColors.get(position));
        colorListView.setVisibility(View.GONE);
      }
    });
  }

  private void setWindowDisplaySideMode(WindowManager.LayoutParams layoutParams) {
    // Uses its own log tag, separate from the service's logTag.
    String tag = "HwDisplaySafeInsetsUtils";
    try {
      // The extension class is loaded by name. On devices without it, ClassNotFoundException is
      // logged and the overlay is added anyway.
      Class<?> layoutParamsEx = Class.forName("com.huawei.android.view.WindowManagerEx$LayoutParamsEx");
      Constructor constructor = layoutParamsEx.getConstructor(WindowManager.LayoutParams.class);
      Object layoutParamsObj = constructor.newInstance(layoutParams);
      Method method = layoutParamsEx.getMethod("setDisplaySideMode", int.class);
      // Invoked on a wrapper constructed from the given params.
      method.invoke(layoutParamsObj, 1);
    } catch (ClassNotFoundException e) {
      Logger.e(tag, "setWindowDisplaySideMode: class not found");
    } catch (NoSuchMethodException e) {
      Logger.e(tag, "setWindowDisplaySideMode: method not found");
    } catch (IllegalAccessException e) {
      Logger.e(tag, "setWindowDisplaySideMode: illegal access exception");
    } catch (InstantiationException e) {
      Logger.e(tag, "setWindowDisplaySideMode: InstantiationException exception");
    } catch (InvocationTargetException e) {
      Logger.e(tag, "setWindowDisplaySideMode: invocation target exception");
    } catch (Exception e) {
      Logger.e(tag, "setWindowDisplaySideMode: exception");
    }
  }

  private void stopAnnotation() {
    // stopSelf only schedules the stop, so stopAnnotate below still runs during this call.
    this.stopSelf();
    if (whiteBoardApi != null) {
      whiteBoardApi.stopAnnotate();
    } else {
      Logger.e(logTag, "whiteboard is null");
    }
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported; the service only works when started.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Logger.i(logTag, "start whiteboard service");
    // add white board overlay view
    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    layoutParams = new WindowManager.LayoutParams();
    // On API 28 and later, the overlay may extend into display cutouts on the short edges.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      layoutParams.layoutInDisplayCutoutMode =
          WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
    // The order matters. addOverlayView needs whiteBoardApi, and setupListeners needs the button,
    // lists and adapters that addOverlayView creates.
    fetchWhiteBoardApi();
    addOverlayView();
    setupListeners();
  }

  @Override
  public void onDestroy() {
    if (toolDialog != null) {
      // The delete dialog is dismissed first, before the base onDestroy and the window removal.
      toolDialog.dismiss();
    }
    super.onDestroy();
    Logger.i(logTag, "stop whiteboard service");
    if (windowManager != null && rootView != null) {
      // isShown is false for a root view that was never added, for example when no whiteboard API
      // was found. removeView is therefore attempted only for an attached, visible overlay.
      if (rootView.isShown()) {
        windowManager.removeView(rootView);
      }
    }
  }
}
