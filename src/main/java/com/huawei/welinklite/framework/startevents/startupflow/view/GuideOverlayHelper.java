/*
 * Runs a four-step feature guide over an anchor view. Step 1 sits below the anchor, steps 2 and 3
 * sit above it, and step 4 is a tips bubble. Each step's buttons call back into
 * FeatureGuideListener, which decides what is shown next, and currentGuide records the step last
 * shown. Steps 1 to 3 go through showGuide, which dismisses the previous overlay before keeping
 * the new one in guideView. Margin helpers place each card from the anchor size, status and
 * navigation bar heights, screen rotation and window mode. layoutGuideParams falls back to the
 * cached lastWidth/lastHeight when the anchor reports a zero size.
 */
package com.huawei.welinklite.framework.startevents.startupflow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.FeatureGuideListener;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbubblelayout.widget.HwBubbleLayout;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinklite.framework.startevents.startupflow.fragment.GuidePreferences;
import com.huawei.welinknow.R;

public class GuideOverlayHelper {
    /**
     * Holds only the latest overlay built by showGuide, until it leaves the window; the tips bubble
     * is never stored here.
     */
    private static GuiView guideView;
    // last known anchor size, used while the anchor is not laid out yet
    private static int lastWidth = 0;
    private static int lastHeight = 0;
    // step of the guide currently shown, -1 when none
    private static int currentGuide = -1;
    /**
     * Always inflates the vertical layout, then replaces it with the horizontal one when
     * isHorizontal is true, so the first inflation is thrown away in that case.
     */
    private static View inflateGuideLayout(boolean isHorizontal, View contentView, int horizontalLayoutId,
        int verticalLayoutId) {
        View view = LayoutInflater.from(contentView.getContext()).inflate(verticalLayoutId, null);
        if (isHorizontal) {
            view = LayoutInflater.from(contentView.getContext()).inflate(horizontalLayoutId, null);
        }
        return view;
    }

    /**
     * Picks dark or light background colours from the theme at call time, then uses an 8dp rounded
     * rectangle. The direction decides which side of the target the content goes on.
     */
    private static GuiView showGuide(View relativeView, boolean isTranslucent, View guideContentView,
        GuiView.Direction guideDirection) {
        GuiView.Builder tmp = GuiView.Builder.newGuide(relativeView.getContext());
        tmp.setTargetView(relativeView);
        if (DeviceInfo2.isDarkThemeActive()) {
            tmp.setBackgroundColor(ContextCompat.getColor(relativeView.getContext(), R.color.guide_bg_color_dark));
            tmp.setSelectedBackgroundColorRes(R.color.guide_select_bg_color_dark);
        } else {
            tmp.setBackgroundColor(ContextCompat.getColor(relativeView.getContext(), R.color.guide_bg_color));
            tmp.setSelectedBackgroundColorRes(R.color.guide_select_bg_color);
        }
        tmp.setTranslucent(isTranslucent);
        tmp.setContentView(guideContentView);
        tmp.setDirection(guideDirection);
        tmp.setShape(GuiView.MyShape.RECTANGULAR);
        tmp.setRadius(UiHelper.dpToPx(relativeView.getContext(), 8));
        // Dismisses the previous overlay before guideView is overwritten. Without this, the old
        // overlay would stay on screen with no static reference left to close it.
        dismissGuide();
        guideView = tmp.build();
        // Captured so the detach listener can tell this overlay apart from any later one stored in
        // guideView.
        final GuiView built = guideView;
        built.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the reference only if no newer overlay has replaced this one, so a late
                // detach of an old overlay cannot null out the current one.
                if (guideView == built) {
                    guideView = null;
                }
            }
        });
        guideView.show();
        return guideView;
    }

    private static void dismissGuide() {
        if (guideView != null) {
            guideView.dismiss();
        }
    }

    /**
     * Posted so it runs after layout, when getWidth returns real sizes; before layout both widths
     * would read 0. A title longer than 10 characters is fixed at 90dp and the next button takes
     * the rest of the combined width. Example at density 2: title 120px plus next 200px gives
     * 320px; title becomes 180px and next 140px, so the total stays 320.
     */
    public static void adjustTextWidths(View guideContentView) {
        guideContentView.post(new Runnable() {
            @Override
            public void run() {
                // Every guide layout here uses biw for the cancel text and bis for the confirm
                // text, so this works for all three card types.
                HwTextView title = guideContentView.findViewById(R.id.biw);
                HwTextView next = guideContentView.findViewById(R.id.bis);
                int width = title.getWidth() + next.getWidth();
                if (title.getText().length() > 10) {
                    next.setWidth(width - UiHelper.dpToPx(next.getContext(), 90));
                    title.setWidth(UiHelper.dpToPx(title.getContext(), 90));
                }
            }
        });
    }

    /**
     * Offsets the card's end edge by half the anchor width minus params.width/ratio. Example:
     * width 200, params.width 950, ratio 9.5 gives 100 - 100 = 0 added to the existing end margin.
     * In landscape full screen, left-to-right, with a navigation bar, the existing margin is
     * replaced by 10dp plus the navigation bar height.
     */
    private static void applyEndMargin(View relativeView, float ratio, int width, RelativeLayout.LayoutParams params, boolean hasNavigationBar) {
        if (isLandscapeFullScreen(ActivityUtil.findActivity(relativeView.getContext())) && !LayoutUtils.isLayoutRtl(relativeView.getContext()) && hasNavigationBar) {
            params.setMarginEnd(width / 2
                + UiHelper.dpToPx(relativeView.getContext(), 10)
                + UiHelper.getNavigationBarHeight(relativeView.getContext().getResources())
                - (int)(params.width / ratio));
        } else {
            params.setMarginEnd(width / 2 + params.getMarginEnd() - (int)(params.width / ratio));
        }
    }

    /**
     * Sets the bottom margin to the anchor height, plus the navigation bar height when the
     * listener is a MarketActivity whose display shows one. Left, top and right margins are reset
     * to 0. The caller must still call setLayoutParams.
     */
    private static void applyBottomMargin(View relativeView, LinearLayout guideLayout, FeatureGuideListener listener) {
        ViewGroup.LayoutParams layoutParams = guideLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams paramters = (RelativeLayout.LayoutParams)layoutParams;
            boolean hasNavigationBar = false;
            if (listener instanceof MarketActivity) {
                hasNavigationBar = hasNavigationBar((Activity)listener, false);
            }
            if (hasNavigationBar) {
                paramters.setMargins(0, 0, 0,
                    UiHelper.getNavigationBarHeight(relativeView.getResources()) + relativeView.getHeight());
            } else {
                paramters.setMargins(0, 0, 0, relativeView.getHeight());
            }
        }
    }

    /**
     * guideStep 1001 (landscape) uses the centred margin with divisor 3, and 1000 (portrait) uses
     * the bottom margin. Any other value returns without changes. Both helpers change the same
     * params object in place, so the start margin set afterwards adds to their result.
     */
    private static void applyStartMargin(View relativeView, LinearLayout guideLayout, FeatureGuideListener listener,
        int displayHeight, int guideStep) {
        ViewGroup.LayoutParams layoutParams = guideLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutParams;
            if (guideStep == 1001) {
                applyCenteredMargin(relativeView, guideLayout, listener, 3, displayHeight);
            } else if (guideStep == 1000) {
                applyBottomMargin(relativeView, guideLayout, listener);
            } else {
                return;
            }
            // Start margin is 1.5 times the anchor width minus a ninth of the card width. Example:
            // anchor 100px and card 450px give 150 - 50 = 100px.
            params.setMarginStart((int)(relativeView.getWidth() * 1.5F) - params.width / 9);
            guideLayout.setLayoutParams(params);
        }
    }

    /**
     * Only changes the end margin in landscape full screen, left-to-right, with a navigation bar,
     * setting it to 6dp plus the bar height. Otherwise the margin from the layout is kept.
     */
    private static void applyEndMarginWithPadding(View relativeView, RelativeLayout.LayoutParams params,
        boolean hasNavigationBar) {
        if (isLandscapeFullScreen(ActivityUtil.findActivity(relativeView.getContext())) && !LayoutUtils.isLayoutRtl(relativeView.getContext()) && hasNavigationBar) {
            params.setMarginEnd(UiHelper.dpToPx(relativeView.getContext(), 6)
                + UiHelper.getNavigationBarHeight(relativeView.getContext().getResources()));
        }
    }

    /**
     * Step 1, shown below the anchor. Confirm moves on through showMiddleTabGuide and cancel skips
     * to the bubble. With a null listener, confirm does nothing at all, while cancel still closes
     * the card.
     */
    public static void showFirstStep(View relativeView, FeatureGuideListener listener) {
        View content = LayoutInflater.from(relativeView.getContext()).inflate(R.layout.ph, null);
        HwTextView siteTips = content.findViewById(R.id.afe);
        // When the account service reports site id 7, the tip text is replaced by a different
        // string.
        if (isSiteSeven()) {
            siteTips.setText(relativeView.getContext().getString(R.string.axx));
        }
        LinearLayout guideLayout = content.findViewById(R.id.bix);
        AppLogger2.error("GuiViewShowUtils", "------------->" + DeviceInfo2.isDarkThemeActive());
        guideLayout.setBackgroundResource(
            DeviceInfo2.isDarkThemeActive() ? R.drawable.a36 : R.drawable.a35);
        // Not a bubble, so the end margin comes from applyEndMargin with ratio 9.5 applied to the
        // card's width.
        layoutGuideParams(relativeView, false, guideLayout.getLayoutParams(), 9.5F, listener);
        HwTextView cancel = content.findViewById(R.id.biw);
        final HwTextView confirm = content.findViewById(R.id.bis);
        // The confirm label is formatted with the step position 1 of 3.
        confirm.setText(
            relativeView.getContext().getString(R.string.axy, 1, 3));
        final GuiView guide = showGuide(relativeView, false, content, GuiView.Direction.BOTTOM);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showMiddleTabGuide();
                    guide.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.dismiss();
                if (listener != null) {
                    listener.showBubbleGuide();
                }
            }
        });
        adjustTextWidths(content);
        // Set only after the overlay has been shown, so getGuideStep still reports the previous
        // step while showGuide runs.
        currentGuide = 1;
    }

    /**
     * Step 3. Confirm is hidden, so the only action is cancel, which ends the flow through
     * showBubbleGuide.
     */
    public static void showTopTip(View relativeView, FeatureGuideListener listener, boolean isLandscape, int displayHeight) {
        // Landscape takes the horizontal layout pk and portrait takes pl.
        View view =
            inflateGuideLayout(isLandscape, relativeView, R.layout.pk, R.layout.pl);
        LinearLayout guideLayout = view.findViewById(R.id.a2n);
        int guideStep;
        // These codes only choose the margin strategy inside applyStartMargin.
        if (isLandscape) {
            setBackgroundByTheme(guideLayout, R.drawable.a2w, R.drawable.a33, relativeView);
            guideStep = 1001;
        } else {
            setBackgroundByTheme(guideLayout, R.drawable.a2t, R.drawable.a2x, relativeView);
            guideStep = 1000;
        }
        applyStartMargin(relativeView, guideLayout, listener, displayHeight, guideStep);
        HwTextView cancel = view.findViewById(R.id.biw);
        HwTextView confirm = view.findViewById(R.id.bis);
        cancel.setText(relativeView.getContext().getString(R.string.axu));
        confirm.setVisibility(View.GONE);
        final GuiView guide = showGuide(relativeView, false, view, GuiView.Direction.TOP);
        // guideView is the overlay that showGuide just stored, the same object as guide. Passing
        // false means no left padding is added in the landscape full-screen case.
        adjustPaddingForNavBar(relativeView, guideView, false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.dismiss();
                if (listener != null) {
                    listener.showBubbleGuide();
                }
            }
        });
        adjustTextWidths(view);
        currentGuide = 3;
    }

    /**
     * Rotation is 0 to 3, so even values are portrait and odd values are landscape. Each device
     * branch either sets a bottom padding of minus the status bar height and returns, or falls
     * through to zero padding. Cloud devices get the negative padding unless the screen is
     * portrait full screen or landscape in a floating or small window. Special devices get it in
     * portrait or in small-screen mode. All other devices get it unless the screen is portrait
     * full screen or landscape in a floating window.
     */
    private static void adjustPaddingForNavBar(View relativeView, GuiView guide, boolean isPortrait) {
        Activity activity = ActivityUtil.findActivity(relativeView.getContext());
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean isPortraitScreen = Math.abs(rotation) % 2 == 0;
        boolean isLandscapeScreen = Math.abs(rotation) % 2 == 1;
        boolean isSmallScreenMode = ScreenUiHelper.isSmallScreenMode(activity);
        boolean isFloatingWindow = ScreenUiHelper.isFloatingWindow(activity);
        boolean isPortraitFullScreen =
            !isFloatingWindow && !isSmallScreenMode && isPortraitScreen;
        boolean isLandscapePadding =
            isFloatingWindow || isSmallScreenMode;
        if (DeviceInfo2.isCloudSupported()) {
            if (!isPortraitFullScreen && (!isLandscapePadding || !isLandscapeScreen)) {
                if (isLandscapeFullScreen(activity)) {
                    // Only in this branch does isPortrait matter: it adds a left padding equal to
                    // the status bar height.
                    guide.setPadding(isPortrait ? UiHelper.getStatusBarHeight() : 0, 0, 0,
                        -UiHelper.getStatusBarHeight());
                } else {
                    guide.setPadding(0, 0, 0,-UiHelper.getStatusBarHeight());
                }
                return;
            }
        } else if (DeviceInfo2.isSpecialDevice()) {
            if (!isLandscapeScreen || isSmallScreenMode) {
                guide.setPadding(0, 0, 0,-UiHelper.getStatusBarHeight());
                return;
            }
        } else {
            if (!(isFloatingWindow && isLandscapeScreen) && !isPortraitFullScreen) {
                guide.setPadding(0, 0, 0,-UiHelper.getStatusBarHeight());
                return;
            }
        }
        guide.setPadding(0, 0, 0, 0);
    }

    /**
     * Sets the top margin to anchor height plus the existing top margin plus the status bar
     * height, so the card starts below the anchor. The right margin is set to 0 and the end margin
     * is recomputed. The bubble path (islottie) uses 85% of the height, or 6dp extra padding in
     * small-screen multi-window. Example: height 200, top margin 20 and status bar 80 give 300, or
     * 170 + 20 + 80 = 270 for the bubble.
     */
    private static void layoutGuideParams(View relativeView, boolean islottie, ViewGroup.LayoutParams parament,
        float conratio, FeatureGuideListener listener) {
        if (parament instanceof RelativeLayout.LayoutParams) {
            int width = relativeView.getWidth() == 0 ? lastWidth : relativeView.getWidth();
            int height = relativeView.getHeight() == 0 ? lastHeight : relativeView.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)parament;
            Activity activity = ActivityUtil.findActivity(relativeView.getContext());
            int padding = UiHelper.getStatusBarHeight();
            if (ScreenUiHelper.isMultiWindowOptimized() && ScreenUiHelper.isSmallScreenMode(activity)) {
                // In this branch the existing top margin is added to height here and again in
                // setMargins. With height 160, top margin 20 and a 40px drag bar, the result is
                // 180 + 20 + 40 = 240.
                height = height + params.topMargin;
                padding = ScreenUiHelper.getMultiWindowDragBarHeight(relativeView.getContext());
                if (islottie) {
                    padding += UiHelper.dpToPx(relativeView.getContext(), 6);
                }
            } else if (islottie) {
                height = (int)(height * 0.85D);
            }
            params.setMargins(params.leftMargin,
                height + params.topMargin + padding, 0, params.bottomMargin);
            boolean hasNavigationBar = false;
            // Uses the width-based navigation bar check, since the bar in question sits at the
            // side in landscape.
            if (listener instanceof MarketActivity) {
                hasNavigationBar = hasNavigationBar((Activity)listener, true);
            }
            if (!islottie) {
                applyEndMargin(relativeView, conratio, width, params, hasNavigationBar);
            } else {
                applyEndMarginWithPadding(relativeView, params, hasNavigationBar);
            }
            // The cache is overwritten with the current size even when that size is 0, so a zero
            // reading replaces earlier cached values.
            lastHeight = relativeView.getHeight();
            lastWidth = relativeView.getWidth();
        }
    }

    private static void setBackgroundByTheme(LinearLayout guideLayout, int bgResIdDark, int bgResIdLight,
        View relativeView) {
        if (DeviceInfo2.isDarkThemeActive()) {
            guideLayout.setBackgroundResource(bgResIdDark);
        } else {
            guideLayout.setBackgroundResource(bgResIdLight);
        }
    }

    /**
     * Returns false for a null activity. Otherwise it needs an odd rotation, neither small-screen
     * nor floating mode, and a device reported as a pad.
     */
    public static boolean isLandscapeFullScreen(Activity activity) {
        return activity != null
            && Math.abs(activity.getWindowManager().getDefaultDisplay().getRotation()) % 2 == 1
            && !ScreenUiHelper.isSmallScreenMode(activity)
            && !ScreenUiHelper.isFloatingWindow(activity)
            && WorkKeyManager2.getInstance().isPad();
    }

    /**
     * Compares the full display size with the usable app area. In fullscreen mode, any width
     * difference counts as a navigation bar. Otherwise, a height difference of 0 or exactly the
     * status bar height counts as none. Example: real height 2340, usable 2210 and status bar 80
     * give a difference of 130, so the result is true.
     */
    private static boolean hasNavigationBar(Activity activity, boolean isFullscreen) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        if (isFullscreen) {
            return realSize.x != size.x;
        } else {
            int statusBarHeight = UiHelper.getStatusBarHeight();
            return !(realSize.y - size.y == statusBarHeight || realSize.y - size.y == 0);
        }
    }

    /**
     * Returns 1 to 4 for the step last shown, or -1 after the bubble is tapped, and -1 before any
     * step. Dismissing steps 1 to 3 does not reset it.
     */
    public static int getGuideStep() {
        return currentGuide;
    }

    /**
     * Sets a left margin of 88dp, other side margins to 0, and a bottom margin of (display height
     * - multiplier × anchor height)/2 + anchor height × (divisor - 1), plus the navigation bar
     * height when present. Example: display 1080, multiplier 3, anchor 120 and divisor 3 give
     * (1080 - 360)/2 + 240 = 600. Callers pass their height argument as multiplier and divisor 3
     * or 2.
     */
    private static void applyCenteredMargin(View relativeView, LinearLayout guideLayout, FeatureGuideListener listener,
        int divisor, int multiplier) {
        ViewGroup.LayoutParams layoutParams = guideLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            WindowManager wm = (WindowManager)relativeView.getContext().getSystemService(Context.WINDOW_SERVICE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutParams;
            boolean hasNavigationBar = false;
            if (listener instanceof MarketActivity) {
                hasNavigationBar = hasNavigationBar((Activity)listener, false);
            }
            if (hasNavigationBar) {
                params.setMargins(UiHelper.dpToPx(relativeView.getContext(), 88), 0, 0,
                    UiHelper.getNavigationBarHeight(relativeView.getResources())
                        + (wm.getDefaultDisplay().getHeight() - multiplier * relativeView.getHeight()) / 2
                        + relativeView.getHeight() * (divisor - 1));
            } else {
                params.setMargins(UiHelper.dpToPx(relativeView.getContext(), 88), 0, 0,
                    (wm.getDefaultDisplay().getHeight() - multiplier * relativeView.getHeight()) / 2
                        + relativeView.getHeight() * (divisor - 1));
            }
        }
    }

    /**
     * Step 4. The bubble is built as tips rather than as a guide, so it skips showGuide and never
     * dismisses an open step card. The ratio 10.0 is not used, because the bubble path ignores
     * conratio.
     */
    public static void showTipBubble(View anchorView, FeatureGuideListener listener) {
        View bubble = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.pg, null);
        HwBubbleLayout bubbleLayout = bubble.findViewById(R.id.afd);
        HwTextView siteTips = bubble.findViewById(R.id.afe);
        if (isSiteSeven()) {
            siteTips.setText(anchorView.getContext().getString(R.string.ay0));
        }
        layoutGuideParams(anchorView, true, bubbleLayout.getLayoutParams(), 10.0F, listener);
        GuiView.Builder tmp = GuiView.Builder.newTips(anchorView.getContext());
        tmp.setTargetView(anchorView);
        tmp.setContentView(bubble);
        final GuiViewTips tips = (GuiViewTips)tmp.build();
        tips.show();
        // Tapping the bubble turns the tab guide off in preferences and marks no step as active
        // before closing.
        tips.setOnclickListener(() -> {
            GuidePreferences.getInstance().setTabEnabled(false);
            currentGuide = -1;
            tips.dismiss();
        });
        currentGuide = 4;
    }

    /**
     * Step 2, shown above the anchor. Confirm leads on to step 3 through showTopTipGuide, and
     * cancel skips to the bubble.
     */
    public static void showBottomTip(View anchorView, FeatureGuideListener listener, boolean isLandscape, int screenHeight) {
        View bottomGuide = inflateGuideLayout(isLandscape, anchorView, R.layout.pi, R.layout.pj);
        LinearLayout guideLayout = bottomGuide.findViewById(R.id.uw);
        HwTextView siteTips = bottomGuide.findViewById(R.id.afa);
        if (isSiteSeven()) {
            siteTips.setText(anchorView.getContext().getString(R.string.axl));
        }
        ViewGroup.LayoutParams layoutParams;
        RelativeLayout.LayoutParams params;
        HwTextView cancel = bottomGuide.findViewById(R.id.biw);
        HwTextView confirm = bottomGuide.findViewById(R.id.bis);
        if (isLandscape) {
            setBackgroundByTheme(guideLayout, R.drawable.a2w, R.drawable.a33, anchorView);
            // The helper edits this params object in place, so setLayoutParams here applies the
            // centred margins computed with divisor 2.
            layoutParams = guideLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                params = (RelativeLayout.LayoutParams)layoutParams;
                applyCenteredMargin(anchorView, guideLayout, listener, 2, screenHeight);
                guideLayout.setLayoutParams(params);
            }
        } else {
            setBackgroundByTheme(guideLayout, R.drawable.a2v, R.drawable.a2u, anchorView);
            layoutParams = guideLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                params = (RelativeLayout.LayoutParams)layoutParams;
                applyBottomMargin(anchorView, guideLayout, listener);
                // Mirrors the top tip's start offset on the end side: 1.5 times the anchor width
                // minus a ninth of the card width.
                params.setMarginEnd((int)(anchorView.getWidth() * 1.5F) - params.width / 9);
                guideLayout.setLayoutParams(params);
            }
        }
        // The confirm label is formatted with the step position 2 of 3.
        confirm.setText(
            anchorView.getContext().getString(R.string.axy, 2, 3));
        final GuiView guide = showGuide(anchorView, false, bottomGuide, GuiView.Direction.TOP);
        // Passing true adds a left status-bar padding in the cloud, landscape full-screen case.
        adjustPaddingForNavBar(anchorView, guide, true);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showTopTipGuide();
                    guide.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.dismiss();
                if (listener != null) {
                    listener.showBubbleGuide();
                }
            }
        });
        adjustTextWidths(bottomGuide);
        currentGuide = 2;
    }

    /**
     * Defaults to site id 1 when the account service lookup gives no provider.
     */
    private static int getSiteId() {
        int siteId = 1;
        IWeLinkAuthProvider accountApi = ServiceManager.getManager().lookup("AccountService")
            .create(IWeLinkAuthProvider.class);
        if (null != accountApi) {
            siteId = accountApi.getSiteId();
        }
        return siteId;
    }

    private static boolean isSiteSeven() {
        return 7 == getSiteId();
    }
}
