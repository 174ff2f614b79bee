/*
 * Shows the live-class whiteboard as a system overlay window. The window holds a whiteboard view
 * from the current live cast, a horizontal tool menu, a colour palette, a collapse switch and an
 * exit button. Each start command gets the window manager, fresh layout params and the whiteboard
 * API, forces font scale 1, builds and adds the window once, and reattaches the click listeners.
 * Tools change the whiteboard mode, the palette visibility or the annotations; exiting stops the
 * service, and its onDestroy removes the window.
 */
package com.huawei.onlinecourse.impl.liveservice.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.LiveCastController;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteBoardView;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.onlinecourse.impl.liveservice.adapter.WhiteboardColorAdapter;
import com.huawei.onlinecourse.impl.liveservice.adapter.WhiteboardToolAdapter;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LiveAnnotateService extends Service {
    /**
     * Palette colours in display order. A position reported by the colour adapter indexes this
     * list, and the first entry matches the starting paint colour set in addWhiteboardView.
     */
    private static final List<Integer> COLORS = new ArrayList<Integer>() {
        {
            add(CourseColorRes.emui_color_8);
            add(CourseColorRes.appgallery_color_foreground);
            add(CourseColorRes.emui_color_6);
            add(CourseColorRes.emui_color_4);
            add(CourseColorRes.crossuikit_text_color_accent);
            add(CourseColorRes.emui_color_1);
        }
    };

    private WhiteBoardApi whiteBoardApi;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private View rootView;

    private WhiteBoardView whiteBoardView;

    private LinearLayout switchLayout;

    private RecyclerView menuList;

    private WhiteboardToolAdapter menuAdapter;

    private RecyclerView colorList;

    private WhiteboardColorAdapter colorAdapter;

    private LinearLayout exitLayout;

    private HwTextView switchText;

    private HwImageView switchIcon;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CourseLog.LOG.info("LiveAnnotateService", "stop whiteboard service");
        // The view is removed only while it is attached and visible, so a window that was never
        // added is left alone.
        if (windowManager != null && rootView != null && rootView.isShown()) {
            windowManager.removeView(rootView);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CourseLog.LOG.info("LiveAnnotateService", "start whiteboard service");
        // The window manager and layout params are rebuilt on every start, but the window is only
        // created while rootView is null, so later starts do not add it again.
        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Order matters: the whiteboard API must be fetched before addWhiteboardView uses it, the
        // font scale is reset before inflation, and setListeners needs the views that
        // addWhiteboardView finds.
        initWhiteBoardApi();
        resetFontScale();
        addWhiteboardView();
        setListeners();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * stopSelf does not end this start call. The remaining steps still run, and addWhiteboardView
     * skips adding the window because whiteBoardApi stays null.
     */
    private void initWhiteBoardApi() {
        LiveCastController liveCast = LiveCastManager.getInstance().getLiveCast();
        if (liveCast != null) {
            whiteBoardApi = liveCast.getWhiteBoardApi();
        } else {
            CourseLog.LOG.info("LiveAnnotateService", "get WhiteBoardApi error");
            stopSelf();
        }
    }

    /**
     * The listeners are replaced on each start command, so only the latest set is active.
     */
    private void setListeners() {
        switchLayout.setOnClickListener(view -> {
            // INVISIBLE marks the collapsed state. Expanding shows the tool menu and hides the
            // exit button; collapsing also hides the palette and shows the exit button.
            if (menuList.getVisibility() == View.INVISIBLE) {
                menuList.setVisibility(View.VISIBLE);
                exitLayout.setVisibility(View.GONE);
                switchText.setText(CourseStringRes.course_whiteboard_tucked);
                switchIcon.setImageResource(DrawableRes.course_whiteboard_menu_left);
                menuList.requestLayout();
            } else {
                menuList.setVisibility(View.INVISIBLE);
                colorList.setVisibility(View.GONE);
                exitLayout.setVisibility(View.VISIBLE);
                switchText.setText(CourseStringRes.course_whiteboard_expand);
                switchIcon.setImageResource(DrawableRes.course_whiteboard_menu_right);
            }
        });

        menuAdapter.setOnToolClickListener(position -> {
            // Tool positions: 0 sets mode 1, 1 toggles the palette, 2 sets mode 3, 3 deletes every
            // annotation and 4 exits. Any other position does nothing.
            if (position == 0) {
                whiteBoardView.changeMode(1);
            }
            if (position == 1) {
                colorList.setVisibility(colorList.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
            }
            if (position == 2) {
                whiteBoardView.changeMode(3);
            }
            if (position == 3) {
                whiteBoardView.delAllAnnotations();
            }
            if (position == 4) {
                exitWhiteboard();
            }
        });

        exitLayout.setOnClickListener(view -> exitWhiteboard());

        colorAdapter.setOnColorClickListener(position -> {
            // The chosen colour tints the tool menu and becomes the paint colour, then the palette
            // closes.
            menuAdapter.setToolColor(COLORS.get(position));
            whiteBoardView.setPaintColor(COLORS.get(position));
            colorList.setVisibility(View.GONE);
        });
    }

    private void addWhiteboardView() {
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for overlay windows; older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window is locked to the orientation the device has when the window is created.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        // Inflation, sizing and adding happen once per service instance, because rootView is not
        // cleared afterwards.
        if (rootView == null) {
            rootView = LayoutInflater.from(this).inflate(CourseLayoutRes.course_whiteboard_holder, null);
            LinearLayout annotateLayout = (LinearLayout)rootView.findViewById(CourseIdRes.whiteboard_container);
            switchLayout = (LinearLayout)rootView.findViewById(CourseIdRes.ll_whiteboard_switch);
            // Stays 0 in portrait, so the tool adapter gets no computed item width there.
            int itemWidth = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                final int divideFactor = 6;
                RelativeLayout menuLayout = (RelativeLayout)rootView.findViewById(CourseIdRes.ll_whiteboard_menu_layout);
                ViewGroup.LayoutParams params = menuLayout.getLayoutParams();
                double width = 0.6;
                // The menu width is 60% of the available width. The item width is that width minus
                // one margin dimension, split into six parts, and the switch gets the same width.
                // For example, 2000 px available gives 1200, and a 60 px margin gives (1200 - 60)
                // / 6 = 190 px per item.
                params.width = (int)(ScreenUiHelper.getAvailableWidth(
                        ApplicationWrapper.getInstance().getContext().getApplicationContext())
                        * width);
                params.height = (int)ApplicationWrapper.getInstance()
                        .getContext()
                        .getApplicationContext()
                        .getResources()
                        .getDimension(CourseDimenRes.course_whiteboard_height);
                menuLayout.setLayoutParams(params);
                itemWidth = (params.width - (int)ApplicationWrapper.getInstance()
                        .getContext()
                        .getApplicationContext()
                        .getResources()
                        .getDimension(CourseDimenRes.course_job_selector_group_item_image_margin)) / divideFactor;
                ViewGroup.LayoutParams lp = switchLayout.getLayoutParams();
                lp.width = itemWidth;
                lp.height = (int)ApplicationWrapper.getInstance()
                        .getContext()
                        .getApplicationContext()
                        .getResources()
                        .getDimension(CourseDimenRes.course_whiteboard_height);
                switchLayout.setLayoutParams(lp);
            }
            switchText = (HwTextView)rootView.findViewById(CourseIdRes.tv_switch);
            exitLayout = (LinearLayout)rootView.findViewById(CourseIdRes.ll_whiteboard_exit);
            switchIcon = (HwImageView)rootView.findViewById(CourseIdRes.iv_whiteboard_switch);

            menuList = (RecyclerView)rootView.findViewById(CourseIdRes.rv_whiteboard_menu_list);
            menuAdapter = new WhiteboardToolAdapter(getApplicationContext(), itemWidth);
            LinearLayoutManager menuLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            menuList.setLayoutManager(menuLayoutManager);
            menuList.setAdapter(menuAdapter);

            colorList = (RecyclerView)rootView.findViewById(CourseIdRes.rv_whiteboard_color_list);
            colorAdapter = new WhiteboardColorAdapter(getApplicationContext(), COLORS);
            LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false);
            colorList.setLayoutManager(colorLayoutManager);
            colorList.setAdapter(colorAdapter);

            // hide navigation, sticky immersive full-screen layout
            int uiFlags = 67114754;
            rootView.setSystemUiVisibility(uiFlags);
            // The LayoutParamsEx class is looked up by name, built around layoutParams and asked
            // for side display mode 1 before the window is added. The class name depends on the UI
            // version. Any failure is only logged, and the window is still added without it.
            try {
                String layoutParamsExCls = "com.huawei.android.view.WindowManagerEx$LayoutParamsEx";
                if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                    layoutParamsExCls = "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx";
                }
                Class layoutParamsEx = Class.forName(layoutParamsExCls);
                Constructor constructor = layoutParamsEx.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObject = constructor.newInstance(layoutParams);
                int landscapeScreenDisplayMode = 1;
                Method method = layoutParamsEx.getMethod("setDisplaySideMode", Integer.TYPE);
                method.invoke(layoutParamsExObject, landscapeScreenDisplayMode);
            } catch (ClassNotFoundException e) {
                CourseLog.LOG.info("LiveAnnotateService", "setWindowDisplaySideMode: class not found");
            } catch (NoSuchMethodException e) {
                CourseLog.LOG.info("LiveAnnotateService", "setWindowDisplaySideMode: method not found");
            } catch (IllegalAccessException e) {
                CourseLog.LOG.info("LiveAnnotateService", "setWindowDisplaySideMode: illegal access exception");
            } catch (InstantiationException e) {
                CourseLog.LOG.info("LiveAnnotateService", "setWindowDisplaySideMode: InstantiationException exception");
            } catch (InvocationTargetException e) {
                CourseLog.LOG.info("LiveAnnotateService", "setWindowDisplaySideMode: invocation target exception");
            } catch (Exception e) {
                CourseLog.LOG.info("LiveAnnotateService", "setWindowDisplaySideMode: exception");
            }

            // The window is added only once a whiteboard view exists. Without the API, the views
            // stay inflated but are never attached, and the service stops.
            if (whiteBoardApi != null) {
                whiteBoardView = whiteBoardApi.createWhiteboardView();
                // This is the same colour as COLORS.get(0), so the first palette entry matches the
                // starting paint.
                whiteBoardView.setPaintColor(CourseColorRes.emui_color_8);
                annotateLayout.addView(whiteBoardView);
                windowManager.addView(rootView, layoutParams);
            } else {
                CourseLog.LOG.info("LiveAnnotateService", "whiteboard is null");
                stopSelf();
            }
        }
    }

    /**
     * stopSelf leads to onDestroy, which removes the overlay window; stopAnnotate ends annotation
     * on the live cast, and the view reference is dropped.
     */
    private void exitWhiteboard() {
        stopSelf();
        ToastHelper.showResToast(this, CourseStringRes.course_whiteboard_close_tip);
        if (whiteBoardApi != null) {
            whiteBoardApi.stopAnnotate();
            whiteBoardView = null;
        } else {
            CourseLog.LOG.info("LiveAnnotateService", "whiteboard is null");
        }
    }

    /**
     * Forces font scale 1 on this service's resources so overlay text ignores the system font-size
     * setting. It runs before inflation so that the new views use it.
     */
    public void resetFontScale() {

        Resources res = getResources();

        Configuration config = res.getConfiguration();

        float fontScale = 1;

        config.fontScale = fontScale;

        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
