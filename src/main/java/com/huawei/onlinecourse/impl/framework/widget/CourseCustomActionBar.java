/*
 * Implements a custom action bar view that inflates a row of icon slots, title texts and a
 * status-bar spacer, and recolors its background, title alpha, icon tints and the window status
 * bar as content scrolls beneath it. The host feeds scroll positions to onScrollChanged. That
 * method chooses either a plain background fade (updateScrollAlpha) or a staged icon fade, based
 * on the header image's main color and the current theme. The color and image height arrive
 * through setImageMainColor and setImageHeight, either called directly or driven by a local
 * broadcast that broadcastImageMainColor sends and ImageColorReceiver accepts when the sender's
 * context hash matches. onRenderReady and onTintChecked set the immersive and colorLocked flags,
 * which decide whether the background color may be reset and which scroll path runs. One click
 * handler routes taps to the host's TopBarClickListener and TitleClickListener.
 */
package com.huawei.onlinecourse.impl.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.ColorUtils2;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.DrawableUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WindowUtils2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.math.BigDecimal;

/**
 * Extends LinearLayout so the inflated tab container can be added as its child. RenderListener
 * supplies a CSS background color, and CssImageListener supplies the tint-lock flag.
 */
public class CourseCustomActionBar
        extends LinearLayout
        implements RenderListener, CourseCssImageView.CssImageListener {

    /**
     * Called when the title text or the down arrow is tapped, but only if a TopBarClickListener is
     * also set, because the click handler returns early without one.
     */
    public interface TitleClickListener {
        void onTitleClicked();
    }

    /**
     * The action and extra keys are shared by broadcastImageMainColor and ImageColorReceiver. The
     * activity hash extra lets a bar ignore colors that were sent for another activity.
     */
    private static final String ACTION_NOTIFY_IMAGE_MAINCOLOR = "com.huawei.appmarket.action.GetImageMainColor";
    private static final String KEY_MAIN_IMAGE_COLOR = "main_image_color";
    private static final String KEY_MAIN_IMAGE_HEIGHT = "main_image_height";
    private static final String KEY_ACTIVITY_HASH_CODE = "activity_hash_code";
    /**
     * Converted to pixels, 32 dp is both the distance over which updateScrollAlpha fades the
     * background in and part of the offset subtracted from the header height.
     */
    private static final int DEFAULT_HEIGHT_DP = 32;
    /**
     * SCROLL_THRESHOLD_MIN + NORMALIZE_QUOTIENT evaluates to 1.0f, which is used throughout as
     * fully opaque. SCROLL_THRESHOLD_MIN alone means fully transparent.
     */
    private static final float NORMALIZE_QUOTIENT = 1.0f;
    private static final String TAB_BAR_TAG = "CustomActionBar";
    private static final int SCROLL_THRESHOLD_MIN = 0;

    /**
     * Stays null until registerImageColorReceiver runs. unregisterImageColorReceiver checks for
     * that.
     */
    private ImageColorReceiver imageColorReceiver;
    private TopBarClickListener actionBarClickListener;
    private TitleClickListener listListener;

    /**
     * Untinted source drawables, loaded in initViews and partly reloaded in setImageMainColor. The
     * *Tinted fields below hold the latest tinted copies.
     */
    private Drawable searchDrawable;
    private Drawable shareDrawable;
    private Drawable backDrawable;
    private Drawable contactsDrawable;
    private Drawable moreDrawable;
    private Drawable searchTinted;
    private Drawable shareTinted;
    private Drawable backTinted;
    private Drawable moreTinted;
    private Drawable contactsTinted;
    private Drawable addDrawable;

    private RelativeLayout collapseMenuLayout;
    private RelativeLayout homeworkLayout;
    private RelativeLayout searchLayout;
    private RelativeLayout addLayout;
    private RelativeLayout closeLayout;
    private RelativeLayout closeCourseLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout checkMarkLayout;
    private RelativeLayout backHomeLayout;
    private RelativeLayout infoIconLayout;

    private HwTextView titleText;
    private TextView titleText2;
    private TextView titleText3;
    private ImageView arrowDown;
    private CourseCssImageView searchImage;
    private ImageView shareImage;
    private ImageView closeImage;
    private CourseCssImageView checkMarkImage;
    private CourseCssImageView menuImage;
    private CourseCssImageView menuCloseImage;
    private CourseCssImageView collapseImage;
    private CourseCssImageView infoImage;
    /**
     * The inflated layout's tab_container. It is the view added to this bar, and every other view
     * is looked up inside it.
     */
    private View tabContainer;
    /**
     * A spacer sized to the system status bar height, so that bar content sits below the status
     * bar.
     */
    public View statusBar;
    private LinearLayout menuExtendLayout;

    /**
     * Holds an ARGB color. The initial -1 is opaque white, and the constructor then replaces it
     * with emui_white.
     */
    private int bgColor = -1;
    /**
     * Set to -1 until getNavHeight computes a value. Any positive value is reused from then on.
     */
    private int cachedNavHeight = -1;
    /**
     * Set by onTintChecked. While true, setImageMainColor only records the color,
     * refreshBgColorByType leaves bgColor alone, and needsDarkStatusIcons always chooses the plain
     * fade.
     */
    private boolean colorLocked = false;
    /**
     * Set by onRenderReady or setImmerStyle. While true, refreshBgColorByType cannot overwrite a
     * color chosen by CSS or setBgColor.
     */
    private boolean immersive = false;
    /**
     * A value of 0 means no header color is known, and needsDarkStatusIcons then routes scrolling
     * to the plain fade.
     */
    private int mainImageColor = 0;
    /**
     * Only the values 1000 and 1001 have an effect, in refreshBgColorByType.
     */
    private int contentType = -1;
    /**
     * Stays -1 until a height is set. A positive value replaces the caller's header height in
     * onScrollChanged.
     */
    private int imageHeight = -1;
    /**
     * The previous scroll position. onScrollChanged compares against it so that status bar and
     * icon changes are applied only when a band boundary is crossed.
     */
    private int lastScrollY = 0;

    public CourseCustomActionBar(Context context) {
        this(context, null);
    }

    public CourseCustomActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are built first, then bgColor gets its default. setBgColor, onRenderReady or
     * refreshBgColorByType can replace it later.
     */
    public CourseCustomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        bgColor = context.getResources().getColor(CourseColorRes.emui_white);
    }

    /**
     * The background and title stay invisible until scrollY passes fadeRange, which is
     * headerHeight minus 32 dp minus the nav height. They then fade to full over the next 32 dp.
     * Example at density 3: maxDp 96, nav 200, header 600 gives fadeRange 304. scrollY 352 gives
     * calcScrollAlpha(48, 96) = 0.5, so bgColor is drawn at half alpha.
     */
    private void updateScrollAlpha(int scrollY, int headerHeight, boolean useIconTinting) {
        int iconBaseColor = ApplicationWrapper.getInstance().getContext().getResources()
                .getColor(CourseColorRes.emui_black);
        int maxDp = UiHelper.dpToPx(getContext(), DEFAULT_HEIGHT_DP);
        int fadeRange = headerHeight - maxDp - getNavHeight();

        float alpha;
        int bgWithAlpha;
        // A header too short to leave any fade distance shows the bar fully opaque immediately.
        if (fadeRange <= 0) {
            alpha = SCROLL_THRESHOLD_MIN + NORMALIZE_QUOTIENT;
            bgWithAlpha = bgColor;
        } else if (scrollY > fadeRange) {
            alpha = calcScrollAlpha(scrollY - fadeRange, maxDp);
            bgWithAlpha = ColorUtils2.withAlpha(bgColor, alpha);
        } else {
            alpha = SCROLL_THRESHOLD_MIN;
            // An ARGB value of 0 is fully transparent, so the bar shows nothing while it is below
            // the fade start.
            bgWithAlpha = 0;
        }

        setBackgroundColor(bgWithAlpha);
        titleText.setAlpha(alpha);
        // Tints the five icons, starting from the untinted source drawables, with emui_black at
        // the same alpha as the background. Icons and bar therefore fade in together.
        if (useIconTinting) {
            int tintAlpha = ColorUtils2.withAlpha(iconBaseColor, alpha);
            searchImage.setBackground(DrawableUtils.tintDrawable(searchDrawable, tintAlpha));
            shareImage.setBackground(DrawableUtils.tintDrawable(shareDrawable, tintAlpha));
            closeImage.setBackground(DrawableUtils.tintDrawable(backDrawable, tintAlpha));
            collapseImage.setBackground(DrawableUtils.tintDrawable(moreDrawable, tintAlpha));
            infoImage.setBackground(DrawableUtils.tintDrawable(contactsDrawable, tintAlpha));
        }
    }

    /**
     * Inflates the edu variant of the layout when the session's service type is 69. All views are
     * then looked up inside tab_container.
     */
    private void initViews(Context context) {
        View rootView = View.inflate(context, CourseLayoutRes.course_custom_actionbar, null);
        boolean isEduService = UserSession.getInstance().getServiceType() == 69;
        if (isEduService) {
            rootView = View.inflate(context, CourseLayoutRes.course_custom_actionbar_edu, null);
        }

        tabContainer = rootView.findViewById(CourseIdRes.tab_container);
        ScreenUiHelper.applyPaddingInsets(tabContainer);

        searchLayout = (RelativeLayout) tabContainer.findViewById(CourseIdRes.search_icon);
        addLayout = (RelativeLayout) tabContainer.findViewById(CourseIdRes.add_icon);
        closeLayout = (RelativeLayout) tabContainer.findViewById(CourseIdRes.close_icon);
        closeCourseLayout = (RelativeLayout) tabContainer.findViewById(CourseIdRes.close_course_layout);
        shareLayout = (RelativeLayout) tabContainer.findViewById(CourseIdRes.share_icon);
        collapseMenuLayout = (RelativeLayout) tabContainer.findViewById(CourseIdRes.collapse_menu);
        homeworkLayout = (RelativeLayout) tabContainer.findViewById(CourseIdRes.homework_layout);
        checkMarkLayout = (RelativeLayout) tabContainer.findViewById(CourseIdRes.confirm_check_layout);
        checkMarkImage = (CourseCssImageView) tabContainer.findViewById(CourseIdRes.confirm_check_img);
        backHomeLayout = (RelativeLayout) tabContainer.findViewById(CourseIdRes.back_home);
        infoIconLayout = (RelativeLayout) tabContainer.findViewById(CourseIdRes.info_icon);
        statusBar = tabContainer.findViewById(CourseIdRes.status_bar);

        // The spacer takes the status bar height, so content in the container starts below the
        // system status bar.
        LayoutParams statusBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, UiHelper.getStatusBarHeight());
        statusBar.setLayoutParams(statusBarParams);

        // A single handler instance serves every clickable view and dispatches on the view id.
        ActionBarClickHandler clickHandler = new ActionBarClickHandler();
        searchLayout.setOnClickListener(clickHandler);
        closeLayout.setOnClickListener(clickHandler);
        shareLayout.setOnClickListener(clickHandler);

        titleText = (HwTextView) tabContainer.findViewById(CourseIdRes.title_textview);
        titleText2 = (TextView) tabContainer.findViewById(CourseIdRes.title_textview2);
        titleText3 = (TextView) tabContainer.findViewById(CourseIdRes.title_textview3);
        arrowDown = (ImageView) tabContainer.findViewById(CourseIdRes.arrow_down);
        titleText.setOnClickListener(clickHandler);
        arrowDown.setOnClickListener(clickHandler);
        titleText2.setVisibility(View.GONE);
        titleText3.setVisibility(View.GONE);

        searchImage = (CourseCssImageView) tabContainer.findViewById(CourseIdRes.search_imageview);
        CourseCssImageView addImage = (CourseCssImageView) tabContainer.findViewById(CourseIdRes.add_imageview);
        shareImage = (ImageView) tabContainer.findViewById(CourseIdRes.share_imageview);
        closeImage = (ImageView) tabContainer.findViewById(CourseIdRes.close_imageview);
        ImageView closeCourseImage = (ImageView) tabContainer.findViewById(CourseIdRes.close_course_imageview);
        menuImage = (CourseCssImageView) tabContainer.findViewById(CourseIdRes.im_menu);
        menuCloseImage = (CourseCssImageView) tabContainer.findViewById(CourseIdRes.im_close);

        menuImage.setOnClickListener(clickHandler);
        menuCloseImage.setOnClickListener(clickHandler);

        collapseImage = (CourseCssImageView) tabContainer.findViewById(CourseIdRes.collapse_imageview);
        infoImage = (CourseCssImageView) tabContainer.findViewById(CourseIdRes.info_imageview);
        // Registers this bar as the search icon's CSS image listener, which lets onTintChecked
        // update colorLocked.
        searchImage.setCssImageListener(this);

        menuExtendLayout = (LinearLayout) tabContainer.findViewById(CourseIdRes.menu_extend_layout);

        LayoutParams contentParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Added at full width and with content height, so the bar's height follows the inflated
        // layout.
        addView(tabContainer, contentParams);

        // These untinted sources are the input to every later tint, so retinting does not start
        // from a previously tinted copy.
        searchDrawable = context.getResources().getDrawable(DrawableRes.ic_search);
        addDrawable = context.getResources().getDrawable(DrawableRes.sns_add_selector);
        shareDrawable = context.getResources().getDrawable(DrawableRes.ic_share);
        backDrawable = context.getResources().getDrawable(DrawableRes.course_ic_appbar_back);
        moreDrawable = context.getResources().getDrawable(DrawableRes.ic_more_list);
        contactsDrawable = context.getResources().getDrawable(DrawableRes.ic_public_contacts_group);

        // The icons start out white.
        searchTinted = DrawableUtils.tintDrawable(searchDrawable, Color.WHITE);
        DrawableUtils.tintDrawable(addDrawable, Color.WHITE);
        contactsTinted = DrawableUtils.tintDrawable(contactsDrawable, Color.WHITE);
        shareTinted = DrawableUtils.tintDrawable(shareDrawable, Color.WHITE);
        backTinted = DrawableUtils.tintDrawable(backDrawable, Color.WHITE);
        moreTinted = DrawableUtils.tintDrawable(moreDrawable, Color.WHITE);
        contactsTinted = DrawableUtils.tintDrawable(contactsDrawable, Color.WHITE);

        getThemeType();
    }

    /**
     * Sends through the application-wide LocalBroadcastManager, so only in-process receivers see
     * the broadcast. It is tagged with context.hashCode(), so pass the activity that hosts the
     * bar, or ImageColorReceiver will drop the message.
     */
    public static void broadcastImageMainColor(Context context, int color, int height) {
        Intent intent = new Intent();
        intent.setAction(ACTION_NOTIFY_IMAGE_MAINCOLOR);
        intent.putExtra(KEY_MAIN_IMAGE_COLOR, color);
        intent.putExtra(KEY_MAIN_IMAGE_HEIGHT, height);
        intent.putExtra(KEY_ACTIVITY_HASH_CODE, context.hashCode());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns scrolled / maxScrollHeight, capped at 1. Example: 8 of 16 gives 0.5, and 20 of 16
     * gives 1.25, which is capped to 1.0. A non-positive maximum returns 1. There is no lower
     * clamp, and the callers shown pass only positive differences.
     */
    private float calcScrollAlpha(int scrolled, int maxScrollHeight) {
        if (maxScrollHeight <= 0) {
            return SCROLL_THRESHOLD_MIN + NORMALIZE_QUOTIENT;
        }

        BigDecimal step = new BigDecimal("1.0");
        float alphaRatio = step.floatValue() / maxScrollHeight;
        float alpha = scrolled * alphaRatio;
        if (alpha > NORMALIZE_QUOTIENT) {
            alpha = SCROLL_THRESHOLD_MIN + NORMALIZE_QUOTIENT;
        }
        return alpha;
    }

    // True when the plain fade is enough and no icon re-tinting over the header image is needed.
    private boolean needsDarkStatusIcons(Context context) {
        // This is true when the header color and the theme agree (both light or both dark), when
        // colorLocked is set, or when no color is known (0). It is false only for a dark header in
        // a light theme or a light header in a dark theme.
        return ((!ColorUtils2.isDarkColor(mainImageColor) && !ColorUtils2.isDarkTheme())
                || colorLocked
                || (ColorUtils2.isDarkColor(mainImageColor) && ColorUtils2.isDarkTheme())
                || mainImageColor == 0);
    }

    /**
     * Tints all five icons black, clears the bar background, hides the title, and makes the status
     * bar white (light mode on notch screens). setImageMainColor calls it for light header colors.
     */
    private void applyDarkIconTheme() {
        searchTinted = DrawableUtils.tintDrawable(searchDrawable, Color.BLACK);
        shareTinted = DrawableUtils.tintDrawable(shareDrawable, Color.BLACK);
        backTinted = DrawableUtils.tintDrawable(backDrawable, Color.BLACK);
        moreTinted = DrawableUtils.tintDrawable(moreDrawable, Color.BLACK);
        contactsTinted = DrawableUtils.tintDrawable(contactsDrawable, Color.BLACK);
        setBackgroundColor(Color.TRANSPARENT);
        titleText.setAlpha(SCROLL_THRESHOLD_MIN);
        setStatusBarColor(Color.WHITE);
        searchImage.setBackground(searchTinted);
        shareImage.setBackground(shareTinted);
        closeImage.setBackground(backTinted);
        collapseImage.setBackground(moreTinted);
        infoImage.setBackground(contactsTinted);
    }

    /**
     * Resets bgColor to emui_white for content types 1000 and 1001. It does nothing while the
     * color is locked or the bar is immersive.
     */
    private void refreshBgColorByType(Context context) {
        if (!colorLocked && !immersive) {
            if (contentType == 1000) {
                bgColor = context.getResources().getColor(CourseColorRes.emui_white);
            }
            if (contentType == 1001) {
                bgColor = context.getResources().getColor(CourseColorRes.emui_white);
            }
        }
    }

    /**
     * The mask 16777215 keeps the low 24 RGB bits of emui_black and drops the alpha byte.
     */
    public static int getThemeType() {
        return ApplicationWrapper.getInstance().getContext().getResources()
                .getColor(CourseColorRes.emui_black) & 16777215;
    }

    /**
     * Casts getContext() to Activity, so the bar must be hosted directly by an activity. On notch
     * screens it switches the status bar mode (1 for dark colors, 0 for light) instead of painting
     * a color. Below Lollipop it does nothing.
     */
    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = (Activity) getContext();
            Window window = activity.getWindow();
            if (WindowUtils2.isNotchScreen()) {
                int navColor = ColorUtils2.isDarkColor(color) ? 1 : 0;
                WindowUtils2.setStatusBarMode(window, navColor);
            } else {
                window.setStatusBarColor(color);
            }
        }
    }

    /**
     * Registers on the application-wide local broadcast manager. Each call creates a new receiver
     * and overwrites the field, so unregisterImageColorReceiver removes only the latest one. Pair
     * the two calls one to one.
     */
    public void registerImageColorReceiver() {
        imageColorReceiver = new ImageColorReceiver();
        IntentFilter filter = new IntentFilter(ACTION_NOTIFY_IMAGE_MAINCOLOR);
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                .registerReceiver(imageColorReceiver, filter);
    }

    /**
     * Example at density 3 with nav 200 and header 600: threshold1 is 208, threshold2 is 256,
     * threshold3 is 304, and fadeRange is 48. Up to 208 the icons are white. Between 208 and 256
     * they fade out, and at 232 progress is 0.5. From 256 to 304 they are hidden. Above 304 the
     * background fades in, from the same 304 start that updateScrollAlpha computes.
     */
    public void onScrollChanged(int scrollY, int headerHeight) {
        Context context = ApplicationWrapper.getInstance().getContext();
        // Runs first so that updateScrollAlpha uses a bgColor that reflects the current content
        // type.
        refreshBgColorByType(context);

        // An image height received from setImageHeight or the broadcast overrides the caller's
        // value, but only when the caller passed a positive height.
        if (imageHeight > 0 && headerHeight > 0) {
            headerHeight = imageHeight;
        }

        // When the header color needs no icon contrast handling, only the background and title
        // fade, and the icon drawables are left as they are.
        if (needsDarkStatusIcons(context)) {
            updateScrollAlpha(scrollY, headerHeight, false);
            return;
        }

        // Icons fade out between threshold1 and threshold2, stay hidden up to threshold3, then the bar fades in.
        int threshold1 = headerHeight - UiHelper.dpToPx(getContext(), 64) - getNavHeight();
        int threshold2 = headerHeight - UiHelper.dpToPx(getContext(), 48) - getNavHeight();
        int fadeRange = UiHelper.dpToPx(getContext(), 16);

        int blackTint = context.getResources().getColor(CourseColorRes.emui_black);
        int whiteTint = context.getResources().getColor(CourseColorRes.emui_white);

        // White copies are rebuilt on every call, so the bands below always start from fresh tints
        // of the source drawables.
        searchTinted = DrawableUtils.tintDrawable(searchDrawable, whiteTint);
        shareTinted = DrawableUtils.tintDrawable(shareDrawable, whiteTint);
        backTinted = DrawableUtils.tintDrawable(backDrawable, whiteTint);
        moreTinted = DrawableUtils.tintDrawable(moreDrawable, whiteTint);
        contactsTinted = DrawableUtils.tintDrawable(contactsDrawable, whiteTint);

        // lastScrollY is recorded, but the status bar and icons are reset only when scrolling back
        // down from above threshold1. This avoids repeated window updates while the position stays
        // inside the band.
        if (scrollY <= threshold1) {
            setBackgroundColor(Color.TRANSPARENT);
            titleText.setAlpha(SCROLL_THRESHOLD_MIN);
            int prev = lastScrollY;
            lastScrollY = scrollY;
            if (prev > threshold1) {
                setStatusBarColor(blackTint);
                searchImage.setBackground(searchTinted);
                shareImage.setBackground(shareTinted);
                closeImage.setBackground(backTinted);
                collapseImage.setBackground(moreTinted);
                infoImage.setBackground(contactsTinted);
            }
            return;
        }
        // lastScrollY is updated on every call here, so any later band sees a crossing. The icons
        // are retinted with white at alpha 1 - progress, fading out across the 16 dp fade range.
        if (scrollY > threshold1 && scrollY < threshold2) {
            setBackgroundColor(Color.TRANSPARENT);
            titleText.setAlpha(SCROLL_THRESHOLD_MIN);
            lastScrollY = scrollY;
            float progress = calcScrollAlpha(scrollY - threshold1, fadeRange);
            int overlayTint = ColorUtils2.withAlpha(whiteTint, NORMALIZE_QUOTIENT - progress);
            searchImage.setBackground(DrawableUtils.tintDrawable(searchTinted, overlayTint));
            shareImage.setBackground(DrawableUtils.tintDrawable(shareTinted, overlayTint));
            closeImage.setBackground(DrawableUtils.tintDrawable(backTinted, overlayTint));
            collapseImage.setBackground(DrawableUtils.tintDrawable(moreTinted, overlayTint));
            infoImage.setBackground(DrawableUtils.tintDrawable(contactsTinted, overlayTint));
            return;
        }
        // Computed only after the first two bands are ruled out, because it is needed only from
        // threshold2 upward.
        int threshold3 = headerHeight - UiHelper.dpToPx(getContext(), 32) - getNavHeight();
        if (scrollY >= threshold2 && scrollY <= threshold3) {
            setBackgroundColor(Color.TRANSPARENT);
            titleText.setAlpha(SCROLL_THRESHOLD_MIN);
            int prev = lastScrollY;
            lastScrollY = scrollY;
            // Runs only when entering this band from either side. Setting a transparent background
            // color replaces the icon drawables, which hides the icons.
            if (prev < threshold2 || prev > threshold3) {
                setStatusBarColor(blackTint);
                searchImage.setBackgroundColor(Color.TRANSPARENT);
                shareImage.setBackgroundColor(Color.TRANSPARENT);
                closeImage.setBackgroundColor(Color.TRANSPARENT);
                collapseImage.setBackgroundColor(Color.TRANSPARENT);
                infoImage.setBackgroundColor(Color.TRANSPARENT);
            }
            return;
        }
        // Past threshold3 the status bar takes emui_white and the bar fades in with black-tinted
        // icons.
        lastScrollY = scrollY;
        setStatusBarColor(whiteTint);
        updateScrollAlpha(scrollY, headerHeight, true);
    }

    /**
     * Colors the inner tab container rather than this LinearLayout. The scroll-driven
     * setBackgroundColor calls on the bar therefore leave this color in place.
     */
    public void applyBarStyle(int bgColor, Drawable backIcon, int titleColor) {
        tabContainer.setBackgroundColor(bgColor);
        closeImage.setBackground(backIcon);
        titleText.setTextColor(titleColor);
    }

    /**
     * With showTitle1, the main title and back icon are shown. Otherwise titleText3 carries the
     * title and the main title and back icon are hidden. The close-course and add slots are shown,
     * and search, back-home, check mark and info are hidden.
     */
    public void setHomePageTitle(String title, boolean showTitle1) {
        if (showTitle1) {
            setTitle(title);
            setTitleTextVisible(View.VISIBLE);
        } else {
            setTitle3(title);
            setTitleTextVisible(View.GONE);
            setTitle3TextVisible(View.VISIBLE);
        }
        setCloseCourseVisible(View.VISIBLE);
        setSearchIconVisible(View.GONE);
        setBackHomeVisible(View.GONE);
        setHomePageAddLayoutVisible(View.VISIBLE);
        setCheckMarkVisible(View.GONE);
        setBackIconVisible(showTitle1 ? View.VISIBLE : View.GONE);
        setInfoVisible(View.GONE);
        setTitleAlpha(NORMALIZE_QUOTIENT);
    }

    /**
     * Called through the listener that initViews registers on searchImage.
     */
    @Override
    public void onTintChecked(boolean enabled) {
        colorLocked = enabled;
    }

    /**
     * Exceptions are logged and swallowed. The field is not cleared afterwards.
     */
    public void unregisterImageColorReceiver() {
        try {
            if (imageColorReceiver == null) {
                return;
            }
            LocalBroadcastManager.getInstance(
                    ApplicationWrapper.getInstance().getContext())
                    .unregisterReceiver(imageColorReceiver);
        } catch (Exception e) {
            CourseLog.LOG.error(TAB_BAR_TAG, "unregisterVideoReceiver error");
        }
    }

    /**
     * Title handling is the same as in setHomePageTitle, but this hides the share and homework
     * slots instead of showing the close-course and add slots.
     */
    public void setSubPageTitle(String title, boolean showTitle1) {
        if (showTitle1) {
            setTitle(title);
            setTitleTextVisible(View.VISIBLE);
        } else {
            setTitle3(title);
            setTitleTextVisible(View.GONE);
            setTitle3TextVisible(View.VISIBLE);
        }
        setShareIconVisible(View.GONE);
        setSearchIconVisible(View.GONE);
        setBackHomeVisible(View.GONE);
        setHomeworkLayoutVisible(View.GONE);
        setCheckMarkVisible(View.GONE);
        setBackIconVisible(showTitle1 ? View.VISIBLE : View.GONE);
        setInfoVisible(View.GONE);
        setTitleAlpha(NORMALIZE_QUOTIENT);
    }

    public RelativeLayout getInfoIcon() {
        return infoIconLayout;
    }

    public LinearLayout getMenuExtendLayout() {
        return menuExtendLayout;
    }

    public CourseCssImageView getMenuImageView() {
        return menuImage;
    }

    /**
     * On Lollipop and later the result is the tab column height plus the status bar height, for
     * example 168 + 72 = 240 px. Nothing shown resets the cache, so later dimension changes are
     * not picked up.
     */
    public int getNavHeight() {
        if (cachedNavHeight > 0) {
            return cachedNavHeight;
        }
        Context ctx = ApplicationWrapper.getInstance().getContext();
        int baseHeight = ctx.getResources().getDimensionPixelSize(CourseDimenRes.course_tab_column_height);
        cachedNavHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? baseHeight + UiHelper.getStatusBarHeight()
                : baseHeight;
        return cachedNavHeight;
    }

    public View getTitleTxtView() {
        return titleText;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reads backgroundColor from the CSS rule and adopts it as bgColor, marking the bar immersive
     * so refreshBgColorByType keeps it. On Lollipop and later it also colors the navigation bar
     * and sets a dark or light status bar to match. The notch path for dark colors applies only
     * from Android O. It returns false on every path.
     */
    @Override
    public boolean onRenderReady(CSSViewProxy viewProxy) {
        CSSRule rule = viewProxy.getRule();
        if (rule.getStyleDeclaration() == null) {
            return false;
        }
        CSSMonoColor bgColorValue = (CSSMonoColor) rule
                .getStyleDeclaration()
                .getPropertyValue("backgroundColor");
        if (bgColorValue == null) {
            return false;
        }
        int imageColor = bgColorValue.getColor();
        immersive = true;
        setBgColor(imageColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = (Activity) getContext();
            Window window = activity.getWindow();
            window.setNavigationBarColor(imageColor);

            if (ColorUtils2.isDarkColor(imageColor)) {
                if (WindowUtils2.isNotchScreen()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowUtils2.setStatusBarMode(window, 1);
                    }
                } else {
                    window.setStatusBarColor(Color.BLACK);
                }
            } else {
                if (WindowUtils2.isNotchScreen()) {
                    WindowUtils2.setStatusBarMode(window, 0);
                } else {
                    window.setStatusBarColor(Color.WHITE);
                }
            }
        }
        return false;
    }

    public void setBackHomeVisible(int visible) {
        if (searchLayout != null) {
            backHomeLayout.setVisibility(visible);
        }
    }

    public void setBackIconVisible(int visible) {
        if (searchLayout != null) {
            closeLayout.setVisibility(visible);
        }
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    /**
     * Enabling also swaps the image between the confirm and gray check-mark drawables, so the
     * visual state follows the layout's enabled state.
     */
    public void setCheckMarkEnable(boolean enabled) {
        if (checkMarkLayout == null || checkMarkImage == null) {
            return;
        }
        checkMarkLayout.setEnabled(enabled);
        if (enabled) {
            checkMarkImage.setBackgroundResource(DrawableRes.course_check_mark_confirm);
        } else {
            checkMarkImage.setBackgroundResource(DrawableRes.course_check_mark_confirm_gray);
        }
    }

    public void setCheckMarkVisible(int visible) {
        if (checkMarkLayout != null) {
            checkMarkLayout.setVisibility(visible);
        }
    }

    public void setCloseCourseVisible(int visible) {
        if (closeCourseLayout != null) {
            closeCourseLayout.setVisibility(visible);
        }
    }

    public void setCloseIconContentDescription(String desc) {
        if (closeLayout != null) {
            closeLayout.setContentDescription(desc);
        }
    }

    public void setCloseIconRes(int resId) {
        if (closeImage != null) {
            closeImage.setBackgroundResource(resId);
        }
    }

    public void setCloseImageViewBackgroundTint(ColorStateList tint) {
        closeImage.setBackgroundTintList(tint);
    }

    public void setCollapseImageViewBackgroundTint(ColorStateList tint) {
        collapseImage.setBackgroundTintList(tint);
    }

    public void setCollapseVisible(int visible) {
        if (collapseMenuLayout != null) {
            collapseMenuLayout.setVisibility(visible);
        }
    }

    /**
     * Takes effect at the next onScrollChanged, through refreshBgColorByType.
     */
    public void setContentType(int type) {
        contentType = type;
    }

    public void setCourseActionBarListListener(TitleClickListener listener) {
        listListener = listener;
    }

    public void setCourseActionbarClickListener(TopBarClickListener listener) {
        actionBarClickListener = listener;
    }

    public void setHomePageAddLayoutVisible(int visible) {
        if (addLayout != null) {
            addLayout.setVisibility(visible);
        }
    }

    public void setHomeworkLayoutVisible(int visible) {
        if (homeworkLayout != null) {
            homeworkLayout.setVisibility(visible);
        }
    }

    /**
     * A non-positive height disables the override in onScrollChanged.
     */
    public void setImageHeight(int height) {
        imageHeight = height;
    }

    /**
     * The color is stored even while locked, so needsDarkStatusIcons still sees it. A dark color
     * in a light theme gives white icons, a transparent bar, a hidden title and a black status
     * bar. A light color applies applyDarkIconTheme in any theme. A dark color in a dark theme
     * only reloads the source drawables.
     */
    public void setImageMainColor(int color) {
        mainImageColor = color;
        if (colorLocked) {
            return;
        }
        Context ctx = ApplicationWrapper.getInstance().getContext();
        searchDrawable = ctx.getResources().getDrawable(DrawableRes.ic_search);
        shareDrawable = ctx.getResources().getDrawable(DrawableRes.ic_share);
        backDrawable = ctx.getResources().getDrawable(DrawableRes.course_ic_appbar_back);
        contactsDrawable = ctx.getResources().getDrawable(DrawableRes.ic_public_contacts_group);

        if (ColorUtils2.isDarkColor(color) && !ColorUtils2.isDarkTheme()) {
            searchTinted = DrawableUtils.tintDrawable(searchDrawable, Color.WHITE);
            contactsTinted = DrawableUtils.tintDrawable(contactsDrawable, Color.WHITE);
            shareTinted = DrawableUtils.tintDrawable(shareDrawable, Color.WHITE);
            backTinted = DrawableUtils.tintDrawable(backDrawable, Color.WHITE);
            moreTinted = DrawableUtils.tintDrawable(moreDrawable, Color.WHITE);
            contactsTinted = DrawableUtils.tintDrawable(contactsDrawable, Color.WHITE);

            DrawableUtils.tintDrawable(contactsDrawable, Color.WHITE);
            setBackgroundColor(Color.TRANSPARENT);
            titleText.setAlpha(SCROLL_THRESHOLD_MIN);
            setStatusBarColor(Color.BLACK);
            searchImage.setBackground(searchTinted);
            shareImage.setBackground(shareTinted);
            closeImage.setBackground(backTinted);
            collapseImage.setBackground(moreTinted);
            infoImage.setBackground(contactsTinted);
        }

        if (!ColorUtils2.isDarkColor(color)) {
            applyDarkIconTheme();
        }
    }

    public void setImmerStyle(boolean enabled) {
        immersive = enabled;
    }

    public void setInfoVisible(int visible) {
        if (infoIconLayout != null) {
            infoIconLayout.setVisibility(visible);
        }
    }

    public void setSearchIconVisible(int visible) {
        if (searchLayout != null) {
            searchLayout.setVisibility(visible);
        }
    }

    public void setShareIconVisible(int visible) {
        if (shareLayout != null) {
            shareLayout.setVisibility(visible);
        }
    }

    /**
     * GONE removes the spacer's height from the layout, unlike INVISIBLE.
     */
    public void setStatusBarVisible(boolean visible) {
        if (statusBar != null) {
            statusBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(int resId) {
        if (titleText != null) {
            titleText.setText(resId);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setTitle3(CharSequence title) {
        if (titleText3 != null) {
            titleText3.setText(title);
        }
    }

    public void setTitle3TextVisible(int visible) {
        if (titleText3 != null) {
            titleText3.setVisibility(visible);
        }
    }

    public void setTitleAlpha(float alpha) {
        titleText.setAlpha(alpha);
    }

    /**
     * Paints the container background with the given color and puts the current backTinted
     * drawable on the back icon. The title text is always set to white, whatever color is passed.
     */
    public void setTitleColor(int color) {
        tabContainer.setBackgroundColor(color);
        closeImage.setBackground(backTinted);
        titleText.setTextColor(Color.WHITE);
    }

    /**
     * titleText2 starts hidden in initViews, so setting text here also makes it visible.
     */
    public void setTitleText2(String title) {
        titleText2.setVisibility(View.VISIBLE);
        titleText2.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * arrowDown already shares the click handler, so showing it also gives the title listener a
     * second tap target.
     */
    public void setTitleTextRightDrawable(Drawable drawable) {
        arrowDown.setVisibility(View.VISIBLE);
        arrowDown.setBackground(drawable);
    }

    public void setTitleTextVisible(int visible) {
        if (titleText != null) {
            titleText.setVisibility(visible);
        }
    }

    /**
     * Dispatches on the clicked view's id. Search returns early. The back, share and title checks
     * run one after another, and each id matches at most one branch.
     */
    private class ActionBarClickHandler extends SingleClickListener {
        @Override
        public void onSingleClick(View v) {
            if (v == null || actionBarClickListener == null) {
                return;
            }
            if (v.getId() == CourseIdRes.search_icon) {
                actionBarClickListener.onSearchClick();
                return;
            }
            if (v.getId() == CourseIdRes.close_icon) {
                actionBarClickListener.onBackClick();
            }
            if (v.getId() == CourseIdRes.share_icon) {
                actionBarClickListener.onShareClick();
            }
            if (v.getId() == CourseIdRes.title_textview
                    || v.getId() == CourseIdRes.arrow_down) {
                if (listListener != null) {
                    listListener.onTitleClicked();
                }
            }
        }
    }

    /**
     * Drops messages while the bar is not visible or when the sender hash differs from this bar's
     * context hash. Missing extras default to color 0, height -1 and hash -1. If getContext() is
     * null, only an intent without the hash extra would match.
     */
    private class ImageColorReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (getVisibility() != View.VISIBLE) {
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            int myHash = -1;
            if (CourseCustomActionBar.this.getContext() != null) {
                myHash = CourseCustomActionBar.this.getContext().hashCode();
            }

            int color = safeIntent.getIntExtra(KEY_MAIN_IMAGE_COLOR, 0);
            int height = safeIntent.getIntExtra(KEY_MAIN_IMAGE_HEIGHT, -1);
            int sender = safeIntent.getIntExtra(KEY_ACTIVITY_HASH_CODE, -1);
            if (sender != myHash) {
                return;
            }
            CourseCustomActionBar.this.setImageHeight(height);
            CourseCustomActionBar.this.setImageMainColor(color);
        }
    }
}
