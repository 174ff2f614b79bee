package com.huawei.appgallery.quicknotekit;

/**
 * Each value must stay exactly as the resource table assigns it, because lookups by these ids
 * return whatever the table holds for that number. Across the whole listing every value is larger
 * than the one before it. So a new or moved entry whose value breaks that order is out of place.
 */
public final class AttrIds {
    public static final int activatedAnimationDuration = 2130968616;
    public static final int alpha = 2130968625;
    public static final int arrowBgColor = 2130968636;
    public static final int arrowColor = 2130968638;
    public static final int arrowRadius = 2130968643;
    /**
     * This and the other fields declared without a value are blank finals, set once in the static
     * block below. Unlike the fields that have literal values, they are not compile-time
     * constants. Callers therefore read them from this class at run time and do not inline them.
     * They also cannot serve as switch case labels or annotation values.
     */
    public static final int baseCardViewStyle;
    public static final int browsePaddingBottom = 2130968708;
    public static final int browsePaddingEnd = 2130968709;
    public static final int browsePaddingStart = 2130968710;
    public static final int browsePaddingTop = 2130968711;
    public static final int browseRowsFadingEdgeLength = 2130968712;
    public static final int browseRowsMarginStart = 2130968713;
    public static final int browseRowsMarginTop = 2130968714;
    public static final int browseTitleIconStyle = 2130968715;
    public static final int browseTitleTextStyle = 2130968716;
    public static final int browseTitleViewLayout;
    public static final int browseTitleViewStyle;
    public static final int cardBackground = 2130968740;
    public static final int cardForeground = 2130968744;
    public static final int cardType = 2130968748;
    public static final int closed_captioning = 2130968820;
    public static final int columnWidth = 2130968850;
    public static final int coordinatorLayoutStyle = 2130969041;
    public static final int datePickerFormat = 2130969079;
    public static final int defaultBrandColor = 2130969084;
    public static final int defaultBrandColorDark = 2130969085;
    public static final int defaultSearchBrightColor = 2130969089;
    public static final int defaultSearchColor = 2130969090;
    public static final int defaultSearchIcon = 2130969091;
    public static final int defaultSearchIconColor = 2130969092;
    public static final int defaultSectionHeaderColor = 2130969093;
    public static final int detailsActionButtonStyle = 2130969099;
    public static final int detailsDescriptionBodyStyle = 2130969100;
    public static final int detailsDescriptionSubtitleStyle = 2130969101;
    public static final int detailsDescriptionTitleStyle = 2130969102;
    public static final int dotBgColor = 2130969124;
    public static final int dotToArrowGap = 2130969125;
    public static final int dotToDotGap = 2130969126;
    public static final int errorMessageStyle = 2130969174;
    public static final int extraVisibility = 2130969190;
    public static final int fastScrollEnabled = 2130969231;
    public static final int fastScrollHorizontalThumbDrawable = 2130969232;
    public static final int fastScrollHorizontalTrackDrawable = 2130969233;
    public static final int fastScrollVerticalThumbDrawable = 2130969234;
    public static final int fastScrollVerticalTrackDrawable = 2130969235;
    public static final int fast_forward = 2130969236;
    public static final int focusOutEnd = 2130969283;
    public static final int focusOutFront = 2130969284;
    public static final int focusOutSideEnd = 2130969285;
    public static final int focusOutSideStart = 2130969286;
    public static final int font = 2130969287;
    public static final int fontProviderAuthority = 2130969289;
    public static final int fontProviderCerts = 2130969290;
    public static final int fontProviderFetchStrategy = 2130969291;
    public static final int fontProviderFetchTimeout = 2130969292;
    public static final int fontProviderPackage = 2130969293;
    public static final int fontProviderQuery = 2130969294;
    public static final int fontStyle = 2130969295;
    public static final int fontVariationSettings = 2130969297;
    public static final int fontWeight = 2130969298;
    public static final int guidanceBreadcrumbStyle = 2130969307;
    public static final int guidanceContainerStyle = 2130969308;
    public static final int guidanceDescriptionStyle = 2130969309;
    public static final int guidanceEntryAnimation = 2130969310;
    public static final int guidanceIconStyle = 2130969311;
    public static final int guidanceTitleStyle = 2130969312;
    public static final int guidedActionCheckedAnimation = 2130969313;
    public static final int guidedActionContentWidth = 2130969314;
    public static final int guidedActionContentWidthNoIcon = 2130969315;
    public static final int guidedActionContentWidthWeight = 2130969316;
    /**
     * Blank finals often fill gaps in a run of literals. Here guidedActionContentWidthWeight is
     * 2130969316 and guidedActionItemCheckmarkStyle is 2130969321. The four blank finals between
     * them get 2130969317 through 2130969320 in the static block.
     */
    public static final int guidedActionContentWidthWeightTwoPanels;
    public static final int guidedActionDescriptionMinLines;
    public static final int guidedActionDisabledChevronAlpha;
    public static final int guidedActionEnabledChevronAlpha;
    public static final int guidedActionItemCheckmarkStyle = 2130969321;
    public static final int guidedActionItemChevronStyle = 2130969322;
    public static final int guidedActionItemContainerStyle = 2130969323;
    public static final int guidedActionItemContentStyle = 2130969324;
    public static final int guidedActionItemDescriptionStyle = 2130969325;
    public static final int guidedActionItemIconStyle = 2130969326;
    public static final int guidedActionItemTitleStyle = 2130969327;
    /**
     * Same pattern: guidedActionItemTitleStyle is 2130969327 and guidedActionUncheckedAnimation is
     * 2130969331. The static block supplies 2130969328 to 2130969330 for the three blank finals in
     * between.
     */
    public static final int guidedActionPressedAnimation;
    public static final int guidedActionTitleMaxLines;
    public static final int guidedActionTitleMinLines;
    public static final int guidedActionUncheckedAnimation = 2130969331;
    public static final int guidedActionUnpressedAnimation;
    public static final int guidedActionVerticalPadding;
    public static final int guidedActionsBackground = 2130969334;
    public static final int guidedActionsBackgroundDark = 2130969335;
    public static final int guidedActionsContainerStyle = 2130969336;
    public static final int guidedActionsElevation = 2130969337;
    public static final int guidedActionsEntryAnimation = 2130969338;
    public static final int guidedActionsListStyle = 2130969339;
    public static final int guidedActionsSelectorDrawable = 2130969340;
    public static final int guidedActionsSelectorHideAnimation = 2130969341;
    public static final int guidedActionsSelectorShowAnimation = 2130969342;
    public static final int guidedActionsSelectorStyle = 2130969343;
    public static final int guidedButtonActionsListStyle = 2130969344;
    public static final int guidedButtonActionsWidthWeight = 2130969345;
    public static final int guidedStepBackground = 2130969346;
    public static final int guidedStepEntryAnimation = 2130969347;
    public static final int guidedStepExitAnimation = 2130969348;
    public static final int guidedStepHeightWeight = 2130969349;
    public static final int guidedStepImeAppearingAnimation = 2130969350;
    public static final int guidedStepImeDisappearingAnimation = 2130969351;
    public static final int guidedStepKeyline = 2130969352;
    public static final int guidedStepReentryAnimation = 2130969353;
    public static final int guidedStepReturnAnimation = 2130969354;
    /**
     * guidedStepTheme and guidedStepThemeFlag take 2130969355 and 2130969356. That continues from
     * guidedStepReturnAnimation at 2130969354 up to guidedSubActionsListStyle at 2130969357.
     */
    public static final int guidedStepTheme;
    public static final int guidedStepThemeFlag;
    public static final int guidedSubActionsListStyle = 2130969357;
    public static final int headerStyle = 2130969362;
    public static final int headersVerticalGridStyle = 2130969363;
    public static final int high_quality = 2130969374;
    public static final int horizontalMargin = 2130969381;
    public static final int imageCardViewBadgeStyle = 2130969827;
    public static final int imageCardViewContentStyle = 2130969828;
    public static final int imageCardViewImageStyle = 2130969829;
    public static final int imageCardViewInfoAreaStyle = 2130969830;
    public static final int imageCardViewStyle;
    public static final int imageCardViewTitleStyle = 2130969832;
    public static final int infoAreaBackground = 2130969845;
    public static final int infoVisibility = 2130969846;
    public static final int is24HourFormat = 2130969852;
    public static final int itemsVerticalGridStyle = 2130969883;
    public static final int keylines = 2130969887;
    public static final int layoutManager = 2130969897;
    public static final int layout_anchor = 2130969899;
    public static final int layout_anchorGravity = 2130969900;
    public static final int layout_behavior = 2130969901;
    public static final int layout_dodgeInsetEdges = 2130969950;
    public static final int layout_insetEdge = 2130969963;
    public static final int layout_keyline = 2130969964;
    public static final int layout_viewType = 2130969974;
    public static final int lbDotRadius = 2130969977;
    public static final int lbImageCardViewType = 2130969978;
    public static final int lb_slideEdge = 2130969979;
    public static final int maintainLineSpacing = 2130970011;
    public static final int numberOfColumns = 2130970133;
    public static final int numberOfRows = 2130970134;
    public static final int onboardingDescriptionStyle = 2130970145;
    public static final int onboardingHeaderStyle = 2130970146;
    public static final int onboardingLogoStyle = 2130970147;
    public static final int onboardingMainIconStyle = 2130970148;
    public static final int onboardingNavigatorContainerStyle = 2130970149;
    public static final int onboardingPageIndicatorStyle = 2130970150;
    public static final int onboardingStartButtonStyle = 2130970151;
    public static final int onboardingTheme;
    public static final int onboardingTitleStyle = 2130970153;
    public static final int overlayDimActiveLevel = 2130970156;
    public static final int overlayDimDimmedLevel = 2130970157;
    public static final int overlayDimMaskColor = 2130970158;
    public static final int pause = 2130970180;
    public static final int picture_in_picture = 2130970189;
    public static final int play = 2130970196;
    public static final int playbackControlButtonLabelStyle = 2130970197;
    /**
     * The three playbackControls blank finals get 2130970198 to 2130970200. That sits between
     * playbackControlButtonLabelStyle at 2130970197 and playbackControlsButtonStyle at 2130970201.
     */
    public static final int playbackControlsActionIcons;
    public static final int playbackControlsAutoHideTickleTimeout;
    public static final int playbackControlsAutoHideTimeout;
    public static final int playbackControlsButtonStyle = 2130970201;
    public static final int playbackControlsIconHighlightColor;
    public static final int playbackControlsTimeStyle = 2130970203;
    public static final int playbackMediaItemDetailsStyle = 2130970204;
    public static final int playbackMediaItemDurationStyle = 2130970205;
    public static final int playbackMediaItemNameStyle = 2130970206;
    public static final int playbackMediaItemNumberStyle = 2130970207;
    public static final int playbackMediaItemNumberViewFlipperLayout = 2130970208;
    public static final int playbackMediaItemNumberViewFlipperStyle = 2130970209;
    public static final int playbackMediaItemPaddingStart = 2130970210;
    public static final int playbackMediaItemRowStyle = 2130970211;
    public static final int playbackMediaItemSeparatorStyle = 2130970212;
    public static final int playbackMediaListHeaderStyle = 2130970213;
    public static final int playbackMediaListHeaderTitleStyle = 2130970214;
    public static final int playbackPaddingEnd = 2130970215;
    public static final int playbackPaddingStart = 2130970216;
    public static final int playbackProgressPrimaryColor = 2130970217;
    public static final int playbackProgressSecondaryColor = 2130970218;
    public static final int repeat = 2130970262;
    public static final int repeat_one = 2130970263;
    public static final int resizeTrigger = 2130970264;
    public static final int resizedPaddingAdjustmentBottom = 2130970265;
    public static final int resizedPaddingAdjustmentTop = 2130970266;
    public static final int resizedTextSize = 2130970267;
    public static final int reverseLayout = 2130970268;
    public static final int rewind = 2130970269;
    public static final int rowHeaderDescriptionStyle = 2130970309;
    public static final int rowHeaderDockStyle = 2130970310;
    public static final int rowHeaderStyle;
    public static final int rowHeight = 2130970312;
    public static final int rowHorizontalGridStyle = 2130970313;
    public static final int rowHoverCardDescriptionStyle = 2130970314;
    public static final int rowHoverCardTitleStyle = 2130970315;
    public static final int rowsVerticalGridStyle = 2130970316;
    public static final int searchOrbBrightColor = 2130970364;
    public static final int searchOrbColor = 2130970365;
    public static final int searchOrbIcon = 2130970366;
    public static final int searchOrbIconColor = 2130970367;
    public static final int searchOrbViewStyle;
    public static final int sectionHeaderStyle = 2130970370;
    public static final int selectedAnimationDelay = 2130970374;
    public static final int selectedAnimationDuration = 2130970375;
    public static final int shuffle = 2130970405;
    public static final int skip_next = 2130970427;
    public static final int skip_previous = 2130970428;
    public static final int spanCount = 2130970434;
    public static final int stackFromEnd = 2130970446;
    public static final int statusBarBackground = 2130970460;
    public static final int thumb_down = 2130970581;
    public static final int thumb_down_outline = 2130970582;
    public static final int thumb_up = 2130970583;
    public static final int thumb_up_outline = 2130970584;
    public static final int ttcIndex = 2130970666;
    public static final int useCurrentTime = 2130970676;
    public static final int verticalMargin = 2130970681;

    static {
        baseCardViewStyle = 2130968673;
        browseTitleViewLayout = 2130968717;
        browseTitleViewStyle = 2130968718;
        guidedActionContentWidthWeightTwoPanels = 2130969317;
        guidedActionDescriptionMinLines = 2130969318;
        guidedActionDisabledChevronAlpha = 2130969319;
        guidedActionEnabledChevronAlpha = 2130969320;
        guidedActionPressedAnimation = 2130969328;
        guidedActionTitleMaxLines = 2130969329;
        guidedActionTitleMinLines = 2130969330;
        guidedActionUnpressedAnimation = 2130969332;
        guidedActionVerticalPadding = 2130969333;
        guidedStepTheme = 2130969355;
        guidedStepThemeFlag = 2130969356;
        imageCardViewStyle = 2130969831;
        onboardingTheme = 2130970152;
        playbackControlsActionIcons = 2130970198;
        playbackControlsAutoHideTickleTimeout = 2130970199;
        playbackControlsAutoHideTimeout = 2130970200;
        playbackControlsIconHighlightColor = 2130970202;
        rowHeaderStyle = 2130970311;
        searchOrbViewStyle = 2130970368;
    }
}
