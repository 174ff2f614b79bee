/*
 * Formats meeting numbers for display and sizes two text views that share one row. markInfoLtr
 * copies a ConferenceInfo and rewrites its id and two codes through insertSpaces and then
 * addLtrMark, so the mark sits in front of the grouped digits. removeSpaces and stripLtrMark undo
 * those two steps one at a time. setupEllipsisViews measures both strings and stores maxTextWidth
 * and ellipsisWidth in static fields. It then either sizes the views itself or passes the right
 * text's width to layoutEllipsisPair, which reads those fields and so must run after them.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import com.huawei.appgallery.quicknotekit.DensityUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

public class TextLayoutUtil {

    /**
     * Shown in the left view whenever its own text is dropped; its measured width is kept in
     * ellipsisWidth.
     */
    private static String ellipsis = "...";
    /**
     * Static and shared by all callers; every setupEllipsisViews call overwrites it before
     * layoutEllipsisPair reads it.
     */
    private static int maxTextWidth;
    private static int ellipsisWidth;

    /**
     * 为LTR字符串加上“第一个字符为LTR”的标记，防止出现RTL左右颠倒的问题
     * @param originInfo 原始conf info
     * @return 新conf info
     */
    public static ConferenceInfo markInfoLtr(ConferenceInfo originInfo) {
        if (originInfo == null) {
            return null;
        }
        // The copy and the attendee map come from the original; only the three code fields below
        // are rewritten.
        ConferenceInfo result = originInfo.copyShareInfo();
        result.setAttendeeUserInfoMap(originInfo.getAttendeeUserInfoMap());
        // Spaces are inserted first so the mark is not counted in the three-character groups; a
        // null id becomes "" from insertSpaces and stays "".
        result.setConferenceId(addLtrMark(insertSpaces(originInfo.getConferenceId())));
        result.setChairmanCode(addLtrMark(insertSpaces(originInfo.getChairmanCode())));
        result.setAttendeeCode(addLtrMark(insertSpaces(originInfo.getAttendeeCode())));
        return result;
    }

    public static String addLtrMark(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return origin;
        }
        // U+202A is the Unicode LEFT-TO-RIGHT EMBEDDING control; this check keeps repeated calls
        // from stacking marks.
        if (origin.charAt(0) == '\u202A') {
            // 已经加过了，就不处理了
            return origin;
        }
        return '\u202A' + origin;
    }

    /**
     * 布局省略号左右文字
     * @param left           右侧文字的宽度
     * @param context        当前activity上下文对象
     * @param tvLeft         左侧文本框
     * @param tvRight        右侧文本框
     * @param originName     右侧显示的文字
     * @param hostOriginName 左侧显示的文字
     * @param isHost         是否为与会人
     */
    private static void layoutEllipsisPair(int left, Context context, TextView tvLeft, TextView tvRight, String originName, String hostOriginName, Boolean isHost) {
        int leftWidth;
        // The left argument is the width of the right-hand text, and remainWidth is what is left
        // after it and a dp2px(76) reserve. Example: maxTextWidth 700, left 400 and dp2px(76)
        // returning 228 give 72, which fails against a dp2px(36) of 108, so the else branch shows
        // the ellipsis.
        int remainWidth = maxTextWidth - left - DensityUtil.dp2px(context, 76f);
        // 剩下的空隙不足两个省略号宽度，及不跟随文本框展开时，将左侧设置为省略号宽度
        if (remainWidth > DensityUtil.dp2px(context, 36f) && left <= maxTextWidth) {
            leftWidth = remainWidth;
            // pad大屏或者最大宽度大于800时，右侧文本框使用更大的预留宽度
            if (DeviceUtil.isPad(context) || maxTextWidth > 800) {
                tvRight.setWidth(left + DensityUtil.dp2px(context, 96f));
                if (originName != null && isHost) {
                    // 136 and 50 are subtracted as raw pixels, not through dp2px; isHost is
                    // unboxed only when originName is non-null, so it must be non-null then.
                    leftWidth -= 136;
                } else {
                    leftWidth -= 50;
                }
            } else {
                tvRight.setWidth(left + DensityUtil.dp2px(context, 76f));
            }
            tvLeft.setWidth(leftWidth);
            tvLeft.setText(hostOriginName);
        } else {
            // Fallback: the left view becomes a fixed dp2px(36) ellipsis and the right view takes
            // the rest of maxTextWidth.
            tvLeft.setWidth(DensityUtil.dp2px(context, 36f));
            tvRight.setWidth(maxTextWidth - DensityUtil.dp2px(context, 36f));
            tvLeft.setText(ellipsis);
        }
        tvRight.setText(originName);
    }

    /**
     * Set up views for an ellipsis text view.
     *
     * @param context context
     * @param hostOriginName 最终布局后左侧显示的文字
     * @param originName 最终布局后右侧显示的文字
     * @param tvLeft 左侧文本框
     * @param tvRight 右侧文本框
     * @param isPortrait 判断竖屏还是横屏
     * @param isHost 是否为与会人
     */
    public static void setupEllipsisViews(Context context, String hostOriginName, String originName, TextView tvLeft, TextView tvRight, Boolean isPortrait, Boolean isHost) {
        int textSize = DensityUtil.dp2px(context,16);

        // 计算text长度
        int originNameLength = TextMeasureUtils.measureTextWidth(originName, textSize);
        int hostOriginNameLength = TextMeasureUtils.measureTextWidth(hostOriginName, textSize);
        ellipsisWidth = TextMeasureUtils.measureTextWidth(ellipsis, textSize);

        // 最大显示宽度为屏幕宽度减去两侧预留的宽度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // isPortrait is unboxed and must be non-null; landscape reserves dp2px(131) instead of
        // dp2px(121) from the screen width.
        maxTextWidth = isPortrait ? dm.widthPixels - DensityUtil.dp2px(context,121f) :dm.widthPixels - DensityUtil.dp2px(context,131f);
        // 最终布局后左右文本是否可以全部输出
        if (originNameLength + hostOriginNameLength <= maxTextWidth) {
            // Both widths fit here, so equality means the left text measured 0 and the left view
            // gets a fixed dp2px(24) ellipsis; any other fitting case falls through to
            // layoutEllipsisPair at the end.
            if (originNameLength == maxTextWidth) {
                tvRight.setWidth(maxTextWidth - DensityUtil.dp2px(context,24f));
                tvLeft.setWidth(DensityUtil.dp2px(context,24f));
                tvLeft.setText(ellipsis);
                tvRight.setText(originName);
                return;
            }
        } else {
            // The right text fits on its own but not together with the left text.
            if (originNameLength < maxTextWidth && originNameLength + hostOriginNameLength > maxTextWidth) {
                final int remainMarginGap = 30;
                // Example: maxTextWidth 700, ellipsisWidth 30 and a right width of 650 leave 20,
                // which is within 30, so the left view shrinks to the ellipsis. A right width of
                // 400 leaves 270 and falls through to layoutEllipsisPair.
                if (maxTextWidth - ellipsisWidth - originNameLength <= remainMarginGap) {
                    tvLeft.setWidth(ellipsisWidth);
                    tvRight.setWidth(maxTextWidth - 2 * ellipsisWidth);
                    tvLeft.setText(ellipsis);
                    tvRight.setText(originName);
                    return;
                }
            } else if (originNameLength < maxTextWidth - 2 * ellipsisWidth) {
                layoutEllipsisPair(originNameLength, context, tvLeft, tvRight, originName, hostOriginName, isHost);
                return;
            } else {
                // The right text alone is at least maxTextWidth, so it is capped at maxTextWidth
                // minus one ellipsis and the left view shows only the ellipsis.
                tvRight.setWidth(maxTextWidth - ellipsisWidth);
                tvRight.setText(originName);
                tvLeft.setWidth(ellipsisWidth);
                tvLeft.setText(ellipsis);
                return;
            }
        }
        layoutEllipsisPair(originNameLength, context, tvLeft, tvRight, originName, hostOriginName, isHost);
    }

    public static String insertSpaces(String origin) {
        if (origin == null) {
            return "";
        }
        final int countLimit = 4;
        final char space = ' ';
        // There is one space after each full group of three, so the array holds length + length/3
        // chars and every slot gets filled.
        final int newCnt = origin.length() + origin.length() / (countLimit - 1);
        char[] newArr = new char[newCnt];
        int i = 0;
        int j = 0;
        while(i < origin.length()) {
            newArr[j] = origin.charAt(i);
            j++;
            // j is the count of chars written; j % 4 == 3 right after each third char of a group.
            // Example: "1234" gives "123 4", "123456" gives "123 456 " with a trailing space, and
            // null gives "".
            if (j % countLimit == countLimit - 1) {
                newArr[j] = space;
                j++;
            }
            i++;
        }
        return new String(newArr);
    }

    /**
     * Removes every ASCII space, undoing insertSpaces but leaving any LTR mark; origin must be
     * non-null.
     */
    public static String removeSpaces(String origin) {
        return origin.replace(" ", "");
    }

    /**
     * Removes one leading U+202A as added by addLtrMark; input must be non-null and non-empty,
     * since charAt(0) throws otherwise.
     */
    public static String stripLtrMark(String input) {
        if (input.charAt(0) == '\u202A') {
            // 第一个字符是我们加的LTR标记，需要去掉
            return input.substring(1);
        }
        return input;
    }
}
