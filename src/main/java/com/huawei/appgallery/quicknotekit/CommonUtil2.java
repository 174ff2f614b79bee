/*
 * Static helpers for the course screens: pixel and hint sizing, reflection lookups, directory
 * creation, phone number normalization, account feature checks, video cache setup and start-time
 * checks. initVideoCache takes its cache path from the private getLogDir. isTooEarlyToEnterAt
 * parses a time string before handing off to isTooEarlyToEnter. Several helpers read the
 * application context from ApplicationWrapper instead of taking it as an argument.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.UserProfile;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.videokit.api.MediaInfo;
import com.huawei.appgallery.videokit.api.VideoKitManager;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.ui.util.NationTelCodeUtil;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 通用工具类
 */
public class CommonUtil2 {

    private static String TAG = "CommonUtil";

    /**
     * dp值转成px值
     *
     * @param context 当前上下文
     * @param dp dp值
     * @return px值
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.0, which casts to 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 判断方法是否存在
     *
     * @param objectClass 类
     * @param methodName 函数名
     * @param parameterTypes 参数类型列表
     * @return 存在返回true，否则返回false
     */
    public static Boolean hasMethod(Class<?> objectClass, final String methodName, final Class<?>... parameterTypes) {
        if (objectClass == null) {
            return false;
        }
        if (TextUtils.isEmpty(methodName)) {
            return false;
        }
        try {
            // getMethod finds only public methods, inherited ones included, with exactly this
            // parameter type list, so a non-public method counts as absent.
            objectClass.getMethod(methodName, parameterTypes);
            return true;
        } catch (final NoSuchMethodException exception) {
            Log.e(TAG, "Not such method:" + methodName);
            return false;
        }
    }

    private static String getLogDir() {
        String logDir = null;
        // The folder sits under the external storage root when AppLogger2 asks for it, and under
        // the app's internal files directory otherwise; both paths end in "/Log/".
        if (AppLogger2.useExternalLogDir()) {
            String sdcardpath = SdCardChecker.getRootPath(ApplicationWrapper.getInstance().getContext());
            logDir = sdcardpath + "/Log/";
        } else {
            File dir = ApplicationWrapper.getInstance().getContext().getFilesDir();
            if (dir != null) {
                try {
                    logDir = dir.getCanonicalPath() + "/Log/";
                } catch (IOException e) {
                    AppLogger2.error(TAG, "getAppLog IOException");
                    logDir = "";
                }
            } else {
                // With no internal files directory there is no path, so null is returned before
                // any folder is made.
                return null;
            }
        }
        // An existing folder is reused. Otherwise mkdirs creates it with any missing parents, and
        // null signals that creation failed.
        File folder = new File(logDir);
        if (folder.exists()) {
            return logDir;
        } else {
            if (folder.mkdirs()) {
                return logDir;
            } else {
                return null;
            }
        }
    }

    /**
     * 获取app名称
     *
     * @param context 当前上下文
     * @return app名称
     */
    public static String getAppName(Context context) {
        return context.getString(CourseStringRes.course_app_name_linknow);
    }

    /**
     * 自适应hint文字大小
     *
     * @param editText EditText
     * @param hint hint
     * @param smallestSizeSp 最小字体大小
     */
    public static void autoFitHint(final HwEditText editText, final String hint, final int smallestSizeSp) {
        if (editText == null) {
            return;
        }
        // Posted to the view's queue so the width is read after layout. If the view still has no
        // width when the runnable runs, the hint is left unchanged.
        editText.post(new Runnable() {
            @Override
            public void run() {
                if (editText.getWidth() <= 0) {
                    return;
                }
                if (hint == null || hint.length() == 0) {
                    return;
                }

                // Room for text is the view width minus horizontal padding; for example, 400 px
                // with 16 px padding on each side leaves 368 px.
                int widthOfEditText = editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight();
                float textSize = editText.getTextSize();
                // The view's paint is copied so that shrinking the size while measuring does not
                // change the size the view draws with.
                Paint paint = new Paint();
                paint.set(editText.getPaint());
                Rect bounds = new Rect();
                paint.getTextBounds(hint, 0, hint.length(), bounds);
                int textWidth = bounds.width();
                // The minimum is turned into pixels so it can be compared with getTextSize, which
                // is also in pixels.
                int paintTextSize = UiHelper.spToPx(editText.getContext(), smallestSizeSp);
                // Shrinks one pixel at a time until the hint fits. The floor check runs before the
                // decrement, so with a 36 px minimum and a hint that never fits, the size goes
                // from 36 to 35 and stops there.
                while (textWidth > widthOfEditText) {
                    if (textSize < paintTextSize) {
                        break;
                    }
                    textSize--;
                    paint.setTextSize(textSize);
                    paint.getTextBounds(hint, 0, hint.length(), bounds);
                    textWidth = bounds.width();
                }
                SpannableString spannable = new SpannableString(hint);
                // false means the size is in pixels, matching textSize. The span covers the whole
                // hint, and the size of typed text is not touched.
                AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan((int) textSize, false);
                spannable.setSpan(fontSize, 0, spannable.length(), 33);
                editText.setHint(new SpannedString(spannable));
            }
        });
    }

    /**
     * 设置debug模式
     *
     * @param isDebug boolean
     */
    public static void setDebugMode(boolean isDebug) {
        // The debug flag becomes the video kit's mobile data permission, so debug mode allows
        // playback over mobile data.
        VideoKitManager.setMobileDataAllowed(isDebug);
    }

    /**
     * 检查是否可以直播
     *
     * @param startTime 授课开始时间
     * @return true: 不能直播
     */
    public static boolean isTooEarlyToEnter(long startTime) {
        // The limit is given in minutes and converted to milliseconds. With 30 minutes the limit
        // is 1,800,000 ms, so a start 40 minutes away (2,400,000 ms) shows the toast and returns
        // true. A start exactly 30 minutes away, or one already past, returns false.
        if ((startTime - System.currentTimeMillis()) > (EduIMData.getEarlyEnterMaxTime() * 1000L * 60L)) {
            AppLogs.LOG.error(TAG, "startTime：" + startTime + ",earlyEnterMaxTime" + EduIMData.getEarlyEnterMaxTime());
            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                    ApplicationWrapper.getInstance().getContext().getString(
                    CourseStringRes.course_teacher_can_not_startlive_advance_tips, EduIMData.getEarlyEnterMaxTime()),
                    0).show();
            return true;
        }
        return false;
    }

    /**
     * 判断类是否存在
     *
     * @param className 类名
     * @return 是否存在
     */
    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also loads and initializes the class, so its static initializers run
            // on a successful check.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            AppLogs.LOG.error(TAG, "class Not Found");
            return false;
        }
    }

    /**
     * 获取图片缓存路径
     *
     * @param context 当前上下文
     * @return string 路径
     */
    public static String getPictureCacheDir(Context context) {
        // Unlike getLogDir, this path is under the external cache directory. The folder is created
        // on first use, and null means it could not be.
        String logDir = context.getExternalCacheDir() + "/picture/cache/";
        File folder = new File(logDir);
        if (folder.exists()) {
            return logDir;
        } else {
            if (folder.mkdirs()) {
                return logDir;
            } else {
                return null;
            }
        }
    }

    /**
     * 规范电话号码格式
     *
     * @param contact 电话号码
     * @return 电话号码
     */
    public static String normalizePhoneNumber(String contact) {
        if (contact == null) {
            return "";
        }
        String telCode = NationTelCodeUtil.getInstance().getTelCodeByCountryCode();
        if (TextUtils.isEmpty(telCode)) {
            // 手机号+国家码为空时默认给86
            telCode = "86";
        }
        // Traced with telCode 86: "+86123" becomes "0086123" when its digits start with a known
        // calling code and stays "+86123" otherwise. "86123" becomes "0086123", "00123" is kept,
        // and "123" becomes "0086123".
        if (contact.startsWith("+")) {
            String temp = SafeString.substring(contact, 1);
            if (NationTelCodeUtil.getInstance().isStartsWithTelCode(temp)) {
                contact = "00" + temp;
            }
            return contact;
        } else if (contact.startsWith(telCode)) {
            return "00" + contact;
        } else if (contact.startsWith("00")) {
            return contact;
        }
        return "00" + telCode + contact;
    }

    /**
     * 是否支持录制
     *
     * @return true：支持
     */
    public static boolean isRecordingSupported() {
        ModuleRepository manager = ServiceManager.getManager();
        // Any step may come back empty. With no current user, no profile or no feature list, the
        // answer is false.
        WeLinkUser weLinkUser = manager.lookup("AccountService")
                .create(IWeLinkAuthProvider.class)
                .getCurrentUser();
        if (weLinkUser != null) {
            UserProfile userProfile = weLinkUser.getUserProfile();
            if (userProfile != null) {
                List<String> list = userProfile.getAllowedFeature();
                if (list != null && list.contains("onlineclass.recording")) {
                    AppLogs.LOG.info(TAG, "isSupportRecord: true");
                    return true;
                }
            }
        }
        AppLogs.LOG.info(TAG, "isSupportRecord: false");
        return false;
    }

    /**
     * 转化成bif串
     *
     * @param str 被转化的字符串
     * @return 转化后的字符串
     */
    public static String wrapUnicode(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Adds Unicode direction marks when the text's direction differs from the context, so
        // mixed-direction text does not reorder what surrounds it. Null and empty strings are
        // returned unchanged.
        return BidiFormatter.getInstance().unicodeWrap(str);
    }

    /**
     * 初始化视频播放缓存配置
     */
    public static void initVideoCache() {
        MediaInfo mediaInfo;
        // Both branches set the same cache path and size. Only the WLAN-only branch also sets the
        // WLAN text. The video kit reads the WLAN text as the title, the cache path as the id and
        // the cache size as the duration of its MediaInfo.
        if (AppSettingUtils.isHwOptB()) {
            MediaInfo.MediaInfoBuilder mediaInfoBuilder =
                    new MediaInfo.MediaInfoBuilder();
            mediaInfoBuilder.setTitle(
                    ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.wlan_str));
            mediaInfoBuilder.setId(getLogDir() + "/video/Cache");
            // 40 * 1024 * 1024L is 41,943,040, that is 40 MiB; the long literal makes the whole
            // product a long.
            mediaInfoBuilder.setDuration(40 * 1024 * 1024L);
            mediaInfo = mediaInfoBuilder.build();
        } else {
            MediaInfo.MediaInfoBuilder mediaInfoBuilder =
                    new MediaInfo.MediaInfoBuilder();
            mediaInfoBuilder.setId(getLogDir() + "/video/Cache");
            mediaInfoBuilder.setDuration(40 * 1024 * 1024L);
            mediaInfo = mediaInfoBuilder.build();
        }
        VideoKitManager.initCurrentInfo(mediaInfo);
    }

    /**
     * 机构开关是否开启
     *
     * @return true: 开启
     */
    public static boolean isOrgSwitchOn() {
        // Only the value 1 counts as on; any other value, 0 included, is off.
        return (EduIMData.getOrgSwitch() == 1);
    }

    /**
     * 根据时间字符串检查是否可以直播
     *
     * @param startTime 授课开始时间
     * @return true: 不能直播
     */
    public static boolean isTooEarlyToEnterAt(String startTime) {
        // The string is parsed to epoch milliseconds by TimeFormatUtil2.parseUtcMillis, then the
        // same early-entry check and toast apply.
        return isTooEarlyToEnter(TimeFormatUtil2.parseUtcMillis(startTime));
    }
}
