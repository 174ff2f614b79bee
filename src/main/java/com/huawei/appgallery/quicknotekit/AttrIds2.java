package com.huawei.appgallery.quicknotekit;

/**
 * Holds int ids only, with no methods. Two kinds of field are mixed here. Fields given a value at
 * the declaration are compile-time constants. Fields left blank are filled in the static block
 * below. This matters to callers. A constant is copied into every class that reads it when that
 * class is compiled, so changing it needs those classes recompiled, and it can serve as a switch
 * case label or annotation value. A blank final is read at run time after class initialisation and
 * cannot be used in either place.
 */
public final class AttrIds2 {
	/**
	 * Across every field in this class, values rise in the same order as the names sort by
	 * character code, whether the value is set here or in the static block. For example,
	 * actionBarItemBackground is 2130968583, the block sets actionBarPopupTheme to 2130968584 and
	 * actionBarSize to 2130968585, and actionBarSplitStyle here is 2130968586.
	 */
	public static final int actionBarDivider = 2130968582;
	public static final int actionBarItemBackground = 2130968583;
	/**
	 * Blank final: it must be assigned exactly once in the static block, or the class does not
	 * compile. Giving it a value here instead turns it into a constant, which changes how code
	 * that reads it is compiled.
	 */
	public static final int actionBarPopupTheme;
	public static final int actionBarSize;
	public static final int actionBarSplitStyle = 2130968586;
	public static final int actionBarStyle;
	public static final int actionBarTabBarStyle;
	public static final int actionBarTabStyle;
	public static final int actionBarTabTextStyle;
	public static final int actionBarTheme;
	public static final int actionBarWidgetTheme;
	public static final int actionButtonStyle = 2130968593;
	public static final int actionDropDownStyle;
	public static final int actionLayout = 2130968595;
	public static final int actionMenuTextAppearance = 2130968596;
	public static final int actionMenuTextColor = 2130968597;
	public static final int actionModeBackground = 2130968598;
	public static final int actionModeCloseButtonStyle = 2130968599;
	public static final int actionModeCloseDrawable = 2130968600;
	public static final int actionModeCopyDrawable = 2130968601;
	public static final int actionModeCutDrawable = 2130968602;
	public static final int actionModeFindDrawable = 2130968603;
	public static final int actionModePasteDrawable = 2130968604;
	public static final int actionModePopupWindowStyle;
	public static final int actionModeSelectAllDrawable = 2130968606;
	public static final int actionModeShareDrawable;
	public static final int actionModeSplitBackground = 2130968608;
	public static final int actionModeStyle;
	public static final int actionModeWebSearchDrawable = 2130968610;
	public static final int actionOverflowButtonStyle;
	public static final int actionOverflowMenuStyle;
	/**
	 * The numbers are not contiguous. 2130968613 here is followed by 2130968615 for
	 * actionViewClass, and no field in this class uses 2130968614, so no id can be worked out by
	 * adding one to a neighbour.
	 */
	public static final int actionProviderClass = 2130968613;
	public static final int actionViewClass = 2130968615;
	public static final int activityChooserViewStyle = 2130968617;
	public static final int alertDialogButtonGroupStyle = 2130968618;
	public static final int alertDialogCenterButtons;
	public static final int alertDialogStyle;
	public static final int alertDialogTheme;
	public static final int allowStacking = 2130968624;
	public static final int alpha = 2130968625;
	public static final int alphabeticModifiers = 2130968626;
	public static final int arrowHeadLength = 2130968639;
	public static final int arrowShaftLength = 2130968644;
	public static final int autoCompleteTextViewStyle;
	public static final int autoSizeMaxTextSize = 2130968649;
	public static final int autoSizeMinTextSize = 2130968650;
	public static final int autoSizePresetSizes = 2130968651;
	public static final int autoSizeStepGranularity = 2130968652;
	public static final int autoSizeTextType = 2130968653;
	public static final int background = 2130968655;
	public static final int backgroundSplit = 2130968662;
	public static final int backgroundStacked = 2130968663;
	public static final int backgroundTint = 2130968664;
	public static final int backgroundTintMode = 2130968665;
	public static final int barLength = 2130968669;
	public static final int borderlessButtonStyle = 2130968689;
	public static final int buttonBarButtonStyle = 2130968724;
	public static final int buttonBarNegativeButtonStyle = 2130968725;
	public static final int buttonBarNeutralButtonStyle = 2130968726;
	public static final int buttonBarPositiveButtonStyle = 2130968727;
	public static final int buttonBarStyle = 2130968728;
	public static final int buttonCompat = 2130968729;
	public static final int buttonGravity = 2130968730;
	public static final int buttonIconDimen = 2130968731;
	public static final int buttonPanelSideLayout = 2130968732;
	/**
	 * buttonStyle is blank while its neighbours are constants, yet the sequence still runs
	 * 2130968732, 2130968733, 2130968734 across buttonPanelSideLayout, buttonStyle and
	 * buttonStyleSmall.
	 */
	public static final int buttonStyle;
	public static final int buttonStyleSmall = 2130968734;
	public static final int buttonTint = 2130968735;
	public static final int buttonTintMode = 2130968736;
	public static final int checkboxStyle;
	public static final int checkedTextViewStyle = 2130968774;
	public static final int closeIcon = 2130968812;
	public static final int closeItemLayout = 2130968819;
	public static final int collapseContentDescription = 2130968821;
	public static final int collapseIcon = 2130968822;
	public static final int color = 2130968827;
	public static final int colorAccent;
	public static final int colorBackgroundFloating = 2130968829;
	public static final int colorButtonNormal;
	public static final int colorControlActivated;
	public static final int colorControlHighlight;
	public static final int colorControlNormal;
	public static final int colorError = 2130968834;
	public static final int colorPrimary;
	public static final int colorPrimaryDark = 2130968843;
	public static final int colorSwitchThumbNormal;
	public static final int commitIcon = 2130968851;
	/**
	 * The gaps also vary in size. commitIcon is 2130968851 and this is 2130969024.
	 */
	public static final int contentDescription = 2130969024;
	public static final int contentInsetEnd = 2130969025;
	public static final int contentInsetEndWithActions = 2130969026;
	public static final int contentInsetLeft = 2130969027;
	public static final int contentInsetRight = 2130969028;
	public static final int contentInsetStart = 2130969029;
	public static final int contentInsetStartWithNavigation = 2130969030;
	public static final int controlBackground = 2130969040;
	public static final int customNavigationLayout = 2130969073;
	public static final int defaultQueryHint = 2130969088;
	public static final int dialogCornerRadius = 2130969103;
	public static final int dialogPreferredPadding = 2130969104;
	public static final int dialogTheme;
	public static final int displayOptions = 2130969106;
	public static final int divider = 2130969110;
	public static final int dividerHorizontal = 2130969116;
	public static final int dividerPadding = 2130969117;
	public static final int dividerVertical = 2130969118;
	public static final int drawableBottomCompat = 2130969138;
	public static final int drawableEndCompat = 2130969139;
	public static final int drawableLeftCompat = 2130969140;
	public static final int drawableRightCompat = 2130969141;
	public static final int drawableSize = 2130969142;
	public static final int drawableStartCompat = 2130969143;
	public static final int drawableTint = 2130969144;
	public static final int drawableTintMode = 2130969145;
	public static final int drawableTopCompat = 2130969146;
	public static final int drawerArrowStyle;
	public static final int dropDownListViewStyle;
	public static final int dropdownListPreferredItemHeight = 2130969150;
	public static final int editTextBackground = 2130969152;
	public static final int editTextColor = 2130969153;
	public static final int editTextStyle;
	public static final int elevation = 2130969155;
	public static final int expandActivityOverflowButtonDrawable = 2130969178;
	public static final int firstBaselineToTopHeight = 2130969258;
	public static final int font = 2130969287;
	public static final int fontFamily = 2130969288;
	public static final int fontProviderAuthority = 2130969289;
	public static final int fontProviderCerts = 2130969290;
	public static final int fontProviderFetchStrategy = 2130969291;
	public static final int fontProviderFetchTimeout = 2130969292;
	public static final int fontProviderPackage = 2130969293;
	public static final int fontProviderQuery = 2130969294;
	public static final int fontStyle = 2130969295;
	public static final int fontVariationSettings = 2130969297;
	public static final int fontWeight = 2130969298;
	public static final int gapBetweenBars = 2130969302;
	public static final int goIcon = 2130969305;
	public static final int height = 2130969364;
	public static final int hideOnContentScroll = 2130969371;
	public static final int homeAsUpIndicator = 2130969379;
	public static final int homeLayout = 2130969380;
	/**
	 * icon, iconTint, iconTintMode and iconifiedByDefault rise as 2130969814, 2130969820,
	 * 2130969821, 2130969822. The order is by character code, where upper-case T sorts before
	 * lower-case i, not case-insensitive alphabetical order.
	 */
	public static final int icon = 2130969814;
	public static final int iconTint = 2130969820;
	public static final int iconTintMode = 2130969821;
	public static final int iconifiedByDefault = 2130969822;
	public static final int imageButtonStyle;
	public static final int indeterminateProgressStyle = 2130969839;
	public static final int initialActivityCount = 2130969848;
	public static final int isLightTheme = 2130969854;
	public static final int itemPadding = 2130969867;
	public static final int lastBaselineToBottomHeight = 2130969891;
	public static final int layout = 2130969894;
	public static final int lineHeight = 2130969987;
	public static final int listChoiceBackgroundIndicator = 2130969992;
	public static final int listChoiceIndicatorMultipleAnimated = 2130969993;
	public static final int listChoiceIndicatorSingleAnimated = 2130969994;
	public static final int listDividerAlertDialog = 2130969995;
	public static final int listItemLayout = 2130969996;
	public static final int listLayout = 2130969997;
	public static final int listMenuViewStyle;
	public static final int listPopupWindowStyle;
	public static final int listPreferredItemHeight = 2130970000;
	public static final int listPreferredItemHeightLarge = 2130970001;
	public static final int listPreferredItemHeightSmall = 2130970002;
	public static final int listPreferredItemPaddingEnd = 2130970003;
	public static final int listPreferredItemPaddingLeft = 2130970004;
	public static final int listPreferredItemPaddingRight = 2130970005;
	public static final int listPreferredItemPaddingStart = 2130970006;
	public static final int logo = 2130970007;
	public static final int logoDescription = 2130970008;
	public static final int maxButtonHeight = 2130970042;
	public static final int measureWithLargestChild = 2130970051;
	public static final int menu = 2130970053;
	public static final int multiChoiceItemLayout = 2130970085;
	public static final int navigationContentDescription = 2130970093;
	public static final int navigationIcon = 2130970094;
	public static final int navigationMode = 2130970096;
	public static final int numericModifiers = 2130970137;
	public static final int overlapAnchor = 2130970154;
	public static final int paddingBottomNoButtons = 2130970160;
	public static final int paddingEnd = 2130970162;
	public static final int paddingStart = 2130970167;
	public static final int paddingTopNoTitle = 2130970169;
	public static final int panelBackground = 2130970170;
	public static final int panelMenuListTheme;
	public static final int panelMenuListWidth = 2130970172;
	public static final int popupMenuStyle = 2130970226;
	public static final int popupTheme = 2130970227;
	public static final int popupWindowStyle = 2130970229;
	public static final int preserveIconSpacing = 2130970235;
	public static final int progressBarPadding = 2130970238;
	public static final int progressBarStyle = 2130970239;
	public static final int queryBackground = 2130970243;
	public static final int queryHint = 2130970244;
	public static final int radioButtonStyle;
	public static final int ratingBarStyle;
	public static final int ratingBarStyleIndicator = 2130970249;
	public static final int ratingBarStyleSmall = 2130970250;
	public static final int searchHintIcon = 2130970362;
	public static final int searchIcon = 2130970363;
	public static final int searchViewStyle;
	public static final int seekBarStyle;
	public static final int selectableItemBackground = 2130970372;
	public static final int selectableItemBackgroundBorderless = 2130970373;
	public static final int showAsAction = 2130970394;
	public static final int showDividers = 2130970399;
	public static final int showText = 2130970402;
	public static final int showTitle = 2130970403;
	public static final int singleChoiceItemLayout = 2130970423;
	public static final int spinBars = 2130970435;
	public static final int spinnerDropDownItemStyle = 2130970436;
	public static final int spinnerStyle;
	public static final int splitTrack = 2130970438;
	public static final int srcCompat = 2130970445;
	public static final int state_above_anchor = 2130970454;
	public static final int subMenuArrow = 2130970468;
	public static final int submitBackground = 2130970469;
	public static final int subtitle = 2130970470;
	public static final int subtitleTextAppearance = 2130970471;
	public static final int subtitleTextColor = 2130970472;
	public static final int subtitleTextStyle = 2130970473;
	public static final int suggestionRowLayout = 2130970477;
	public static final int switchMinWidth = 2130970479;
	public static final int switchPadding = 2130970480;
	public static final int switchStyle;
	public static final int switchTextAppearance = 2130970482;
	public static final int textAllCaps = 2130970516;
	public static final int textAppearanceLargePopupMenu = 2130970527;
	public static final int textAppearanceListItem = 2130970529;
	public static final int textAppearanceListItemSecondary = 2130970530;
	public static final int textAppearanceListItemSmall = 2130970531;
	public static final int textAppearancePopupMenuHeader = 2130970533;
	public static final int textAppearanceSearchResultSubtitle = 2130970534;
	public static final int textAppearanceSearchResultTitle = 2130970535;
	public static final int textAppearanceSmallPopupMenu = 2130970536;
	public static final int textColorAlertDialogListItem = 2130970545;
	public static final int textColorSearchUrl;
	public static final int textLocale = 2130970552;
	public static final int theme = 2130970570;
	public static final int thickness = 2130970572;
	public static final int thumbTextPadding = 2130970578;
	public static final int thumbTint = 2130970579;
	public static final int thumbTintMode = 2130970580;
	public static final int tickMark = 2130970588;
	public static final int tickMarkTint = 2130970589;
	public static final int tickMarkTintMode = 2130970590;
	public static final int tint = 2130970592;
	public static final int tintMode = 2130970593;
	public static final int title = 2130970594;
	public static final int titleMargin = 2130970596;
	public static final int titleMarginBottom = 2130970597;
	public static final int titleMarginEnd = 2130970598;
	public static final int titleMarginStart = 2130970599;
	public static final int titleMarginTop = 2130970600;
	/**
	 * titleMargins (2130970601) follows titleMarginTop (2130970600) for the same reason:
	 * lower-case s sorts after upper-case T.
	 */
	public static final int titleMargins = 2130970601;
	public static final int titleTextAppearance = 2130970602;
	public static final int titleTextColor = 2130970603;
	public static final int titleTextStyle = 2130970604;
	public static final int toolbarNavigationButtonStyle;
	public static final int toolbarStyle;
	public static final int tooltipForegroundColor = 2130970636;
	public static final int tooltipFrameBackground = 2130970637;
	public static final int tooltipText = 2130970639;
	public static final int track = 2130970648;
	public static final int trackTint = 2130970655;
	public static final int trackTintMode = 2130970656;
	public static final int ttcIndex = 2130970666;
	public static final int viewInflaterClass = 2130970683;
	public static final int voiceIcon = 2130970691;
	public static final int windowActionBar = 2130970703;
	public static final int windowActionBarOverlay = 2130970704;
	public static final int windowActionModeOverlay = 2130970705;
	public static final int windowFixedHeightMajor = 2130970706;
	public static final int windowFixedHeightMinor = 2130970707;
	public static final int windowFixedWidthMajor = 2130970708;
	public static final int windowFixedWidthMinor = 2130970709;
	public static final int windowMinWidthMajor = 2130970710;
	public static final int windowMinWidthMinor = 2130970711;
	public static final int windowNoTitle = 2130970712;

	static {
		// The order of assignments in this block has no effect, since no line reads another field.
		// The lines run in the same order as the blank declarations above. Each one pairs with
		// exactly one blank field. Removing a line leaves that field unassigned, and adding one
		// for a field that already has an initializer is a second assignment; either way
		// compilation fails.
		actionBarPopupTheme = 2130968584;
		actionBarSize = 2130968585;
		actionBarStyle = 2130968587;
		actionBarTabBarStyle = 2130968588;
		actionBarTabStyle = 2130968589;
		actionBarTabTextStyle = 2130968590;
		actionBarTheme = 2130968591;
		actionBarWidgetTheme = 2130968592;
		actionDropDownStyle = 2130968594;
		actionModePopupWindowStyle = 2130968605;
		actionModeShareDrawable = 2130968607;
		actionModeStyle = 2130968609;
		actionOverflowButtonStyle = 2130968611;
		actionOverflowMenuStyle = 2130968612;
		alertDialogCenterButtons = 2130968619;
		alertDialogStyle = 2130968620;
		alertDialogTheme = 2130968621;
		autoCompleteTextViewStyle = 2130968648;
		buttonStyle = 2130968733;
		// 2130968765 sits below checkedTextViewStyle's 2130968774 because "checkb" sorts before
		// "checke".
		checkboxStyle = 2130968765;
		colorAccent = 2130968828;
		colorButtonNormal = 2130968830;
		colorControlActivated = 2130968831;
		colorControlHighlight = 2130968832;
		colorControlNormal = 2130968833;
		colorPrimary = 2130968842;
		colorSwitchThumbNormal = 2130968849;
		dialogTheme = 2130969105;
		drawerArrowStyle = 2130969147;
		dropDownListViewStyle = 2130969149;
		editTextStyle = 2130969154;
		imageButtonStyle = 2130969826;
		listMenuViewStyle = 2130969998;
		listPopupWindowStyle = 2130969999;
		panelMenuListTheme = 2130970171;
		radioButtonStyle = 2130970245;
		ratingBarStyle = 2130970248;
		searchViewStyle = 2130970369;
		seekBarStyle = 2130970371;
		spinnerStyle = 2130970437;
		switchStyle = 2130970481;
		textColorSearchUrl = 2130970546;
		toolbarNavigationButtonStyle = 2130970634;
		toolbarStyle = 2130970635;
	}
}
