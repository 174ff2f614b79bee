/*
 * Holds a fixed table of named int identifiers as public static final fields, in two runs: a short
 * card and content-padding run, then a longer run whose values rise with the names in
 * character-code order. Most fields are compile-time constants set by literals. A number of blank
 * finals get their values in the static block at the end, so those only exist once the class has
 * been initialized. Nothing here computes or looks up a value; callers only read the fields.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; it
 * has no instance state and is used only through its static fields.
 */
public final class AttrIds {
    /**
     * This first run covers the card and content-padding names, and its values interleave with the
     * second run. cardBackground at 2130772132 in the second run sits just below
     * cardBackgroundColor at 2130772133 here, and cardForeground at 2130772136 sits between
     * cardElevation and cardMaxElevation.
     */
    public static final int cardBackgroundColor = 2130772133;
    public static final int cardCornerRadius = 2130772134;
    public static final int cardElevation = 2130772135;
    /**
     * The step from cardElevation at 2130772135 to cardMaxElevation at 2130772138 skips two
     * values: 2130772136 belongs to cardForeground further down, and no field of this class holds
     * 2130772137.
     */
    public static final int cardMaxElevation = 2130772138;
    public static final int cardPreventCornerOverlap = 2130772139;
    public static final int cardUseCompatPadding = 2130772141;
    /**
     * The static block sets cardViewStyle to 2130772142, one above cardUseCompatPadding at
     * 2130772141. Because it is blank, it is not a constant variable, so it can't be a switch case
     * label, and other classes read it at run time instead of inlining it.
     */
    public static final int cardViewStyle;
    /**
     * The contentPadding values run from 2130772423 to 2130772429. No field here holds 2130772425,
     * between contentPaddingBottom and contentPaddingLeft, or 2130772428, between
     * contentPaddingRight and contentPaddingTop.
     */
    public static final int contentPadding = 2130772423;
    public static final int contentPaddingBottom = 2130772424;
    public static final int contentPaddingLeft = 2130772426;
    public static final int contentPaddingRight = 2130772427;
    public static final int contentPaddingTop = 2130772429;


    /**
     * The second run starts here, with names in character-code order: uppercase letters sort
     * before underscores, and underscores before lowercase letters. For example,
     * fastScrollVerticalTrackDrawable comes before fast_forward. Values climb with that order from
     * 2130772008 up to 2130774073.
     */
    public static final int activatedAnimationDuration = 2130772008;
    public static final int alpha = 2130772017;
    public static final int arrowBgColor = 2130772028;
    public static final int arrowColor = 2130772030;
    public static final int arrowRadius = 2130772035;
    /**
     * The static block gives baseCardViewStyle 2130772065, which keeps the rising order between
     * arrowRadius at 2130772035 and browsePaddingBottom at 2130772100.
     */
    public static final int baseCardViewStyle;
    public static final int browsePaddingBottom = 2130772100;
    public static final int browsePaddingEnd = 2130772101;
    public static final int browsePaddingStart = 2130772102;
    public static final int browsePaddingTop = 2130772103;
    public static final int browseRowsFadingEdgeLength = 2130772104;
    public static final int browseRowsMarginStart = 2130772105;
    public static final int browseRowsMarginTop = 2130772106;
    public static final int browseTitleIconStyle = 2130772107;
    public static final int browseTitleTextStyle = 2130772108;
    /**
     * The static block sets browseTitleViewLayout and browseTitleViewStyle to 2130772109 and
     * 2130772110, directly after browseTitleTextStyle at 2130772108.
     */
    public static final int browseTitleViewLayout;
    public static final int browseTitleViewStyle;
    public static final int cardBackground = 2130772132;
    public static final int cardForeground = 2130772136;
    public static final int cardType = 2130772140;
    public static final int closed_captioning = 2130772212;
    public static final int columnWidth = 2130772242;
    public static final int coordinatorLayoutStyle = 2130772433;
    public static final int datePickerFormat = 2130772471;
    public static final int defaultBrandColor = 2130772476;
    public static final int defaultBrandColorDark = 2130772477;
    public static final int defaultSearchBrightColor = 2130772481;
    public static final int defaultSearchColor = 2130772482;
    public static final int defaultSearchIcon = 2130772483;
    public static final int defaultSearchIconColor = 2130772484;
    public static final int defaultSectionHeaderColor = 2130772485;
    public static final int detailsActionButtonStyle = 2130772491;
    public static final int detailsDescriptionBodyStyle = 2130772492;
    public static final int detailsDescriptionSubtitleStyle = 2130772493;
    public static final int detailsDescriptionTitleStyle = 2130772494;
    public static final int dotBgColor = 2130772516;
    public static final int dotToArrowGap = 2130772517;
    public static final int dotToDotGap = 2130772518;
    public static final int errorMessageStyle = 2130772566;
    public static final int extraVisibility = 2130772582;
    public static final int fastScrollEnabled = 2130772623;
    public static final int fastScrollHorizontalThumbDrawable = 2130772624;
    public static final int fastScrollHorizontalTrackDrawable = 2130772625;
    public static final int fastScrollVerticalThumbDrawable = 2130772626;
    public static final int fastScrollVerticalTrackDrawable = 2130772627;
    public static final int fast_forward = 2130772628;
    public static final int focusOutEnd = 2130772675;
    public static final int focusOutFront = 2130772676;
    public static final int focusOutSideEnd = 2130772677;
    public static final int focusOutSideStart = 2130772678;
    /**
     * The font fields span 2130772679 to 2130772690. No field holds 2130772680, between font and
     * fontProviderAuthority, or 2130772688, between fontStyle and fontVariationSettings.
     */
    public static final int font = 2130772679;
    public static final int fontProviderAuthority = 2130772681;
    public static final int fontProviderCerts = 2130772682;
    public static final int fontProviderFetchStrategy = 2130772683;
    public static final int fontProviderFetchTimeout = 2130772684;
    public static final int fontProviderPackage = 2130772685;
    public static final int fontProviderQuery = 2130772686;
    public static final int fontStyle = 2130772687;
    public static final int fontVariationSettings = 2130772689;
    public static final int fontWeight = 2130772690;
    public static final int guidanceBreadcrumbStyle = 2130772699;
    public static final int guidanceContainerStyle = 2130772700;
    public static final int guidanceDescriptionStyle = 2130772701;
    public static final int guidanceEntryAnimation = 2130772702;
    public static final int guidanceIconStyle = 2130772703;
    public static final int guidanceTitleStyle = 2130772704;
    /**
     * Every value from guidedActionCheckedAnimation at 2130772705 through
     * guidedSubActionsListStyle at 2130772749 is held by exactly one field. The range mixes
     * literals with eleven blank finals filled in the static block.
     */
    public static final int guidedActionCheckedAnimation = 2130772705;
    public static final int guidedActionContentWidth = 2130772706;
    public static final int guidedActionContentWidthNoIcon = 2130772707;
    public static final int guidedActionContentWidthWeight = 2130772708;
    /**
     * Blank finals often fill gaps in a run of literals. Here guidedActionContentWidthWeight is
     * 2130772708 and guidedActionItemCheckmarkStyle is 2130772713. The four blank finals between
     * them get 2130772709 through 2130772712 in the static block.
     */
    public static final int guidedActionContentWidthWeightTwoPanels;
    public static final int guidedActionDescriptionMinLines;
    public static final int guidedActionDisabledChevronAlpha;
    public static final int guidedActionEnabledChevronAlpha;
    public static final int guidedActionItemCheckmarkStyle = 2130772713;
    public static final int guidedActionItemChevronStyle = 2130772714;
    public static final int guidedActionItemContainerStyle = 2130772715;
    public static final int guidedActionItemContentStyle = 2130772716;
    public static final int guidedActionItemDescriptionStyle = 2130772717;
    public static final int guidedActionItemIconStyle = 2130772718;
    public static final int guidedActionItemTitleStyle = 2130772719;
    /**
     * Same pattern: guidedActionItemTitleStyle is 2130772719 and guidedActionUncheckedAnimation is
     * 2130772723. The static block supplies 2130772720 to 2130772722 for the three blank finals in
     * between.
     */
    public static final int guidedActionPressedAnimation;
    public static final int guidedActionTitleMaxLines;
    public static final int guidedActionTitleMinLines;
    public static final int guidedActionUncheckedAnimation = 2130772723;
    /**
     * The static block gives guidedActionUnpressedAnimation and guidedActionVerticalPadding
     * 2130772724 and 2130772725, filling the gap between guidedActionUncheckedAnimation at
     * 2130772723 and guidedActionsBackground at 2130772726.
     */
    public static final int guidedActionUnpressedAnimation;
    public static final int guidedActionVerticalPadding;
    public static final int guidedActionsBackground = 2130772726;
    public static final int guidedActionsBackgroundDark = 2130772727;
    public static final int guidedActionsContainerStyle = 2130772728;
    public static final int guidedActionsElevation = 2130772729;
    public static final int guidedActionsEntryAnimation = 2130772730;
    public static final int guidedActionsListStyle = 2130772731;
    public static final int guidedActionsSelectorDrawable = 2130772732;
    public static final int guidedActionsSelectorHideAnimation = 2130772733;
    public static final int guidedActionsSelectorShowAnimation = 2130772734;
    public static final int guidedActionsSelectorStyle = 2130772735;
    public static final int guidedButtonActionsListStyle = 2130772736;
    public static final int guidedButtonActionsWidthWeight = 2130772737;
    public static final int guidedStepBackground = 2130772738;
    public static final int guidedStepEntryAnimation = 2130772739;
    public static final int guidedStepExitAnimation = 2130772740;
    public static final int guidedStepHeightWeight = 2130772741;
    public static final int guidedStepImeAppearingAnimation = 2130772742;
    public static final int guidedStepImeDisappearingAnimation = 2130772743;
    public static final int guidedStepKeyline = 2130772744;
    public static final int guidedStepReentryAnimation = 2130772745;
    public static final int guidedStepReturnAnimation = 2130772746;
    /**
     * guidedStepTheme and guidedStepThemeFlag take 2130772747 and 2130772748. That continues from
     * guidedStepReturnAnimation at 2130772746 up to guidedSubActionsListStyle at 2130772749.
     */
    public static final int guidedStepTheme;
    public static final int guidedStepThemeFlag;
    public static final int guidedSubActionsListStyle = 2130772749;
    public static final int headerStyle = 2130772754;
    public static final int headersVerticalGridStyle = 2130772755;
    public static final int high_quality = 2130772766;
    public static final int horizontalMargin = 2130772773;
    /**
     * The imageCardView fields jump to 2130773219, far above horizontalMargin at 2130772773.
     * imageCardViewStyle takes 2130773223 from the static block, between the info-area entry at
     * 2130773222 and the title entry at 2130773224.
     */
    public static final int imageCardViewBadgeStyle = 2130773219;
    public static final int imageCardViewContentStyle = 2130773220;
    public static final int imageCardViewImageStyle = 2130773221;
    public static final int imageCardViewInfoAreaStyle = 2130773222;
    public static final int imageCardViewStyle;
    public static final int imageCardViewTitleStyle = 2130773224;
    public static final int infoAreaBackground = 2130773237;
    public static final int infoVisibility = 2130773238;
    public static final int is24HourFormat = 2130773244;
    public static final int itemsVerticalGridStyle = 2130773275;
    public static final int keylines = 2130773279;
    public static final int layoutManager = 2130773289;
    public static final int layout_anchor = 2130773291;
    public static final int layout_anchorGravity = 2130773292;
    public static final int layout_behavior = 2130773293;
    public static final int layout_dodgeInsetEdges = 2130773342;
    public static final int layout_insetEdge = 2130773355;
    public static final int layout_keyline = 2130773356;
    public static final int layout_viewType = 2130773366;
    public static final int lbDotRadius = 2130773369;
    public static final int lbImageCardViewType = 2130773370;
    public static final int lb_slideEdge = 2130773371;
    public static final int maintainLineSpacing = 2130773403;
    public static final int numberOfColumns = 2130773525;
    public static final int numberOfRows = 2130773526;
    public static final int onboardingDescriptionStyle = 2130773537;
    public static final int onboardingHeaderStyle = 2130773538;
    public static final int onboardingLogoStyle = 2130773539;
    public static final int onboardingMainIconStyle = 2130773540;
    public static final int onboardingNavigatorContainerStyle = 2130773541;
    public static final int onboardingPageIndicatorStyle = 2130773542;
    public static final int onboardingStartButtonStyle = 2130773543;
    /**
     * The static block gives onboardingTheme 2130773544, between onboardingStartButtonStyle at
     * 2130773543 and onboardingTitleStyle at 2130773545.
     */
    public static final int onboardingTheme;
    public static final int onboardingTitleStyle = 2130773545;
    public static final int overlayDimActiveLevel = 2130773548;
    public static final int overlayDimDimmedLevel = 2130773549;
    public static final int overlayDimMaskColor = 2130773550;
    public static final int pause = 2130773572;
    public static final int picture_in_picture = 2130773581;
    public static final int play = 2130773588;
    public static final int playbackControlButtonLabelStyle = 2130773589;
    /**
     * The three playbackControls blank finals get 2130773590 to 2130773592. That sits between
     * playbackControlButtonLabelStyle at 2130773589 and playbackControlsButtonStyle at 2130773593.
     */
    public static final int playbackControlsActionIcons;
    public static final int playbackControlsAutoHideTickleTimeout;
    public static final int playbackControlsAutoHideTimeout;
    public static final int playbackControlsButtonStyle = 2130773593;
    /**
     * playbackControlsIconHighlightColor gets 2130773594, between playbackControlsButtonStyle at
     * 2130773593 and playbackControlsTimeStyle at 2130773595. That keeps the play and playback
     * fields contiguous from 2130773588 to 2130773610.
     */
    public static final int playbackControlsIconHighlightColor;
    public static final int playbackControlsTimeStyle = 2130773595;
    public static final int playbackMediaItemDetailsStyle = 2130773596;
    public static final int playbackMediaItemDurationStyle = 2130773597;
    public static final int playbackMediaItemNameStyle = 2130773598;
    public static final int playbackMediaItemNumberStyle = 2130773599;
    public static final int playbackMediaItemNumberViewFlipperLayout = 2130773600;
    public static final int playbackMediaItemNumberViewFlipperStyle = 2130773601;
    public static final int playbackMediaItemPaddingStart = 2130773602;
    public static final int playbackMediaItemRowStyle = 2130773603;
    public static final int playbackMediaItemSeparatorStyle = 2130773604;
    public static final int playbackMediaListHeaderStyle = 2130773605;
    public static final int playbackMediaListHeaderTitleStyle = 2130773606;
    public static final int playbackPaddingEnd = 2130773607;
    public static final int playbackPaddingStart = 2130773608;
    public static final int playbackProgressPrimaryColor = 2130773609;
    public static final int playbackProgressSecondaryColor = 2130773610;
    public static final int repeat = 2130773654;
    public static final int repeat_one = 2130773655;
    public static final int resizeTrigger = 2130773656;
    public static final int resizedPaddingAdjustmentBottom = 2130773657;
    public static final int resizedPaddingAdjustmentTop = 2130773658;
    public static final int resizedTextSize = 2130773659;
    public static final int reverseLayout = 2130773660;
    public static final int rewind = 2130773661;
    public static final int rowHeaderDescriptionStyle = 2130773701;
    public static final int rowHeaderDockStyle = 2130773702;
    /**
     * The static block sets rowHeaderStyle to 2130773703, filling the slot between
     * rowHeaderDockStyle at 2130773702 and rowHeight at 2130773704.
     */
    public static final int rowHeaderStyle;
    public static final int rowHeight = 2130773704;
    public static final int rowHorizontalGridStyle = 2130773705;
    public static final int rowHoverCardDescriptionStyle = 2130773706;
    public static final int rowHoverCardTitleStyle = 2130773707;
    public static final int rowsVerticalGridStyle = 2130773708;
    public static final int searchOrbBrightColor = 2130773756;
    public static final int searchOrbColor = 2130773757;
    public static final int searchOrbIcon = 2130773758;
    public static final int searchOrbIconColor = 2130773759;
    /**
     * searchOrbViewStyle gets 2130773760 from the static block, right after searchOrbIconColor at
     * 2130773759. No field holds 2130773761 before sectionHeaderStyle at 2130773762.
     */
    public static final int searchOrbViewStyle;
    public static final int sectionHeaderStyle = 2130773762;
    public static final int selectedAnimationDelay = 2130773766;
    public static final int selectedAnimationDuration = 2130773767;
    public static final int shuffle = 2130773797;
    public static final int skip_next = 2130773819;
    public static final int skip_previous = 2130773820;
    public static final int spanCount = 2130773826;
    public static final int stackFromEnd = 2130773838;
    public static final int statusBarBackground = 2130773852;
    public static final int thumb_down = 2130773973;
    public static final int thumb_down_outline = 2130773974;
    public static final int thumb_up = 2130773975;
    public static final int thumb_up_outline = 2130773976;
    /**
     * ttcIndex jumps to 2130774058 from thumb_up_outline at 2130773976, and the last three fields
     * climb from there to 2130774073.
     */
    public static final int ttcIndex = 2130774058;
    public static final int useCurrentTime = 2130774068;
    public static final int verticalMargin = 2130774073;

    static {
        cardViewStyle = 2130772142;
        baseCardViewStyle = 2130772065;
        browseTitleViewLayout = 2130772109;
        browseTitleViewStyle = 2130772110;
        guidedActionContentWidthWeightTwoPanels = 2130772709;
        guidedActionDescriptionMinLines = 2130772710;
        guidedActionDisabledChevronAlpha = 2130772711;
        guidedActionEnabledChevronAlpha = 2130772712;
        guidedActionPressedAnimation = 2130772720;
        guidedActionTitleMaxLines = 2130772721;
        guidedActionTitleMinLines = 2130772722;
        // The listing jumps from 2130772722 to 2130772724 because guidedActionUncheckedAnimation
        // already holds 2130772723 as a literal.
        guidedActionUnpressedAnimation = 2130772724;
        guidedActionVerticalPadding = 2130772725;
        guidedStepTheme = 2130772747;
        guidedStepThemeFlag = 2130772748;
        imageCardViewStyle = 2130773223;
        onboardingTheme = 2130773544;
        playbackControlsActionIcons = 2130773590;
        playbackControlsAutoHideTickleTimeout = 2130773591;
        playbackControlsAutoHideTimeout = 2130773592;
        playbackControlsIconHighlightColor = 2130773594;
        rowHeaderStyle = 2130773703;
        searchOrbViewStyle = 2130773760;
    }
}
