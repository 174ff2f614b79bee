/*
 * Static helpers for the homework screens: they build rounded card backgrounds, format sizes,
 * times and fractions, test whether an EditText can scroll, and turn server attachment records
 * into list items. The three public background builders share createRoundedBackground and differ
 * only in their eight-value corner array. buildAttachmentItems sorts the caller's attachment list
 * in place. It then appends one HomeworkItemBean per usable file to the second list, taking the
 * size text from formatFileSize. getDeviceName falls back to joinNonEmpty when no cached extra
 * value is set.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.EditText;

import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.DeviceUtil3;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.hmf.services.internal.b;
import com.huawei.hms.android.HwBuildEx;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.secure.android.common.util.SafeStringBuilder;

import java.net.URLDecoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CourseUiUtils {

    /**
     * Any Throwable raised while reading HwBuildEx.VERSION.EMUI_SDK_INT is logged and mapped to 0,
     * so isEmuiAtLeast21 then returns false instead of failing.
     */
    private static int getEmuiVersion() {
        int emuiVersion;
        try {
            emuiVersion = HwBuildEx.VERSION.EMUI_SDK_INT;
        } catch (Throwable e) {
            CourseLog.LOG.error("Utils", "can't get emui code.");
            emuiVersion = 0;
        }
        return emuiVersion;
    }

    /**
     * GradientDrawable takes corner radii as four x/y pairs in the order top-left, top-right,
     * bottom-right, bottom-left, so the array must hold eight values.
     */
    private static GradientDrawable createRoundedBackground(int color, float[] cornerRadii) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(color);
        background.setCornerRadii(cornerRadii);
        return background;
    }

    public static boolean isEmuiAtLeast21() {
        return getEmuiVersion() >= 21;
    }

    public static GradientDrawable createAllCornersBackground(Context context) {
        // The card radius is read as whole pixels and widened to float, and all four corner pairs
        // get that same value.
        float radius = context.getResources().getDimensionPixelSize(CourseDimenRes.emui_corner_radius_card);
        return createRoundedBackground(context.getColor(CourseColorRes.emui_card_panel_bg),
            new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    public static GradientDrawable createTopRoundedBackground(Context context) {
        // Only the first four entries, the top-left and top-right pairs, get the radius, so the
        // bottom corners stay square.
        float rc = context.getResources().getDimensionPixelSize(CourseDimenRes.emui_corner_radius_card);
        return createRoundedBackground(context.getColor(CourseColorRes.emui_card_panel_bg),
            new float[]{rc, rc, rc, rc, 0f, 0f, 0f, 0f});
    }

    public static GradientDrawable createBottomRoundedBackground(Context context) {
        // This mirrors the top variant: only the bottom-right and bottom-left pairs are rounded.
        float radius = context.getResources().getDimensionPixelSize(CourseDimenRes.emui_corner_radius_card);
        return createRoundedBackground(context.getColor(CourseColorRes.emui_card_panel_bg),
            new float[]{0f, 0f, 0f, 0f, radius, radius, radius, radius});
    }

    public static String formatFileSize(long size) {
        return Formatter.formatShortFileSize(b.b().getApplicationContext(), size);
    }

    public static String formatUtcTime(long time, String pattern) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe. Forcing
        // UTC makes the text independent of the device zone, so time 0 with pattern "HH:mm" always
        // gives "00:00".
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    public static String formatFraction(Context context, int dividend, int divisor) {
        // In a right-to-left language the two operands swap places in the string, so 3 and 10 give
        // "10/3". Each number goes through NumberFormat, so the locale's digits and grouping
        // apply.
        boolean isRtl = HomeworkFileUtil.isRtlLanguage(context);
        final String separator = "/";
        return NumberFormat.getInstance().format(isRtl ? divisor : dividend) + separator
            + NumberFormat.getInstance().format(isRtl ? dividend : divisor);
    }

    public static String toFullIsoTime(String isoTime) {
        final String endSuffix = ".000Z";
        // Empty input, or input that already contains ".000Z", returns null. Otherwise the final
        // character is dropped whatever it is and ".000Z" is appended, so "12:00:00Z" becomes
        // "12:00:00.000Z".
        if (!TextUtils.isEmpty(isoTime) && !isoTime.contains(endSuffix)) {
            return new StringBuilder(SafeStringBuilder.substring(new StringBuilder(isoTime), 0, isoTime.length() - 1))
                .append(endSuffix)
                .toString();
        }
        return null;
    }

    public static String joinNonEmpty(String first, String second) {
        // If either part is empty, first is returned unchanged, so a null first gives null. "zh"
        // and "CN" give "zh-CN".
        return (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) ? first : first + '-' + second;
    }

    public static void buildAttachmentItems(List<AttachmentBean> attachmentBeans, List<HomeworkItemBean> contentDataBeans,
                                            Context context) {
        if (contentDataBeans == null || context == null) {
            CourseLog.LOG.error("handleFiles", "contentDataBeans or context is null");
        }

        if (!ListUtils.isListEmpty(attachmentBeans)) {
            // The subtraction comparator orders by ascending display order, and it reorders the
            // caller's list itself.
            Collections.sort(attachmentBeans, (o1, o2) -> o1.getDisplayOrder() - o2.getDisplayOrder());
            for (AttachmentBean resource : attachmentBeans) {
                HomeworkItemBean contentDataBean = new HomeworkItemBean();
                String fileName = resource.getOriginName();
                try {
                    // The name is decoded as URL-encoded UTF-8. If decoding throws, the raw name
                    // is kept and processing continues.
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (Exception e) {
                    CourseLog.LOG.error("handleFiles", "fileName is decode fail!!!");
                }

                if (TextUtils.isEmpty(fileName)) {
                    CourseLog.LOG.debug("handleFiles", "file name is null");
                    continue;
                }

                int fileNameIndex = fileName.lastIndexOf(".");
                // A result of 0 or less rejects names with no dot and names whose only dot comes
                // first, such as ".pdf". For "a.b.PDF" the last dot is used, giving type "pdf".
                if (fileNameIndex <= 0) {
                    CourseLog.LOG.debug("handleFiles", "file . is null");
                    continue;
                }

                String fileType = SafeString.substring(fileName, fileNameIndex + 1).toLowerCase(Locale.getDefault());
                // This catches a trailing dot, as in "report.", which leaves an empty extension.
                if (TextUtils.isEmpty(fileType)) {
                    CourseLog.LOG.debug("handleFiles", "file type is null");
                    continue;
                }

                FileFormatEnum fileFormatEnum = FileFormatEnum.getSpecificFormat(fileType);
                int mediaContentType = fileFormatEnum.getMediaContentType();
                // A negative media content type marks an extension that FileFormatEnum does not
                // map, and that attachment is skipped.
                if (mediaContentType <= -1) {
                    CourseLog.LOG.debug("handleFiles", "file type is unknown");
                    continue;
                }
                // A non-numeric id leaves the file id at 0 rather than dropping the item.
                long fileId = 0;
                try {
                    fileId = Long.parseLong(resource.getId());
                } catch (NumberFormatException e) {
                    CourseLog.LOG.error("handleFiles", "setJobData NumberFormatException");
                }
                contentDataBean.setFileId(fileId);
                contentDataBean.setFileName(fileName);
                contentDataBean.setPath(resource.getPath());
                contentDataBean.setFileFormatEnum(fileFormatEnum);
                contentDataBean.setFileSize(formatFileSize(resource.getSize()));
                contentDataBean.setRiskResult(resource.getRiskResult());
                // Media content type 2 keeps view type 2, and every other accepted type gets view
                // type 3.
                contentDataBean.setViewType(mediaContentType == 2 ? 2 : 3);
                contentDataBeans.add(contentDataBean);
            }
        }
    }

    public static boolean isScrollable(EditText editText) {
        if (editText == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        // The range is the laid-out text height minus the view height, plus the top and bottom
        // compound padding: how far the content can scroll. With range 100, scrollY 0 gives 0 <
        // 99, so the result is true.
        int scrollRange = editText.getLayout().getHeight() - editText.getHeight() + editText.getCompoundPaddingTop()
            + editText.getCompoundPaddingBottom();
        // A range of exactly zero means the content fits with nothing to scroll.
        if (scrollRange == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    public static String formatMonthDayTime(String timeStr) {
        // Empty input, an unparsable string and a parsed time of epoch zero all return "";
        // anything else is formatted locally as "MM/dd HH:mm".
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        Date date = TimeFormatUtil2.parseUtcMillisDate(timeStr);
        if (date == null) {
            return "";
        }
        long time = date.getTime();
        if (time == 0) {
            return "";
        }
        return TimeFormatUtil2.formatLocalDate(time, "MM/dd HH:mm");
    }

    public static String getDeviceName() {
        // A non-empty cached extra value wins. Otherwise the language and country are joined with
        // "-", or only the language is returned when either is empty.
        if (!TextUtils.isEmpty(DeviceUtil3.getCachedExtra())) {
            return DeviceUtil3.getCachedExtra();
        }
        return joinNonEmpty(DeviceUtil3.getLanguage(), DeviceUtil3.getCountry());
    }
}
