/*
 * Computes card layout values from scaled resources, screen padding and device checks, and passes
 * each one to this class's static setters. init is the only public entry: it sets margins and
 * spacings first, then reads resource integers and dimensions, stores the configuration
 * orientation in a static field and picks one layout profile, with the shared layout helper
 * applied last. A pad chooses between the phone and tablet profiles by orientation, while other
 * devices take fold values followed by the compact or minimal profile. Profiles run after the
 * resource reads, so any value set by both ends with the profile's number.
 */
package com.huawei.welinklite.service.store.awk.card;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.LayoutDimensionHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.ResourcesHelper;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.welinknow.R;

/**
 * Applies card layout settings read from resources and device state.
 */
public final class CardLayoutConfig {
    // Configuration orientation read from the resources
    private static int orientation;

    /**
     * Landscape takes the phone profile and
     * every other value takes the tablet profile. This must run after applyResourceValues has
     * stored the orientation.
     */
    private static void chooseLayoutProfile() {
        // Only ORIENTATION_LANDSCAPE matches, so portrait and undefined orientations both land in
        // the tablet branch; for example, a pad held upright gets icon size 4 and span count 2.
        if (CardLayoutConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyPhoneProfile();
        } else {
            applyTabletProfile();
        }
    }

    /**
     * Starts from the same scale, items-per-row and fling values as the tablet profile. It then
     * picks the compact profile for landscape or on a special device type, and the minimal profile
     * otherwise.
     */
    private static void applyFoldProfile() {
        CardLayoutConfig.setScaleMode(1);
        CardLayoutConfig.setItemsPerRow(3);
        CardLayoutConfig.setFlingDistance(1);
        // True in landscape whatever the device type, or in any orientation when DeviceInfo2
        // reports a special device type; a non-pad in portrait that is not special falls to the
        // minimal profile, which gives icon size 2, span count 2 and a visible divider.
        boolean ori = CardLayoutConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || DeviceInfo2.isSpecialDeviceType();
        if (ori) {
            applyCompactProfile();
        } else {
            applyMinimalProfile();
        }
    }

    private static void applyPhoneProfile() {
        CardLayoutConfig.setDefaultSpan(2);
        CardLayoutConfig.setPaddingTop(2);
        CardLayoutConfig.setMaxLines(1);
        CardLayoutConfig.setScaleMode(2);
        CardLayoutConfig.setItemsPerRow(2);
        CardLayoutConfig.setFlingDistance(2);
        CardLayoutConfig.setIconSize(6);
        CardLayoutConfig.setSpanCount(3);
        CardLayoutConfig.setFooterGap(3);
        CardLayoutConfig.setTextColumns(3);
        CardLayoutConfig.setGridSpan(2);
        CardLayoutConfig.setPaddingBottom(3);
        CardLayoutConfig.setMarginEnd(3);
        CardLayoutConfig.setMarginStart(3);
        CardLayoutConfig.setColumnGap(2);
        CardLayoutConfig.setDividerVisible(false);
    }

    /**
     * Differs from the phone profile by scale mode 1, three items per row, fling distance 1 and
     * smaller icon, span and spacing values, and it leaves default span, top padding and max lines
     * as read from resources.
     */
    private static void applyTabletProfile() {
        CardLayoutConfig.setScaleMode(1);
        CardLayoutConfig.setItemsPerRow(3);
        CardLayoutConfig.setFlingDistance(1);
        CardLayoutConfig.setIconSize(4);
        CardLayoutConfig.setSpanCount(2);
        CardLayoutConfig.setFooterGap(2);
        CardLayoutConfig.setTextColumns(2);
        CardLayoutConfig.setGridSpan(1);
        CardLayoutConfig.setPaddingBottom(2);
        CardLayoutConfig.setMarginEnd(2);
        CardLayoutConfig.setMarginStart(2);
        CardLayoutConfig.setColumnGap(2);
        CardLayoutConfig.setDividerVisible(false);
    }

    /**
     * Sets only the per-layout sizes, not scale mode, items per row or fling distance, so it
     * relies on applyFoldProfile having set those first; its values match the tablet profile
     * except span count 3, footer gap 3 and grid span 2.
     */
    private static void applyCompactProfile() {
        CardLayoutConfig.setIconSize(4);
        CardLayoutConfig.setSpanCount(3);
        CardLayoutConfig.setFooterGap(3);
        CardLayoutConfig.setTextColumns(2);
        CardLayoutConfig.setGridSpan(2);
        CardLayoutConfig.setPaddingBottom(2);
        CardLayoutConfig.setMarginEnd(2);
        CardLayoutConfig.setMarginStart(2);
        CardLayoutConfig.setColumnGap(2);
        CardLayoutConfig.setDividerVisible(false);
    }

    /**
     * The only profile that shows the divider and the only one to set column gap 1; none of its
     * other values is larger than the matching value in the other profiles.
     */
    private static void applyMinimalProfile() {
        CardLayoutConfig.setIconSize(2);
        CardLayoutConfig.setSpanCount(2);
        CardLayoutConfig.setFooterGap(2);
        CardLayoutConfig.setTextColumns(1);
        CardLayoutConfig.setGridSpan(1);
        CardLayoutConfig.setPaddingBottom(1);
        CardLayoutConfig.setMarginEnd(1);
        CardLayoutConfig.setMarginStart(1);
        CardLayoutConfig.setColumnGap(1);
        CardLayoutConfig.setDividerVisible(true);
    }

    private static void applyResourceValues(Context context) {
        Resources res = ResourcesHelper.getScaledResources(context);
        // Title size takes the same maximum start padding that applyCardDimensions passes as the
        // vertical margin.
        CardLayoutConfig.setTitleSize(ScreenUiHelper.getMaxPaddingStart(context));
        // getDimension returns a float, and the int cast drops the fractional pixels instead of
        // rounding them.
        CardLayoutConfig.setHeaderHeight((int) res.getDimension(R.dimen.gn));
        CardLayoutConfig.setRowGap(2);
        CardLayoutConfig.setPageCount(res.getInteger(R.integer.d6));
        CardLayoutConfig.setDefaultSpan(res.getInteger(R.integer.cz));
        CardLayoutConfig.setAlignment(1);
        CardLayoutConfig.setImageRatio(res.getInteger(R.integer.y));
        CardLayoutConfig.setCardRadius(res.getInteger(R.integer.x));
        CardLayoutConfig.setMinHeight(res.getInteger(R.integer.d1));
        CardLayoutConfig.setMaxLines(res.getInteger(R.integer.d2));
        CardLayoutConfig.setPaddingTop(res.getInteger(R.integer.a8));
        CardLayoutConfig.setCornerSize((int) res.getDimension(R.dimen.go));
        CardLayoutConfig.setStrokeWidth((int) res.getDimension(R.dimen.b99));
        CardLayoutConfig.setElevation((int) res.getDimension(R.dimen.b9_));
        CardLayoutConfig.setMaxColumns(res.getInteger(R.integer.a0));
        CardLayoutConfig.setLineSpacing(res.getInteger(R.integer.z));
        // Every profile chosen below calls setColumnGap again, so this value is replaced on each
        // path, by 2 in the phone, tablet and compact profiles and by 1 in the minimal one.
        CardLayoutConfig.setColumnGap(1);
        // Stored before the profile choice because chooseLayoutProfile and applyFoldProfile read
        // this static field rather than the resources; it keeps the value from the latest init
        // call.
        CardLayoutConfig.orientation = res.getConfiguration().orientation;
        // A pad takes the orientation-based profiles; any other device takes the fold profile.
        if (WorkKeyManager2.getInstance().isPad()) {
            chooseLayoutProfile();
        } else {
            applyFoldProfile();
        }
    }

    /**
     * Vertical margin takes the maximum start padding and horizontal margin the maximum end
     * padding from ScreenUiHelper; side margin and edge inset both read R.dimen.de, and
     * getDimensionPixelSize returns whole pixels.
     */
    private static void applyCardDimensions(Context context) {
        Resources res = ResourcesHelper.getScaledResources(context);
        CardLayoutConfig.setVerticalMargin(ScreenUiHelper.getMaxPaddingStart(context));
        CardLayoutConfig.setHorizontalMargin(ScreenUiHelper.getMaxPaddingEnd(context));
        CardLayoutConfig.setSideMargin(res.getDimensionPixelSize(R.dimen.de));
        CardLayoutConfig.setCardSpacingLarge(res.getDimensionPixelSize(R.dimen.df));
        CardLayoutConfig.setGapSmall(res.getDimensionPixelSize(R.dimen.dd));
        CardLayoutConfig.setEdgeInset(res.getDimensionPixelSize(R.dimen.de));
    }

    /**
     * Applies the dimensions and the layout profile for the given context.
     *
     * @param context context
     */
    public static void init(Context context) {
        // Order matters: the dimensions are applied first, then the resource values and layout
        // profile, and the shared card layout runs last once every value has been set.
        applyCardDimensions(context);
        applyResourceValues(context);
        LayoutDimensionHelper.applyContextLayout(context);
    }

    public static void setFlingDistance(int i) {
    }

    public static void setElevation(int i) {
    }

    public static void setStrokeWidth(int i) {
    }

    public static void setCornerSize(int i) {
    }

    public static void setMaxColumns(int i) {
    }

    public static void setImageRatio(int i) {
    }

    public static void setCardRadius(int i) {
    }

    public static void setScaleMode(int i) {
    }

    public static void setMaxLines(int i) {
    }

    public static void setMinHeight(int i) {
    }

    public static void setAlignment(int i) {
    }

    public static void setDefaultSpan(int i) {
    }

    public static void setPageCount(int i) {
    }

    public static void setRowGap(int i) {
    }

    public static void setColumnGap(int i) {
    }

    public static void setMarginEnd(int i) {
    }

    public static void setMarginStart(int i) {
    }

    public static void setPaddingBottom(int i) {
    }

    public static void setGridSpan(int i) {
    }

    public static void setTextColumns(int i) {
    }

    public static void setFooterGap(int i) {
    }

    public static void setSpanCount(int i) {
    }

    public static void setIconSize(int i) {
    }

    public static void setItemsPerRow(int i) {
    }

    public static void setDividerVisible(boolean b) {
    }

    public static void setHeaderHeight(int i) {
    }

    public static void setTitleSize(int m) {
    }

    public static void setSideMargin(int i) {
    }

    public static void setEdgeInset(int i) {
    }

    public static void setGapSmall(int i) {
    }

    public static void setHorizontalMargin(int i) {
    }

    public static void setCardSpacingLarge(int i) {
    }

    public static void setVerticalMargin(int m) {
    }

    public static void setLineSpacing(int i) {
    }

    public static void setPaddingTop(int i) {
    }
}
