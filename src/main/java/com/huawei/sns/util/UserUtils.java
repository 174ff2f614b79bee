/*
 * Helpers for classifying accounts, looking up users, gating provider queries and ellipsizing
 * text. The lookups run on TaskExecutor2 and reply with a Message to the given Handler, carrying
 * "isFriend" and, for user lookups, the found user. The two classifiers use different codes:
 * classifyAccount gives 0 numeric, 1 email, 2 other, while getAccountType gives 0 other, 1 email,
 * 2 phone, 3 empty.
 */
package com.huawei.sns.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.ProviderSecurityUtil;
import com.huawei.sns.model.user.User;

public class UserUtils {
    /**
     * A send flag of -1 means none is stored, so the type comes from the account string.
     */
    public static int getUserAccountType(User user) {
        int sendFlag = user.getSendFlag();
        return sendFlag == -1 ? getAccountType(user.getAccount()) : sendFlag;
    }

    /**
     * Every "+" becomes "00" first, so "+123" turns into "00123" and is numeric (0). An email
     * match wins over numeric. Null gives 2, and the empty string gives 0.
     */
    public static int classifyAccount(String str) {
        int i;
        int i2 = 2;
        if (str == null) {
            return 2;
        }
        if (str.startsWith("+")) {
            str = str.replace("+", "00");
        }
        if (StringUtil2.matchesRegex(str, "^\\s*([A-Za-z0-9_-_*]+(\\.[A-Za-z0-9_-_*]+)*@([^\\.]+\\.)+\\w+)\\s*$")) {
            i = 1;
        } else {
            i = 2;
        }
        if (isNumeric(str)) {
            i2 = 0;
        }
        return i == 1 ? i : i2;
    }

    /**
     * Allows zero to 128 digits, so the empty string counts as numeric.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        return StringUtil2.matchesRegex(str, "^[0-9]{0,128}$");
    }

    /**
     * Empty input returns 3 before any pattern runs. Email is tested before phone, and anything
     * else is 0.
     */
    public static int getAccountType(String str) {
        int i;
        String str2;
        if (TextUtils.isEmpty(str)) {
            i = 3;
        } else if (StringUtil2.matchesRegex(str, "^\\s*([A-Za-z0-9_-_*]+(\\.[A-Za-z0-9_-_*]+)*@([^\\.]+\\.)+\\w+)\\s*$")) {
            i = 1;
        } else if (StringUtil2.isPhoneNumber(str)) {
            i = 2;
            str2 = "account type:phone.";
            HwsnsLogger.info("BaseUtils", str2);
            return i;
        } else {
            i = 0;
            str2 = "account type:huaweiID.";
            HwsnsLogger.info("BaseUtils", str2);
            return i;
        }
        str2 = "account type:email.";
        HwsnsLogger.info("BaseUtils", str2);
        return i;
    }

    /**
     * Returns null without querying when isUriAccessible fails, so callers must handle a null
     * cursor.
     */
    public static Cursor queryContentIfAccessible(ContentResolver contentResolver, Context context, Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        if (isUriAccessible(context, uri)) {
            return contentResolver.query(uri, strArr, str, strArr2, str2);
        }
        return null;
    }

    public static boolean isUriAccessible(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        return ProviderSecurityUtil.isTrustedProvider(context, uri);
    }

    /**
     * Logs a fixed message only; the thread and throwable are dropped and nothing is rethrown.
     */
    public static Thread.UncaughtExceptionHandler createUncaughtExceptionHandler() {
        return (thread, th) -> HwsnsLogger.error("BaseUtils", "uncaughtException");
    }

    /**
     * A null handler makes the task return false and send nothing. isFriend is true only when user
     * j exists and its follow flag is 1.
     */
    public static void sendFriendStatus(final int i, final long j, final Handler handler) {
        TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
            @Override // com.huawei.appgallery.quicknotekit.Transformer
            public Boolean transform(Cancellable cancellable) {
                if (handler == null) {
                    return false;
                }
                Message obtainMessage = handler.obtainMessage();
                obtainMessage.what = i;
                Bundle bundle = new Bundle();
                User userWithDetails = UserManager2.getInstance().getUserWithDetails(j);
                boolean z = false;
                if (userWithDetails != null && userWithDetails.getFollowFlag() == 1) {
                    z = true;
                }
                bundle.putBoolean("isFriend", z);
                obtainMessage.setData(bundle);
                handler.sendMessage(obtainMessage);
                return true;
            }
        });
    }

    public static void sendUserLookup(final int i, final String str, final Handler handler) {
        TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
            @Override // com.huawei.appgallery.quicknotekit.Transformer
            public Boolean transform(Cancellable cancellable) {
                User user;
                if (handler == null) {
                    return false;
                }
                Message obtainMessage = handler.obtainMessage();
                obtainMessage.what = i;
                Bundle bundle = new Bundle();
                // Numeric strings are normalized as phone numbers and looked up by name,
                // email-shaped ones by UID, and others through findUser. keyFindUser is added only
                // when a user is found.
                int classifyAccount = UserUtils.classifyAccount(str);
                if (classifyAccount == 0) {
                    user = UserManager2.getInstance().getUserByName(PhoneNumberNormalizer.signPhoneNumber(PhoneNumberNormalizer.normalizePhoneNumber(str)));
                } else if (classifyAccount == 1) {
                    user = UserManager2.getInstance().getUserByUid(str);
                } else {
                    user = UserManager2.getInstance().findUser(str);
                }
                boolean z = false;
                if (user != null && user.getFollowFlag() == 1) {
                    z = true;
                }
                bundle.putBoolean("isFriend", z);
                if (user != null) {
                    bundle.putParcelable("keyFindUser", user);
                }
                obtainMessage.setData(bundle);
                handler.sendMessage(obtainMessage);
                return true;
            }
        });
    }

    /**
     * i is the full width before padding. Empty text leaves the view unchanged, and a width with
     * no room left after padding sets the text unellipsized.
     */
    public static void setEllipsizedText(TextView textView, CharSequence charSequence, int i, TextUtils.TruncateAt truncateAt) {
        if (!TextUtils.isEmpty(charSequence)) {
            float paddingLeft = (float) ((i - textView.getPaddingLeft()) - textView.getPaddingRight());
            if (paddingLeft <= 0.0f) {
                textView.setText(charSequence);
            } else {
                textView.setText(TextUtils.ellipsize(charSequence, textView.getPaint(), paddingLeft, truncateAt));
            }
        }
    }

    /**
     * Spreads the text across textViewArr after the anchor textView is laid out. Each round
     * ellipsizes the remaining text to the anchor's inner width. If the text fits or this is the
     * last view, it is set there and the loop stops; otherwise the piece without its ellipsis is
     * set and the rest moves on. For example, with three views and text about two widths long,
     * views one and two get pieces and view three is untouched.
     */
    public static void ellipsizeAcrossViews(final TextView textView, final CharSequence charSequence, final TextView[] textViewArr) {
        if (!TextUtils.isEmpty(charSequence)) {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    float width = (float) ((textView.getWidth() - paddingLeft) - paddingRight);
                    // The listener is removed only after a positive width, so a zero-width pass
                    // returns early and runs again on the next layout.
                    if (width <= 0.0f) {
                        textView.setText(charSequence);
                        return;
                    }
                    CharSequence remaining = charSequence;
                    int i = 1;
                    while (i < textViewArr.length + 1) {
                        CharSequence ellipsize = TextUtils.ellipsize(remaining, paint, width, TextUtils.TruncateAt.END);
                        if (i == textViewArr.length || !ellipsize.toString().endsWith("…")) {
                            textViewArr[i - 1].setText(ellipsize);
                            textViewArr[i - 1].setVisibility(View.VISIBLE);
                            break;
                        }
                        // Dropping the one-character ellipsis makes the piece end exactly where
                        // the next view's text begins.
                        CharSequence subSequence = ellipsize.subSequence(0, ellipsize.toString().length() - 1);
                        textViewArr[i - 1].setText(subSequence);
                        textViewArr[i - 1].setVisibility(View.VISIBLE);
                        remaining = remaining.subSequence(subSequence.length(), remaining.length());
                        i++;
                    }
                    if (Build.VERSION.SDK_INT >= 16) {
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }
}
