/*
 * Base activity that registers itself with the activity stack manager on create and removes itself
 * on finish and destroy. Menu preparers waiting in a list run once against the options menu when
 * it is created, after which the list is emptied. The menu key is swallowed. On pause it frees
 * Glide's memory cache when the app has left the foreground and cancels any toast; on resume it
 * brings a recorded task to the front. The onPostPause and onAfterResume hooks let subclasses act
 * last in each step. On destroy it clears input method references that still point at this
 * activity's views.
 */
package com.huawei.appgallery.foundation.ui.framework.activity;

import com.huawei.appgallery.quicknotekit.AppStateUtils;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ActivityStackManager;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appmarket.framework.activity.ActivityMarker;
import com.huawei.appmarket.framework.activity.MenuPreparer;
import com.huawei.appmarket.framework.activity.SecureActivity;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AbstractBaseActivity<T extends Protocol> extends SecureActivity<T> implements ActivityMarker {
    /**
     * Set when the options menu is created; it is null until then.
     */
    protected Menu optionsMenu;
    private boolean topBarHidden = false;
    /**
     * Preparers for the options menu; each runs once when the menu is created and is then
     * discarded.
     */
    private List<MenuPreparer> menuCallbacks = new ArrayList();

    public AbstractBaseActivity() {
    }

    public static Activity getCurrentActivity() {
        return AppStateUtils.getCurrentActivity();
    }

    public static String getSelfUpgradeAction() {
        // Built from the package name, so com.example.app gives
        // "com.example.app.action.SELF_UPGRADE".
        return ApplicationWrapper.getInstance().getContext().getPackageName() + ".action.SELF_UPGRADE";
    }

    public static void setCurrentActivity(Activity activity) {
        ActivityInitializer.setCurrentActivity(activity);
    }

    /**
     * Clears the input method manager's private view fields when they point at views of the given
     * context, so the manager does not keep a destroyed activity reachable.
     */
    private void fixInputMethodManagerLeak(Context context) {
        if (context != null) {
            InputMethodManager manager = (InputMethodManager)context.getSystemService("input_method");
            if (manager != null) {
                String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
                String[] names = fieldNames;
                int count = fieldNames.length;

                // Fields are checked in array order; a missing or inaccessible field is only
                // logged, and the loop moves on to the next one.
                for(int i = 0; i < count; ++i) {
                    String fieldName = names[i];

                    try {
                        Field field = manager.getClass().getDeclaredField(fieldName);
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }

                        Object value = field.get(manager);
                        if (value != null && value instanceof View) {
                            View view = (View)value;
                            // Only views created with this exact context are cleared; the early
                            // return below also skips every field after the one that matched
                            // another context.
                            if (view.getContext() == context) {
                                field.set(manager, (Object)null);
                            } else {
                                // the view belongs to another context, leave the manager untouched
                                return;
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        AppLogger2.warning("AbstractBaseActivity", "fixInputMethodManagerLeak IllegalArgumentException");
                    } catch (IllegalAccessException e) {
                        AppLogger2.warning("AbstractBaseActivity", "fixInputMethodManagerLeak IllegalAccessException");
                    } catch (NoSuchFieldException e) {
                        AppLogger2.warning("AbstractBaseActivity", "fixInputMethodManagerLeak NoSuchFieldException");
                    }
                }
            }
        }

    }

    public boolean isTopBarHidden() {
        return this.topBarHidden;
    }

    protected void onPostPause() {
    }

    protected void onAfterResume() {
    }

    @Override
    public void finish() {
        ActivityStackManager.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cleanup runs after super.onDestroy, once the activity is already torn down, so no
        // live view loses its input method link.
        ActivityStackManager.getInstance().removeActivity(this);
        this.fixInputMethodManagerLeak(this);
        this.menuCallbacks.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        this.optionsMenu = menu;
        Iterator iterator = this.menuCallbacks.iterator();

        while(iterator.hasNext()) {
            MenuPreparer preparer = (MenuPreparer)iterator.next();
            preparer.prepareMenu(this.optionsMenu);
        }

        // Cleared after the loop so a preparer is never applied twice if the menu is created
        // again.
        this.menuCallbacks.clear();
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here and never reaches the framework, so no default menu
        // handling happens.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            AppLogger2.info("AbstractBaseActivity", this.getClass().getSimpleName() + ", event" + ".getKeyCode() == " + "KeyEvent" + "." + "KEYCODE_MENU");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Memory is freed only when the whole app is in the background, not when moving between
        // this app's own activities.
        if (!UiHelper.isAppInForeground(this)) {
            AppLogger2.info("AbstractBaseActivity","Glide clearMemory");
            Glide.get(this).clearMemory();
        }
        ToastHelper.cancelToast();
        this.onPostPause();
    }

    @Override
    protected void onResume() {
        AppLogger2.info("AbstractBaseActivity","onResume " + this.getClass().getName());
        super.onResume();
        // Runs before onAfterResume, so subclass resume work sees the task already reordered.
        TaskFrontHelper.bringTaskToFront(this);
        this.onAfterResume();
    }

    public void setTopBarHidden(boolean topBarHidden) {
        this.topBarHidden = topBarHidden;
    }
}
