/*
 * Shows a dialog for joining a series course, and can pull a course ID out of clipboard text.
 * showJoinDialog stores the activity and has createDialog build a fresh dialog with a new
 * JoinCourseDialog as its event listener. It then shows the dialog and, 100 ms later, toggles the
 * soft keyboard through showKeyboard. extractCourseId is static and uses none of that state: it
 * reads the clipboard and returns the whole text, a digit run found inside it, or an empty string.
 */
package com.huawei.onlinecourse.impl.service.series;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.ClipBoardUtil;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.JoinDialogShower;
import com.huawei.appgallery.quicknotekit.RuntimeTypeMarker;
import com.huawei.secure.android.common.util.SafeString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * “加入系列课”弹框
 */
@ApiBinding(uri = JoinDialogShower.class)
@RuntimeTypeMarker
public class JoinCourseManager implements JoinDialogShower
{
    /**
     * Set by showJoinDialog and read by createDialog and showKeyboard, so both need an earlier
     * showJoinDialog call with a non-null activity.
     */
    private Activity activity;

    private HwDialogFragment dialog;

    private JoinCourseDialog dialogListener;

    public JoinCourseManager()
    {
    }

    /**
     * 提取系列课Id
     */
    public static String extractCourseId(Context context)
    {
        if (context == null)
        {
            AppLogs.LOG.error("JoinCourseManager", "context cannot be null!");
            return "";
        }
        // 提取剪切板里的文字  进行 预处理  提取到完整的粘贴后的课程ID
        String text = ClipBoardUtil.getClipboardText(context);
        String id = "";
        if (!TextUtils.isEmpty(text))
        {
            // matches() must cover the whole string, so "12345678" is used as it is, while "id
            // 12345678" falls through to the pattern below.
            if (text.matches("[0-9]{7,}"))
            {
                id = text;
            }
            else
            {
                // Greedy .* makes find() pick the last run of 7 to 20 digits that follows a
                // non-digit. For example, "a1234567 b7654321" yields "7654321", while "12345678
                // abc" has no non-digit before its digits and yields "".
                Pattern pattern = Pattern.compile(".*\\D+(\\d{7,20})");
                Matcher matcher = pattern.matcher(text);
                if (matcher.find())
                {
                    String firstSequence = matcher.group(1);
                    id = SafeString.replace(firstSequence, " ", "");
                }
            }
        }
        // Empty when the clipboard is empty or no run qualifies, so callers get "" rather than
        // null.
        return id;
    }

    /**
     * 创建“加入系列课”的弹框
     */
    private void createDialog()
    {
        dialogListener = new JoinCourseDialog(activity);

        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
        builder.setCustomLayoutId(CourseLayoutRes.course_join_course_dialog);
        builder.setCancelable(true);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(dialogListener);
        dialog = builder.build();
    }

    /**
     * 自动唤起键盘
     */
    private void showKeyboard()
    {
        AppLogs.LOG.info("JoinCourseManager", "auto show keyboard");
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state rather than forcing it open.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void showJoinDialog(Activity activity)
    {
        if (activity == null)
        {
            AppLogs.LOG.error("JoinCourseManager", "activity cannot be null!");
            return;
        }
        // Each call replaces the stored activity and, through createDialog, the dialog and
        // listener fields.
        this.activity = activity;
        createDialog();
        if (this.dialog != null)
        {
            this.dialog.show(this.activity.getFragmentManager(), "JoinCourseManager");
            // DialogFragment.show commits a fragment transaction that runs later, so the keyboard
            // toggle is put off by 100 ms. The Handler binds to the calling thread's Looper, so
            // this must run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    showKeyboard();
                }
            }, 100);
        }
    }
}
