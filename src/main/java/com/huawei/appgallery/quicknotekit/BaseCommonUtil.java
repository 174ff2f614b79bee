/*
 * Static helpers for device, process and window queries: the build display id, vendor SDK level
 * and class-presence checks, foreground and top-activity lookups, status bar toggling, quiet
 * closing, the user-unlock check and a 600 ms repeat-call guard. The level checks read
 * MAGIC_SDK_INT by reflection when HonorMagicUtil.isHonorMagicUi60OrLater() is true, and
 * BuildEx.VERSION.EMUI_SDK_INT otherwise. Status bar changes set or clear the window flag first
 * and then the matching bit on the decor view. The only shared state is the static lastCallTime,
 * which every caller of isCalledRecently in the process updates.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.UserManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.android.os.BuildEx;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class BaseCommonUtil {

    /**
     * Wall-clock time in ms of the last isCalledRecently call. It is 0 until the first call, so
     * that call sees a huge gap and returns false.
     */
    private static long lastCallTime = 0;

    /**
     * 读取 ro.huawei.build.display.id，为空时返回 Build.DISPLAY
     *
     * @return String 版本显示号
     */
    public static String getDisplayId() {
        // With an empty default, a missing property falls through to Build.DISPLAY the same way an
        // empty one does.
        String displayId = SystemPropertiesUtil.get("ro.huawei.build.display.id", "");
        if (TextUtils.isEmpty(displayId)) {
            displayId = Build.DISPLAY;
        }
        return displayId;
    }


    /**
     * 快速判断API等级（当api等级至少为目标等级时，返回true）
     *
     * @param apiLevel 目标等级
     * @return boolean 结果
     */
    private static boolean isApiLevelAtLeast(int apiLevel) {
        // Stays false if reflection fails, so any failure to read MAGIC_SDK_INT reports the level
        // as not reached.
        boolean result = false;

        // The number compared is the vendor SDK integer, not Build.VERSION.SDK_INT.
        // isAtLeastApi11, 14 and 17 therefore test that vendor number against the Android
        // constants 11, 14 and 17.
        if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
            // 利用反射来获取hihonor下的Build类
            try {
                Class<?> build = Class.forName("com.hihonor.android.os.Build$VERSION");
                Field magicSdkIntField = build.getField("MAGIC_SDK_INT");
                // The field is static, so the object passed to get is ignored. A missing class or
                // field ends up in the catch.
                int magicSdkIntVersion = (Integer) magicSdkIntField.get(build);
                result = magicSdkIntVersion >= apiLevel;
            } catch (Exception exception) {
                DriveDocsLogger.error("BaseCommonUtil", "isApiLevelEqualsTo: Exception");
            }

            // hihonor下Build类存在且api等级不低于目标等级时满足条件
            return isClassPresent("com.hihonor.android.os.Build$VERSION") && result;
        } else {
            // huawei下BuildEx类存在且api等级不低于目标等级时满足条件
            return isClassPresent("com.huawei.android.os.BuildEx") && BuildEx.VERSION.EMUI_SDK_INT >= apiLevel;
        }
    }

    /**
     * api等级不小于11则返回true
     * @return boolean
     */
    public static boolean isAtLeastApi11() {
        return isApiLevelAtLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    /**
     * api等级不小于14则返回true
     * @return boolean
     */
    public static boolean isAtLeastApi14() {
        return isApiLevelAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    /**
     * api等级大于等于17则返回true
     * @return boolean
     */
    public static boolean isAtLeastApi17() {
        return isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    /**
     * 判断被测类名是否存在
     *
     * @param testClassName 被测类名字符串
     * @return boolean 结果
     */
    public static boolean isClassPresent(String testClassName) {
        boolean result = true;
        try {
            // forName also initializes the class. Only ClassNotFoundException maps to false; other
            // linkage errors propagate to the caller.
            Class.forName(testClassName);
        } catch (ClassNotFoundException cnfe) {
            result = false;
        }
        return result;
    }

    /**
     * 判断全类名为com.huawei.android.app.ActionBarEx的类是否存在
     *
     * @return 类存在true，否则false
     */
    public static boolean isActionBarExAvailable() {
        return isClassPresent("com.huawei.android.app.ActionBarEx");
    }

    /**
     * The same class-presence check as isActionBarExAvailable, applied to
     * com.huawei.android.app.ActivityManagerEx.
     */
    public static boolean isActivityManagerExAvailable() {
        return isClassPresent("com.huawei.android.app.ActivityManagerEx");
    }

    /**
     * 判断所在应用是否在前端运行
     * @param context 上下文
     * @return 应用是否在前端运行
     */
    public static boolean isAppInForeground(Context context) {
        // context must be non-null because it is not checked here. The ActivityManager and the
        // package name both come from the application context.
        ActivityManager activityManager =
                (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null when no processes are listed; that counts as not
        // in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // A process matches only if its name equals the package name, so a secondary process
            // such as pkg:remote never counts. Its importance must be exactly
            // IMPORTANCE_FOREGROUND.
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * close input stream
     * @param inputStream  inputStream
     */
    public static void closeQuietly(Closeable inputStream) {
        // A null argument is ignored. Only IOException is caught and logged; other runtime
        // exceptions reach the caller.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ioe) {
                DriveDocsLogger.error("BaseCommonUtil", "inputStream close exception.");
            }
        }
    }

    /**
     * 文件是否存在（判空）
     * @param file 文件
     * @return 文件空或不存在则返回false
     */
    public static boolean fileExists(File file) {
        if (file == null) {
            return false;
        }
        return file.exists();
    }

    /**
     * 返回栈顶活动页的类名
     * @param context 上下文
     * @return 类名，获取失败时为空串
     */
    public static String getTopActivityClassName(final Context context) {
        if (context == null) {
            return "";
        }

        try {
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return "";
            }
            // Asks for at most one task, the most recent one, and takes the class name from its
            // topActivity. Any exception, including one from a null topActivity, gives an empty
            // string.
            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
            if (runningTaskInfo == null || runningTaskInfo.isEmpty()) {
                return "";
            }
            return runningTaskInfo.get(0).topActivity.getClassName();
        } catch (Exception e) {
            DriveDocsLogger.error("BaseCommonUtil", "getTopActivityClassName error");
            return "";
        }

    }

    /**
     * 显示状态栏
     *
     * @param activity activity
     */
    public static void showStatusBar(Activity activity) {
        if (activity == null) {
            DriveDocsLogger.error("BaseCommonUtil", "showStatusBar activity is null!");
            return;
        }

        // 取消FLAG_FULLSCREEN标志
        Window window = activity.getWindow();
        if (window == null) {
            DriveDocsLogger.error("BaseCommonUtil", "showStatusBar window is null!");
            return;
        }
        // Clears the window flag first, then the decor view's SYSTEM_UI_FLAG_FULLSCREEN bit. The
        // view's other visibility bits keep their values.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showStatusBarView(getDecorView(window));
    }

    /**
     * 隐藏状态栏
     *
     * @param activity activity
     */
    public static void hideStatusBar(Activity activity) {
        if (activity == null) {
            DriveDocsLogger.error("BaseCommonUtil", "showStatusBar activity is null!");
            return;
        }

        // 设置FLAG_FULLSCREEN标志
        Window window = activity.getWindow();
        if (window == null) {
            DriveDocsLogger.error("BaseCommonUtil", "hideStatusBar window is null!");
            return;
        }
        // Sets the window flag first, then the decor view bit, the reverse of showStatusBar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideStatusBarView(getDecorView(window));
    }

    /**
     * Returns null for a null window. showStatusBarView and hideStatusBarView log that null and
     * return.
     */
    public static View getDecorView(Window window) {
        if (window == null) {
            DriveDocsLogger.error("BaseCommonUtil", "getDecorView window is null");
            return null;
        }
        return window.getDecorView();
    }

    private static void hideStatusBarView(View view) {
        if (view == null) {
            DriveDocsLogger.error("BaseCommonUtil", "hideStatusBar view is null!");
            return;
        }
        // OR adds the fullscreen bit and leaves every other system UI bit as it was.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
        DriveDocsLogger.info("BaseCommonUtil", "hideStatusBar");
    }

    private static void showStatusBarView(View view) {
        if (view == null) {
            DriveDocsLogger.error("BaseCommonUtil", "showStatusBar view is null!");
            return;
        }
        // AND with the complement clears only the fullscreen bit.
        view.setSystemUiVisibility(view.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_FULLSCREEN));
        DriveDocsLogger.info("BaseCommonUtil", "showStatusBar");
    }

    /**
     * Looks up an id-type resource with this name in the system's android package. 0 means there
     * is no such id.
     */
    public static int getIdentifierId(String hnasIdName) {
        int id = 0;
        Resources sysRes = Resources.getSystem();
        if(sysRes != null){
            id = sysRes.getIdentifier(hnasIdName, "id", "android");
        }
        return id;
    }

    public static boolean isUserUnlocked(Context context) {
        try {
            if (context == null) {
                DriveDocsLogger.error("BaseCommonUtil", "isUserUnlocked context null");
                return false;
            }
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // Below API 24 there is no locked state to query, so the user counts as unlocked. A
            // null UserManager, or any other failure inside the try, also returns true; only a
            // null context returns false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                return userManager.isUserUnlocked();
            } else {
                return true;
            }
        } catch (Exception exception) {
            DriveDocsLogger.error("BaseCommonUtil", "isUserUnlocked exception:");
            return true;
        }
    }

    /**
     * 距上次调用是否不超过 600ms
     * 执行后记录本次调用时间
     * @return boolean
     */
    public static boolean isCalledRecently() {
        long nowTimeMillis = System.currentTimeMillis();
        // Example: calls at 10,000 and 10,500 ms give 500 <= 600, so the second returns true. The
        // time is stored on every call, even a repeated one, so calls every 500 ms keep returning
        // true.
        boolean isRepeatedClick = nowTimeMillis - lastCallTime <= 600L;
        lastCallTime = nowTimeMillis;
        return isRepeatedClick;
    }
}
