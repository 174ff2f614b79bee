/*
 * Static helpers for Android UI work: measuring the screen and its status, action and navigation
 * bars, detecting display cutouts, shifting views with margins, shrinking text to fit a measured
 * width, handling focus and the soft keyboard, and starting the add-friend flow. Several helpers
 * reach vendor or hidden platform APIs through reflection and fall back to a default when the
 * lookup fails: 0, false, or the standard API. The text-fitting helpers run from one-shot global
 * layout listeners so widths are read only after layout. They then lower the size step by step and
 * pass the final size to DialogUtils.applyTextFit.
 */
package com.huawei.sns.ui.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.os.BuildEx;
import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.dialog.DialogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class UiUtil {
    private static final String TAG = "UiUtil";

    /**
     * Returns 0 when the real and usable display heights match, or when the manufacturer check
     * passes and the global setting force_fsg_nav_bar is nonzero. Otherwise DensityUtil supplies
     * the bar height.
     */
    public static int getNavigationBarHeight(final Activity activity) {
        if (!hasNavigationBar(activity)) {
            return 0;
        }
        if (Build.MANUFACTURER.equals("Xiaomi")
                && 0 != Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0)) {
            return 0;
        }
        return DensityUtil.getActivityNavigationBarHeight(activity);
    }

    public static int getActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // Returns 0 when the theme does not define actionBarSize; otherwise the dimension is
        // converted to pixels with the current display metrics.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static int dpToPx(Context context, float dp) {
        float f = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px. Truncation goes toward zero, so -1dp at density 1.0
        // gives (int) -0.5, which is 0.
        return (int) (0.5F + dp * f);
    }

    public static int getColor(Context context, int color) {
        return context.getResources().getColor(color);
    }

    /**
     * Types and arguments must agree: both null, or both present with equal lengths; any mismatch
     * throws IllegalArgumentException. A missing method is rethrown as NoSuchMethodException.
     * Access, argument, invocation and any other errors are only logged and yield null, so callers
     * cannot tell a null return from a failed call.
     */
    private static Object invokeMethod(Class<?> classObj, Object receiver, String methodName, Class<?>[] paramsType, Object[] params) throws Exception {
        String errSting;
        if (classObj == null) {
            errSting = "class is null in staticFun";
            throw new IllegalArgumentException(errSting);
        }
        if (paramsType == null) {
            if (params != null) {
                errSting = "paramsType is null, but params is not null";
                throw new IllegalArgumentException(errSting);
            }
        } else if (params == null) {
            errSting = "paramsType or params should be same";
            throw new IllegalArgumentException(errSting);
        } else if (paramsType.length != params.length) {
            errSting = "paramsType len:" + paramsType.length + " should equal params.len:" + params.length;
            throw new IllegalArgumentException(errSting);
        }

        Object obj = null;
        try {
            Method m = classObj.getMethod(methodName, paramsType);

            try {
                return m.invoke(receiver, params);
            } catch (IllegalAccessException e) {
                HwsnsLogger.warn(TAG, "invokeFun IllegalAccessException:");
                return obj;
            } catch (IllegalArgumentException e2) {
                HwsnsLogger.warn(TAG, "invokeFun IllegalArgumentException:");
                return obj;
            } catch (InvocationTargetException e3) {
                HwsnsLogger.warn(TAG, "invokeFun InvocationTargetException:");
                return obj;
            }
        } catch (NoSuchMethodException ex4) {
            throw ex4;
        } catch (Exception ex5) {
            HwsnsLogger.warn(TAG, "invokeFun Exception");
            return obj;
        }
    }

    public static String getUserDisplayName(User user) {
        if (user == null) {
            return null;
        }
        // A null or empty account falls back to the email, which may itself be null.
        if (TextUtils.isEmpty(user.getAccount())) {
            return user.getEmail();
        }
        return user.getAccount();
    }

    public static void setActionBarBackground(ActionBar actionBar, Drawable drawable) {
        // When the vendor class or method is absent, or the call throws, the error is only logged
        // and control reaches the standard setBackgroundDrawable below. The early return skips
        // that standard call on success.
        if (EmuiHelper.isEmui17OrLater()) {
            try {
                Class.forName("com.huawei.android.app.ActionBarEx").getMethod("setAppbarBackground", new Class[]{ActionBar.class, Drawable.class}).invoke(null, new Object[]{actionBar, drawable});
                return;
            } catch (Throwable ex) {
                HwsnsLogger.info(TAG, "setAppbarBackground error");
            }
        }
        actionBar.setBackgroundDrawable(drawable);
    }

    public static void setLayoutInDisplayCutoutMode(Activity activity, int layoutMode) {
        // The field is written only when this version check passes; otherwise the method does
        // nothing.
        if (EmuiHelper.isEmui17OrLater()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            try {
                lp.getClass().getDeclaredField("layoutInDisplayCutoutMode").setInt(lp, layoutMode);
                // Setting the modified attributes back on the window is what makes it apply the
                // new cutout mode.
                activity.getWindow().setAttributes(lp);
            } catch (Throwable ex) {
                HwsnsLogger.warn(TAG, "setLayoutMode error");
            }
        }
    }

    public static void getScreenRealSize(Context context, Point screenSize) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // From API 19 the real size includes system decorations such as the navigation bar. Below
        // that, getSize reports only the area available to the app.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(screenSize);
        } else {
            display.getSize(screenSize);
        }
    }

    /**
     * A null button is ignored. Otherwise the button is disabled and its text is recoloured with
     * the 38 percent black resource.
     */
    public static void disableButton(Context context, Button button) {
        if (button != null) {
            button.setEnabled(false);
            button.setTextColor(context.getResources().getColor(ColorRes3.sns_black_38_percent));
        }
    }

    /**
     * Has three paths. When the NotMindWhenAddFriendByContact preference is set, the verify note
     * is fetched in the background and the friend is added with no dialog. Otherwise a report
     * event is sent first. In overseas regions the contact dialog is then shown with the user's
     * display name. Elsewhere the note is fetched in the background, then either the friend is
     * added directly for a plain user or the add-friend dialog is shown with the note. Each path
     * except the first casts the card to User.
     */
    public static void showAddFriendDialog(Context context, FunctionBaseCardBean card, AddFriendHelper.AddFriendFlowCallback callback) {
        if (UserPreferences.getInstance().getBoolean("NotMindWhenAddFriendByContact", false)) {
            new AsyncTask<Object, Void, String>() {
                @Override
                protected String doInBackground(Object[] params) {
                    // doInBackground runs on a pool thread; onPostExecute returns to the UI
                    // thread, so the friend request and any dialog start there.
                    return AddFriendHelper.getVerifyNote(context, SnsResource.sns_add_friend_input_text);
                }

                @Override
                protected void onPostExecute(String verifyNote) {
                    super.onPostExecute(verifyNote);
                    new AddFriendHelper().addFriend(context, card, callback, verifyNote, false, null);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[0]);
        } else {
            BiLogSender.getInstance().report(context, "661600016", null);
            if (RegionUtils.isOverseas()) {
                DialogHelper.showAddContactDialog(context, callback, card, getUserDisplayName((User) card));
            } else {
                new AsyncTask<Object, Void, String>() {
                    @Override
                    protected String doInBackground(Object[] params) {
                        return AddFriendHelper.getVerifyNote(context, SnsResource.sns_add_friend_input_text);
                    }

                    @Override
                    protected void onPostExecute(String verifyNote) {
                        super.onPostExecute(verifyNote);
                        // A plain user, meaning sex value 0, is added at once; any other user
                        // first sees the dialog prefilled with the note.
                        if (UiUtil.isPlainUser((User) card)) {
                            new AddFriendHelper().addFriend(context, card, callback, verifyNote, false, null);
                        } else {
                            DialogHelper.showAddFriendDialog(context, callback, card, verifyNote);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[0]);
            }
        }
    }

    /**
     * Null inputs are only logged. Otherwise the real screen size is read in the same way as in
     * getScreenRealSize and only its height is used for the margin.
     */
    public static void adjustLayoutTopMargin(Context activity, LinearLayout view, float heightRatio) {
        if (activity == null || view == null) {
            HwsnsLogger.info(TAG, "activity or view is null");
            return;
        }
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(screenSize);
        } else {
            display.getSize(screenSize);
        }
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        HwsnsLogger.info(TAG, "screenHeight: " + screenHeight);
        HwsnsLogger.info(TAG, "screenWidth: " + screenWidth);
        applyTopMargin(activity, view, screenHeight, heightRatio);
    }

    private static void applyTopMargin(Context activity, LinearLayout view, int screenHeight, float heightRatio) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int[] screenCoordinates = new int[2];
        view.getLocationInWindow(screenCoordinates);
        float defaultImageHeight = activity.getResources().getDimension(DimenRes.sns_defalut_image_height);
        // Places the default image's centre at heightRatio of the screen height. Example:
        // screenHeight 2000 and ratio 0.3 give 600; with the view at window y 200 and an image
        // height of 160, the margin is 600 - 200 - 80 = 320. The window position is only
        // meaningful once the view has been laid out.
        int topMarginSize = (int) (((int) (((float) screenHeight) * heightRatio)) - screenCoordinates[1] - (defaultImageHeight / 2.0f));
        HwsnsLogger.info(TAG, "topMarginSize " + topMarginSize);
        // Zero or less means the view already sits at or below the target, so the layout is left
        // untouched.
        if (topMarginSize <= 0) {
            return;
        }
        // Only linear and relative layout params get the new margin; params of any other type are
        // set back unchanged.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).topMargin = topMarginSize;
        }
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = topMarginSize;
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setTopMarginOffset(View v, Activity activity) {
        if (v == null || activity == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Half the combined bar heights, applied below as a negative top margin that pulls the
        // view up. Example: 72 + 168 = 240 gives -120. setMargins also resets the left, right and
        // bottom margins to 0.
        int topMargin = (DensityUtil.getStatusBarHeight(activity) + DensityUtil.getActionBarHeight(activity)) / 2;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, -topMargin, 0, 0);
            v.setLayoutParams(layoutParams);
        }
    }

    private static void focusEditText(EditText editText) {
        if (editText == null) {
            HwsnsLogger.debug(TAG, "editText is null");
            return;
        }
        // Focusable-in-touch-mode has to be set before requestFocus, otherwise the request can
        // fail while the device is in touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static void focusEditTextDelayed(final EditText editText, int delay) {
        if (editText == null) {
            HwsnsLogger.debug(TAG, "editText is null");
            return;
        }
        focusEditText(editText);
        // Each call creates a new Timer, and the keyboard is requested on that timer's thread
        // after delay ms. showSoftInput only proceeds if the field still holds focus at that
        // moment.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                UiUtil.showSoftInput(editText);
            }
        }, (long) delay);
    }

    public static void fitHintTextSize(EditText editText, int editTxetWidth, String hint, Activity activity) {
        if (editText == null) {
            HwsnsLogger.warn(TAG, "editText is null");
            return;
        }
        TextView textView = editText;
        // Measures the field's own hint with its current paint, so the field must already have a
        // hint. The hint argument is only passed on to applyTextFit.
        int hintWidth = (int) Layout.getDesiredWidth(textView.getHint().toString(), 0, textView.getHint().length(), textView.getPaint());
        HwsnsLogger.info(TAG, "editTextWidth=" + editTxetWidth + ",hintWidth=" + hintWidth);
        int i = 15;
        // Tries 15sp down to 9sp, re-measuring after each size. The counter ends one below the
        // last size tried: if the hint fits at 13sp, the sizes 15, 14 and 13 are set and i ends at
        // 12. If the hint already fits, nothing is set and i stays 15. If it never fits, i ends at
        // 8.
        while (hintWidth > editTxetWidth && i >= 9) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
            TextView textView2 = editText;
            hintWidth = (int) Layout.getDesiredWidth(textView2.getHint().toString(), 0, textView2.getHint().length(), textView2.getPaint());
            HwsnsLogger.info(TAG, "i=" + i + ",hintWidth=" + hintWidth);
            i -= 1;
        }
        DialogUtils.applyTextFit(activity, editText, hint, i);
    }

    public static void fitHintOnLayout(final EditText editText, final Activity activity, final String hint) {
        if (editText == null) {
            HwsnsLogger.warn(TAG, "editText is null");
        } else {
            // The width is only known after layout, so fitting waits for the first global layout
            // pass. The usable width is the view width minus its left and right padding.
            editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int left = editText.getPaddingLeft();
                    int right = editText.getPaddingRight();
                    UiUtil.fitHintTextSize(editText, (int) (((float) editText.getWidth()) - ((float) left) - ((float) right)), hint, activity);
                    // The listener removes itself so the fit runs once. Below API 16 only the
                    // older removal method name exists.
                    if (Build.VERSION.SDK_INT >= 16) {
                        editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * A null view or null text is only logged.
     */
    public static void fitTextSize(TextView textView, int desWidth, CharSequence srcText, Activity activity, int minSize) {
        if (textView == null || srcText == null) {
            HwsnsLogger.warn(TAG, "textView or text is null");
            return;
        }
        TextView textView2 = textView;
        int textWidth = (int) Layout.getDesiredWidth(srcText.toString(), 0, srcText.length(), textView2.getPaint());
        // Starts from the size DialogUtils derives from the current pixel size, and steps down by
        // 1 dip while the text is too wide and the size is above minSize. The counter then holds
        // one less than the last size set, and that value goes to applyTextFit. Example: start 20
        // with minSize 14, fitting at 18, gives sizes 20, 19, 18 and passes 17.
        int preTextSize = DialogUtils.computeTextFitSize(activity, textView.getTextSize());
        while (textWidth > desWidth && preTextSize > minSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) preTextSize);
            TextView textView3 = textView;
            textWidth = (int) Layout.getDesiredWidth(srcText.toString(), 0, srcText.length(), textView3.getPaint());
            preTextSize--;
        }
        DialogUtils.applyTextFit(activity, textView, srcText, preTextSize);
    }

    public static void fitTextOnLayout(final TextView textView, final Activity activity, final CharSequence text, final int minSize) {
        if (textView == null) {
            HwsnsLogger.warn(TAG, "textView is null");
        } else {
            // Runs fitTextToWidth once, after the first layout, with minSize as the floor, then
            // removes itself as in fitHintOnLayout.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    UiUtil.fitTextToWidth(textView, text, activity, minSize);
                    if (Build.VERSION.SDK_INT >= 16) {
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    public static void fitTextViewsOnLayout(final TextView nameTextView, final TextView accountTextView, final Activity activity, final CharSequence text, final int minSize) {
        // The listener goes on the name view's observer, or on the account view's if the name view
        // is null. Both views are fitted against the same text, and each removes the listener from
        // its own observer.
        final TextView textView = nameTextView != null ? nameTextView : accountTextView;
        if (textView == null) {
            HwsnsLogger.warn(TAG, "textView is null");
        } else {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private void fitView(TextView textView) {
                    if (textView != null) {
                        UiUtil.fitTextToWidth(textView, text, activity, minSize);
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    HwsnsLogger.info(UiUtil.TAG, "textView is null");
                }

                @Override
                public void onGlobalLayout() {
                    fitView(nameTextView);
                    fitView(accountTextView);
                }
            });
        }
    }

    public static boolean isEnglishLocale() {
        // Any default language code containing "en" counts as English.
        return Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).contains("en");
    }

    private static boolean setHwFloating(Activity activity, Boolean isFloat) {
        try {
            Window win = activity.getWindow();
            HwsnsLogger.info(TAG, "setHwFloating");
            // Returns false only when invokeMethod throws, that is for mismatched arguments or a
            // missing setHwFloating method. A failure inside the call is logged there and still
            // returns true.
            invokeMethod(win.getClass(), win, "setHwFloating", new Class[]{Boolean.TYPE}, new Object[]{isFloat});
            return true;
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, "setHwFloating Exception");
            return false;
        }
    }

    private static boolean isClassExists(String clazz) {
        try {
            // When the class is found, Class.forName also initialises it.
            Class.forName(clazz);
            return true;
        } catch (ClassNotFoundException e) {
            HwsnsLogger.warn(TAG, "The class is not existing: " + clazz);
            return false;
        }
    }

    public static int getSplitLineFlag(Context context) {
        try {
            // Reads the static ActionBar constant by reflection; 0 is returned when the field is
            // missing or unreadable.
            Field mDisplayOpion = ActionBar.class.getField("DISPLAY_HW_NO_SPLIT_LINE");
            return mDisplayOpion.getInt(null);
        } catch (Exception e) {
            HwsnsLogger.info(TAG, "reflect get split_line error");
            return 0;
        }
    }

    public static void showSoftInput(EditText editText) {
        if (editText == null || !editText.isFocused()) {
            HwsnsLogger.debug(TAG, "editText is null or editText.isFocused = false");
            return;
        }
        // Flag 0 asks for no special behaviour; a null or unfocused field is skipped above.
        InputMethodManager m = (InputMethodManager) editText.getContext().getSystemService("input_method");
        m.showSoftInput(editText, 0);
    }

    private static void fitTextToWidth(TextView textView, CharSequence text, Activity activity, int minSize) {
        int left = textView.getPaddingLeft();
        int right = textView.getPaddingRight();
        // Usable width is the view width minus its horizontal padding, for example 600 - 24 - 24 =
        // 552.
        fitTextSize(textView, (int) (((float) textView.getWidth()) - ((float) left) - ((float) right)), text, activity, minSize);
    }

    public static boolean isEmuiSdkAtLeast9() {
        // The class check runs first, so BuildEx.VERSION is only read when that class can be
        // loaded. A missing class or a value below 9 gives false.
        if (!isClassExists("com.huawei.android.os.BuildEx") || BuildEx.VERSION.EMUI_SDK_INT < 9) {
            return false;
        }
        HwsnsLogger.info(TAG, "BuildEx.VERSION.EMUI_SDK_INT = " + BuildEx.VERSION.EMUI_SDK_INT);
        return true;
    }

    public static boolean hasNotch(Activity activity) {
        boolean isNotch = false;
        // On API 28 and later a notch means the decor view's root insets carry a cutout with at
        // least one bounding rect. The insets are null before the view is attached, which gives
        // false. Below API 28 the manufacturer name is matched case-insensitively to a
        // vendor-specific probe; a null or unmatched name gives false.
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutout cutout = null;
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                cutout = windowInsets.getDisplayCutout();
            }
            if (cutout != null) {
                List<Rect> rects = cutout.getBoundingRects();
                if (!(rects == null || rects.isEmpty())) {
                    isNotch = true;
                }
            }
        } else {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) {
                return false;
            }
            if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                return hasNotchHw(activity);
            }
            if (manufacturer.equalsIgnoreCase("vivo")) {
                return hasNotchVivo(activity);
            }
            if (manufacturer.equalsIgnoreCase("xiaomi")) {
                return hasNotchXiaomi(activity);
            }
            if (manufacturer.equalsIgnoreCase("oppo")) {
                return hasNotchOppo(activity);
            }
            return false;
        }
        return isNotch;
    }

    public static boolean isPlainUser(User user) {
        // Null counts as not plain; only a sex value of exactly 0 does.
        return user != null && user.getSex() == 0;
    }

    public static int getFunctionalBlue(Context context) {
        if (EmuiHelper.isEmuiVersionKnown()) {
            return getColor(context, ColorRes3.emui_functional_blue);
        }
        return getColor(context, ColorRes3.emui_functional_blue);
    }

    public static void hideActionBar(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public static int getStatusBarHeight(Context context) {
        try {
            // Finds the hidden status_bar_height id in the internal R$dimen class by reflection,
            // then resolves it to pixels. Any failure returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            return context.getResources().getDimensionPixelSize(Integer.parseInt(c.getField("status_bar_height").get(obj).toString()));
        } catch (RuntimeException e) {
            HwsnsLogger.warn(TAG, "getStatusBarHeight RuntimeException");
            return 0;
        } catch (Exception e2) {
            HwsnsLogger.warn(TAG, "getStatusBarHeight Exception");
            return 0;
        }
    }

    private static boolean hasNotchHw(Activity activity) {
        try {
            // Loads the helper through the activity's class loader and calls its static
            // hasNotchInScreen. Any reflection failure gives false.
            Class<?> HwNotchSizeUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return ((Boolean) HwNotchSizeUtil.getMethod("hasNotchInScreen", new Class[0]).invoke(HwNotchSizeUtil, new Object[0])).booleanValue();
        } catch (ClassNotFoundException e) {
            HwsnsLogger.warn(TAG, "hasNotchHw ClassNotFoundException error");
            return false;
        } catch (NoSuchMethodException e2) {
            HwsnsLogger.warn(TAG, "hasNotchHw NoSuchMethodException error");
            return false;
        } catch (IllegalAccessException e3) {
            HwsnsLogger.warn(TAG, "hasNotchHw IllegalAccessException error");
            return false;
        } catch (InvocationTargetException e4) {
            HwsnsLogger.warn(TAG, "hasNotchHw InvocationTargetException error");
            return false;
        }
    }

    public static int getSecondaryTextColor(Context context) {
        // When the version is known the app's own secondary colour resource is used; otherwise the
        // system resource is used.
        if (EmuiHelper.isEmuiVersionKnown()) {
            return getColor(context, ColorRes3.sns_emui_color_text_secondary);
        }
        return getColor(context, ColorRes3.emui_color_text_secondary);
    }

    public static boolean isInMultiWindow(Activity activity) {
        // Multi-window mode only exists from API 24, so earlier versions report false.
        if (Build.VERSION.SDK_INT >= 24) {
            return activity.isInMultiWindowMode();
        }
        return false;
    }

    private static boolean hasNavigationBar(Activity activity) {
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point realDisplaySize = new Point();
        Point displaySize = new Point();
        // Any difference between the real and usable display heights is treated as a navigation
        // bar. getRealSize needs API 17.
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);
        return realDisplaySize.y != displaySize.y;
    }

    private static boolean hasNotchOppo(Activity activity) {
        // Relies on a vendor system feature being declared to the package manager.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchVivo(Activity activity) {
        try {
            Class<?> FtFeature = Class.forName("android.util.FtFeature");
            // Calls the static isFeatureSupport with the value 32; any reflection failure gives
            // false.
            return ((Boolean) FtFeature.getMethod("isFeatureSupport", Integer.TYPE).invoke(FtFeature, 32)).booleanValue();
        } catch (ClassNotFoundException e) {
            HwsnsLogger.warn(TAG, "hasNotchVIVO ClassNotFoundException error");
            return false;
        } catch (NoSuchMethodException e2) {
            HwsnsLogger.warn(TAG, "hasNotchVIVO NoSuchMethodException error");
            return false;
        } catch (IllegalAccessException e3) {
            HwsnsLogger.warn(TAG, "hasNotchVIVO IllegalAccessException error");
            return false;
        } catch (InvocationTargetException e4) {
            HwsnsLogger.warn(TAG, "hasNotchVIVO InvocationTargetException error");
            return false;
        }
    }

    private static boolean hasNotchXiaomi(Activity activity) {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            // Reads the property through the hidden SystemProperties.getInt with a default of 0.
            // Only a value of exactly 1 counts as a notch.
            return ((Integer) SystemProperties.getMethod("getInt", String.class, Integer.TYPE).invoke(SystemProperties, "ro.miui.notch", 0)).intValue() == 1;
        } catch (ClassNotFoundException e) {
            HwsnsLogger.warn(TAG, "hasNotchXiaoMi ClassNotFoundException error");
            return false;
        } catch (NoSuchMethodException e2) {
            HwsnsLogger.warn(TAG, "hasNotchXiaoMi NoSuchMethodException error");
            return false;
        } catch (IllegalAccessException e3) {
            HwsnsLogger.warn(TAG, "hasNotchXiaoMi IllegalAccessException error");
            return false;
        } catch (InvocationTargetException e4) {
            HwsnsLogger.warn(TAG, "hasNotchXiaoMi InvocationTargetException error");
            return false;
        }
    }

    public static void enableTranslucentStatus(Activity activity) {
        // 67108864 is WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        activity.getWindow().setFlags(67108864, 67108864);
        // After the translucent-status flag, the window is also switched to floating mode through
        // reflection; a failure there is only logged.
        setHwFloating(activity, true);
    }

    public static void showActionBar(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }
}
