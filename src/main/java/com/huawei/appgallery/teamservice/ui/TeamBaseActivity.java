/*
 * Base activity for the team service screens. onCreate hides the title bar, colors the status bar
 * according to useSubbgStyle, which TeamTemplateActivity overrides, and fits the content view to
 * safe insets and display cutouts. onPause clears references that the system InputMethodManager
 * keeps to views of this activity, by reflection on its private fields.
 */
package com.huawei.appgallery.teamservice.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.TeamServiceColorResources;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;

import java.lang.reflect.Field;

class TeamBaseActivity extends SafeFragmentActivity {

    /**
     * Each named field is read by reflection. A View whose context is this activity is set to
     * null, a View from another context stops the loop so the remaining fields stay untouched, and
     * null or non-View values are skipped. For example, if the current root view belongs to this
     * activity but the served view belongs to another one, only the first field is cleared. A
     * missing field or denied access is logged and the next name is tried.
     */
    private void fixInputMethodLeak(Context currentContext) {
        if (currentContext == null) {
            return;
        }
        InputMethodManager ims = (InputMethodManager) currentContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == ims) {
            return;
        }
        TeamService.INSTANCE.info("TeamBaseActivity", "InputMethodManager is able by user !");

        String[] viewArr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field field;
        Object fieldObj;
        for (String view : viewArr) {
            try {
                field = ims.getClass().getDeclaredField(view);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                fieldObj = field.get(ims);
                if (fieldObj instanceof View) {
                    View fieldView = (View) fieldObj;
                    Context fromContext = fieldView.getContext();
                    // 确保InputMethodManager持有的View的Context和当前Context相等
                    if (fromContext == currentContext) {
                        field.set(ims, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不相等的话，直接返回
                        break;
                    }
                }
            } catch (IllegalAccessException ignore) {
                AppStoreLogger.warn("TeamBaseActivity", "fixInputMethodManagerLeak IllegalAccessException");
            } catch (IllegalArgumentException ignore) {
                AppStoreLogger.warn("TeamBaseActivity", "fixInputMethodManagerLeak IllegalArgumentException");
            } catch (NoSuchFieldException ignore) {
                AppStoreLogger.warn("TeamBaseActivity", "fixInputMethodManagerLeak NoSuchFieldException");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only on destroy, so the references are dropped while the
        // activity is in the background.
        fixInputMethodLeak(TeamBaseActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any content is set, which holds because TeamTemplateActivity calls
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (useSubbgStyle()) {
            StatusBarHelper.setupStatusBar(this, TeamServiceColorResources.emui_color_subbg,
                    TeamServiceColorResources.emui_color_subbg);
        } else {
            StatusBarHelper.setupStatusBar(this, TeamServiceColorResources.appgallery_color_appbar_bg,
                    TeamServiceColorResources.emui_white);
        }
        ScreenUiHelper.applyPaddingInsets(findViewById(android.R.id.content));
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        CutoutUtils.enableShortEdges(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The default false passes the app bar background and white colors to setupStatusBar;
     * returning true passes the sub-background color for both.
     */
    public boolean useSubbgStyle() {
        return false;
    }
}
