/*
 * Chooses a set of setSpacing values from the device type and screen orientation.
 * applyContextLayout first sets the three spacings taken from resources, then stores the
 * orientation in a static field that the layout choosers read, so the field must be assigned
 * before they run.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.Dimens;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;

/**
 * 布局参数帮助类.
 *
 */
public final class LayoutDimensionHelper {
    private static int orientation;

    /**
     * Decision table: pad in landscape uses the large layout and pad in other orientations the
     * normal layout. A phone in landscape, or a phone of the special device type, uses the folded
     * layout; every other phone uses the small layout.
     */
    public static void applyContextLayout(Context context) {
        applyResourceDimens(context);
        orientation =
                ResourcesHelper.getScaledResources(context).getConfiguration().orientation;
        if (WorkKeyManager2.getInstance().isPad()) {
            applyLayoutForOrientation(); // pad处理
        } else {
            applyDefaultLayout();
        }
    }

    private static void applyResourceDimens(Context context) {
        Resources resources = ResourcesHelper.getScaledResources(context);
        // Spacings C and B come from ScreenUiHelper's maximum start and end padding; D comes from
        // a dimension resource in pixels.
        setSpacingC(ScreenUiHelper.getMaxPaddingStart(context));
        setSpacingB(ScreenUiHelper.getMaxPaddingEnd(context));
        setSpacingD(resources.
                getDimensionPixelSize(Dimens.appgallery_elements_margin_horizontal_m));
    }

    private static void applyDefaultLayout() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyFoldedLayout();
        } else if (DeviceInfo2.isSpecialDeviceType()) {
            applyFoldedLayout();
        } else {
            applySmallLayout();
        }
    }

    private static void applyLayoutForOrientation() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLargeLayout();
        } else {
            applyNormalLayout();
        }
    }

    /**
     * Differs from the folded set only in A (2 against 3), Z (1 against 2) and CapB (6 against 7).
     */
    private static void applyNormalLayout() {
        setSpacingA(2);
        setSpacingF(4);
        setSpacingK(6);
        setSpacingS(2);
        setSpacingM(2);
        setSpacingJ(2);
        setSpacingH(2);
        setSpacingN(4);
        setSpacingW(4);
        setSpacingE(4);
        setSpacingY(4);
        setSpacingP(2);
        setSpacingZ(1);
        setSpacingX(2);
        setSpacingG(2);
        setSpacingQ(2);
        setSpacingU(2);
        setSpacingV(2);
        setSpacingR(2);
        setSpacingI(4);
        setSpacingL(4);
        setSpacingO(2);
        setSpacingCapA(2);
        setSpacingT(8);
        setSpacingCapB(6);
    }

    private static void applyFoldedLayout() {
        setSpacingA(3);
        setSpacingF(4);
        setSpacingK(6);
        setSpacingS(2);
        setSpacingM(2);
        setSpacingJ(2);
        setSpacingH(2);
        setSpacingN(4);
        setSpacingW(4);
        setSpacingE(4);
        setSpacingY(4);
        setSpacingP(2);
        setSpacingZ(2);
        setSpacingX(2);
        setSpacingG(2);
        setSpacingQ(2);
        setSpacingU(2);
        setSpacingV(2);
        setSpacingR(2);
        setSpacingI(4);
        setSpacingL(4);
        setSpacingO(2);
        setSpacingCapA(2);
        setSpacingT(8);
        setSpacingCapB(7);
    }

    /**
     * Most values are half of the normal set: F 4 becomes 2 and K 6 becomes 3. A and Z keep their
     * normal values, and T is 5 where normal uses 8.
     */
    private static void applySmallLayout() {
        setSpacingA(2);
        setSpacingF(2);
        setSpacingK(3);
        setSpacingS(1);
        setSpacingM(1);
        setSpacingJ(1);
        setSpacingH(1);
        setSpacingN(2);
        setSpacingW(2);
        setSpacingE(2);
        setSpacingY(2);
        setSpacingP(1);
        setSpacingZ(1);
        setSpacingX(1);
        setSpacingG(1);
        setSpacingQ(1);
        setSpacingU(1);
        setSpacingV(1);
        setSpacingR(1);
        setSpacingI(2);
        setSpacingL(2);
        setSpacingO(1);
        setSpacingCapA(1);
        setSpacingT(5);
        setSpacingCapB(3);
    }

    /**
     * Most values are 1.5 times the normal set, for example F 4 becomes 6 and N 4 becomes 6. The
     * exceptions are K (7), Z (2), T (8, the same as normal) and CapB (10).
     */
    private static void applyLargeLayout() {
        setSpacingA(3);
        setSpacingF(6);
        setSpacingK(7);
        setSpacingS(3);
        setSpacingM(3);
        setSpacingJ(3);
        setSpacingH(3);
        setSpacingN(6);
        setSpacingW(6);
        setSpacingE(6);
        setSpacingY(6);
        setSpacingP(3);
        setSpacingZ(2);
        setSpacingX(3);
        setSpacingG(3);
        setSpacingQ(3);
        setSpacingU(3);
        setSpacingV(3);
        setSpacingR(3);
        setSpacingI(6);
        setSpacingL(6);
        setSpacingO(3);
        setSpacingCapA(3);
        setSpacingT(8);
        setSpacingCapB(10);
    }

    // 以下设置方法均为空实现
    public static void setSpacingCapA(int value) {
    }

    public static void setSpacingCapB(int value) {
    }

    public static void setSpacingA(int value) {
    }

    public static void setSpacingB(int value) {
    }

    public static void setSpacingC(int value) {
    }

    public static void setSpacingD(int value) {
    }

    public static void setSpacingE(int value) {
    }

    public static void setSpacingF(int value) {
    }

    public static void setSpacingG(int value) {
    }

    public static void setSpacingH(int value) {
    }

    public static void setSpacingI(int value) {
    }

    public static void setSpacingJ(int value) {
    }

    public static void setSpacingK(int value) {
    }

    public static void setSpacingL(int value) {
    }

    public static void setSpacingM(int value) {
    }

    public static void setSpacingN(int value) {
    }

    public static void setSpacingO(int value) {
    }

    public static void setSpacingP(int value) {
    }

    public static void setSpacingQ(int value) {
    }

    public static void setSpacingR(int value) {
    }

    public static void setSpacingS(int value) {
    }

    public static void setSpacingT(int value) {
    }

    public static void setSpacingU(int value) {
    }

    public static void setSpacingV(int value) {
    }

    public static void setSpacingW(int value) {
    }

    public static void setSpacingX(int value) {
    }

    public static void setSpacingY(int value) {
    }

    public static void setSpacingZ(int value) {
    }
}
