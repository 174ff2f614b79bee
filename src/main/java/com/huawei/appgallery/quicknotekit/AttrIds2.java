/*
 * Maps each listed name to a fixed int id through public static final fields of a final class with
 * no methods, so callers just read the fields. Most fields get their value in the declaration, and
 * the rest are blank finals that the static block at the end fills in when the class is
 * initialised. The two kinds act differently for callers. Initialised fields are compile-time
 * constants that the compiler copies into the code that uses them, while block-assigned fields are
 * read from this class at run time. So only the initialised fields can serve as switch case labels
 * or annotation values.
 */
package com.huawei.appgallery.quicknotekit;

public final class AttrIds2 {
	/**
	 * Across every field in this class, values rise in the same order as the names sort by
	 * character code, whether the value is set here or in the static block. For example,
	 * actionBarItemBackground is 2130771975, the block sets actionBarPopupTheme to 2130771976 and
	 * actionBarSize to 2130771977, and actionBarSplitStyle here is 2130771978.
	 */
	public static final int actionBarDivider = 2130771974;
	public static final int actionBarItemBackground = 2130771975;
	/**
	 * This is a blank final, like every field here declared without a value. The compiler rejects
	 * the class unless the static block assigns it exactly once, so a new field without an
	 * initializer needs a matching line in the block. A change to one of these block numbers
	 * reaches other classes without recompiling them. An initialised field is different, because
	 * its number is already copied into them.
	 */
	public static final int actionBarPopupTheme;
	public static final int actionBarSize;
	public static final int actionBarSplitStyle = 2130771978;
	/**
	 * Together with actionBarTabBarStyle through actionBarWidgetTheme, this runs from 2130771979
	 * to 2130771984 in the block. That fills the space between actionBarSplitStyle at 2130771978
	 * and actionButtonStyle at 2130771985. actionBarTheme lands after actionBarTabTextStyle
	 * because h sorts after a.
	 */
	public static final int actionBarStyle;
	public static final int actionBarTabBarStyle;
	public static final int actionBarTabStyle;
	public static final int actionBarTabTextStyle;
	public static final int actionBarTheme;
	public static final int actionBarWidgetTheme;
	public static final int actionButtonStyle = 2130771985;
	/**
	 * The block gives it 2130771986, the single value between actionButtonStyle (2130771985) and
	 * actionLayout (2130771987).
	 */
	public static final int actionDropDownStyle;
	public static final int actionLayout = 2130771987;
	public static final int actionMenuTextAppearance = 2130771988;
	public static final int actionMenuTextColor = 2130771989;
	public static final int actionModeBackground = 2130771990;
	public static final int actionModeCloseButtonStyle = 2130771991;
	public static final int actionModeCloseDrawable = 2130771992;
	public static final int actionModeCopyDrawable = 2130771993;
	public static final int actionModeCutDrawable = 2130771994;
	public static final int actionModeFindDrawable = 2130771995;
	public static final int actionModePasteDrawable = 2130771996;
	/**
	 * Set to 2130771997 in the block, between actionModePasteDrawable at 2130771996 and
	 * actionModeSelectAllDrawable at 2130771998. Popup follows Paste because o sorts after a.
	 */
	public static final int actionModePopupWindowStyle;
	public static final int actionModeSelectAllDrawable = 2130771998;
	public static final int actionModeShareDrawable;
	public static final int actionModeSplitBackground = 2130772000;
	/**
	 * actionModeShareDrawable and this field take 2130771999 and 2130772001 from the block, on
	 * either side of actionModeSplitBackground at 2130772000, because Sh, Sp and St sort in that
	 * order.
	 */
	public static final int actionModeStyle;
	public static final int actionModeWebSearchDrawable = 2130772002;
	/**
	 * The two overflow fields take 2130772003 and 2130772004 in the block, which closes the run up
	 * to actionProviderClass at 2130772005.
	 */
	public static final int actionOverflowButtonStyle;
	public static final int actionOverflowMenuStyle;
	/**
	 * The numbers are not contiguous. 2130772005 here is followed by 2130772007 for
	 * actionViewClass, and no field in this class uses 2130772006, so no id can be worked out by
	 * adding one to a neighbour.
	 */
	public static final int actionProviderClass = 2130772005;
	public static final int actionViewClass = 2130772007;
	public static final int activityChooserViewStyle = 2130772009;
	public static final int alertDialogButtonGroupStyle = 2130772010;
	/**
	 * The three alertDialog fields here get 2130772011, 2130772012 and 2130772013 from the block,
	 * continuing from alertDialogButtonGroupStyle at 2130772010. allowStacking then jumps to
	 * 2130772016.
	 */
	public static final int alertDialogCenterButtons;
	public static final int alertDialogStyle;
	public static final int alertDialogTheme;
	public static final int allowStacking = 2130772016;
	/**
	 * A name that is a prefix of another sorts first, so alpha is 2130772017 and
	 * alphabeticModifiers is 2130772018. The same holds for background (2130772047) and
	 * backgroundSplit (2130772054).
	 */
	public static final int alpha = 2130772017;
	public static final int alphabeticModifiers = 2130772018;
	public static final int arrowHeadLength = 2130772031;
	public static final int arrowShaftLength = 2130772036;
	/**
	 * The block sets 2130772040, above arrowShaftLength at 2130772036 and below
	 * autoSizeMaxTextSize at 2130772041, because C sorts before S.
	 */
	public static final int autoCompleteTextViewStyle;
	public static final int autoSizeMaxTextSize = 2130772041;
	public static final int autoSizeMinTextSize = 2130772042;
	public static final int autoSizePresetSizes = 2130772043;
	public static final int autoSizeStepGranularity = 2130772044;
	public static final int autoSizeTextType = 2130772045;
	public static final int background = 2130772047;
	public static final int backgroundSplit = 2130772054;
	public static final int backgroundStacked = 2130772055;
	public static final int backgroundTint = 2130772056;
	public static final int backgroundTintMode = 2130772057;
	public static final int barLength = 2130772061;
	public static final int borderlessButtonStyle = 2130772081;
	public static final int buttonBarButtonStyle = 2130772116;
	public static final int buttonBarNegativeButtonStyle = 2130772117;
	public static final int buttonBarNeutralButtonStyle = 2130772118;
	public static final int buttonBarPositiveButtonStyle = 2130772119;
	public static final int buttonBarStyle = 2130772120;
	public static final int buttonCompat = 2130772121;
	public static final int buttonGravity = 2130772122;
	public static final int buttonIconDimen = 2130772123;
	public static final int buttonPanelSideLayout = 2130772124;
	/**
	 * buttonStyle is blank while its neighbours are constants, yet the sequence still runs
	 * 2130772124, 2130772125, 2130772126 across buttonPanelSideLayout, buttonStyle and
	 * buttonStyleSmall.
	 */
	public static final int buttonStyle;
	public static final int buttonStyleSmall = 2130772126;
	public static final int buttonTint = 2130772127;
	public static final int buttonTintMode = 2130772128;
	public static final int checkboxStyle;
	public static final int checkedTextViewStyle = 2130772166;
	public static final int closeIcon = 2130772204;
	public static final int closeItemLayout = 2130772211;
	public static final int collapseContentDescription = 2130772213;
	public static final int collapseIcon = 2130772214;
	public static final int color = 2130772219;
	/**
	 * From color at 2130772219 to colorError at 2130772226, each number is used once. colorAccent
	 * (2130772220) and the colorButtonNormal and colorControl fields (2130772222 to 2130772225)
	 * are set in the block, and colorBackgroundFloating (2130772221) is set here.
	 */
	public static final int colorAccent;
	public static final int colorBackgroundFloating = 2130772221;
	public static final int colorButtonNormal;
	public static final int colorControlActivated;
	public static final int colorControlHighlight;
	public static final int colorControlNormal;
	public static final int colorError = 2130772226;
	/**
	 * Its block value 2130772234 sits one below colorPrimaryDark at 2130772235. Likewise,
	 * colorSwitchThumbNormal at 2130772241 sits below commitIcon at 2130772243.
	 */
	public static final int colorPrimary;
	public static final int colorPrimaryDark = 2130772235;
	public static final int colorSwitchThumbNormal;
	public static final int commitIcon = 2130772243;
	/**
	 * The gaps also vary in size. commitIcon is 2130772243 and this is 2130772416.
	 */
	public static final int contentDescription = 2130772416;
	/**
	 * contentDescription through contentInsetStartWithNavigation use 2130772416 to 2130772422,
	 * each one above the last. Each name with a suffix comes directly after its shorter prefix.
	 */
	public static final int contentInsetEnd = 2130772417;
	public static final int contentInsetEndWithActions = 2130772418;
	public static final int contentInsetLeft = 2130772419;
	public static final int contentInsetRight = 2130772420;
	public static final int contentInsetStart = 2130772421;
	public static final int contentInsetStartWithNavigation = 2130772422;
	public static final int controlBackground = 2130772432;
	public static final int customNavigationLayout = 2130772465;
	public static final int defaultQueryHint = 2130772480;
	public static final int dialogCornerRadius = 2130772495;
	public static final int dialogPreferredPadding = 2130772496;
	/**
	 * The block's 2130772497 is the only free value between dialogPreferredPadding (2130772496)
	 * and displayOptions (2130772498). After the shared di, a sorts before s.
	 */
	public static final int dialogTheme;
	public static final int displayOptions = 2130772498;
	public static final int divider = 2130772502;
	public static final int dividerHorizontal = 2130772508;
	public static final int dividerPadding = 2130772509;
	public static final int dividerVertical = 2130772510;
	/**
	 * The nine drawable fields from here to drawableTopCompat take 2130772530 to 2130772538 with
	 * no gap. drawableSize (2130772534) falls between drawableRightCompat and drawableStartCompat
	 * because i sorts before t.
	 */
	public static final int drawableBottomCompat = 2130772530;
	public static final int drawableEndCompat = 2130772531;
	public static final int drawableLeftCompat = 2130772532;
	public static final int drawableRightCompat = 2130772533;
	public static final int drawableSize = 2130772534;
	public static final int drawableStartCompat = 2130772535;
	public static final int drawableTint = 2130772536;
	public static final int drawableTintMode = 2130772537;
	public static final int drawableTopCompat = 2130772538;
	public static final int drawerArrowStyle;
	/**
	 * Set to 2130772541 in the block, after drawerArrowStyle at 2130772539. The next field,
	 * dropdownListPreferredItemHeight with a lower-case d, is 2130772542.
	 */
	public static final int dropDownListViewStyle;
	public static final int dropdownListPreferredItemHeight = 2130772542;
	public static final int editTextBackground = 2130772544;
	public static final int editTextColor = 2130772545;
	/**
	 * The block's 2130772546 falls between editTextColor (2130772545) and elevation (2130772547).
	 */
	public static final int editTextStyle;
	public static final int elevation = 2130772547;
	public static final int expandActivityOverflowButtonDrawable = 2130772570;
	public static final int firstBaselineToTopHeight = 2130772650;
	public static final int font = 2130772679;
	public static final int fontFamily = 2130772680;
	public static final int fontProviderAuthority = 2130772681;
	public static final int fontProviderCerts = 2130772682;
	public static final int fontProviderFetchStrategy = 2130772683;
	public static final int fontProviderFetchTimeout = 2130772684;
	public static final int fontProviderPackage = 2130772685;
	public static final int fontProviderQuery = 2130772686;
	public static final int fontStyle = 2130772687;
	public static final int fontVariationSettings = 2130772689;
	public static final int fontWeight = 2130772690;
	public static final int gapBetweenBars = 2130772694;
	public static final int goIcon = 2130772697;
	public static final int height = 2130772756;
	public static final int hideOnContentScroll = 2130772763;
	public static final int homeAsUpIndicator = 2130772771;
	public static final int homeLayout = 2130772772;
	/**
	 * icon, iconTint, iconTintMode and iconifiedByDefault rise as 2130773206, 2130773212,
	 * 2130773213, 2130773214. The order is by character code, where upper-case T sorts before
	 * lower-case i, not case-insensitive alphabetical order.
	 */
	public static final int icon = 2130773206;
	public static final int iconTint = 2130773212;
	public static final int iconTintMode = 2130773213;
	public static final int iconifiedByDefault = 2130773214;
	/**
	 * The block sets 2130773218, between iconifiedByDefault at 2130773214 and
	 * indeterminateProgressStyle at 2130773231, because ic, im and in sort in that order.
	 */
	public static final int imageButtonStyle;
	public static final int indeterminateProgressStyle = 2130773231;
	public static final int initialActivityCount = 2130773240;
	public static final int isLightTheme = 2130773246;
	public static final int itemPadding = 2130773259;
	public static final int lastBaselineToBottomHeight = 2130773283;
	public static final int layout = 2130773286;
	public static final int lineHeight = 2130773379;
	public static final int listChoiceBackgroundIndicator = 2130773384;
	public static final int listChoiceIndicatorMultipleAnimated = 2130773385;
	public static final int listChoiceIndicatorSingleAnimated = 2130773386;
	public static final int listDividerAlertDialog = 2130773387;
	public static final int listItemLayout = 2130773388;
	public static final int listLayout = 2130773389;
	/**
	 * listMenuViewStyle and listPopupWindowStyle get 2130773390 and 2130773391 in the block, right
	 * after listLayout at 2130773389. Po sorts before Pr, so both stay under
	 * listPreferredItemHeight at 2130773392.
	 */
	public static final int listMenuViewStyle;
	public static final int listPopupWindowStyle;
	public static final int listPreferredItemHeight = 2130773392;
	public static final int listPreferredItemHeightLarge = 2130773393;
	public static final int listPreferredItemHeightSmall = 2130773394;
	public static final int listPreferredItemPaddingEnd = 2130773395;
	public static final int listPreferredItemPaddingLeft = 2130773396;
	public static final int listPreferredItemPaddingRight = 2130773397;
	public static final int listPreferredItemPaddingStart = 2130773398;
	public static final int logo = 2130773399;
	public static final int logoDescription = 2130773400;
	public static final int maxButtonHeight = 2130773434;
	public static final int measureWithLargestChild = 2130773443;
	public static final int menu = 2130773445;
	public static final int multiChoiceItemLayout = 2130773477;
	public static final int navigationContentDescription = 2130773485;
	public static final int navigationIcon = 2130773486;
	public static final int navigationMode = 2130773488;
	public static final int numericModifiers = 2130773529;
	public static final int overlapAnchor = 2130773546;
	public static final int paddingBottomNoButtons = 2130773552;
	public static final int paddingEnd = 2130773554;
	public static final int paddingStart = 2130773559;
	public static final int paddingTopNoTitle = 2130773561;
	public static final int panelBackground = 2130773562;
	/**
	 * The block gives it 2130773563, between panelBackground (2130773562) and panelMenuListWidth
	 * (2130773564).
	 */
	public static final int panelMenuListTheme;
	public static final int panelMenuListWidth = 2130773564;
	public static final int popupMenuStyle = 2130773618;
	public static final int popupTheme = 2130773619;
	public static final int popupWindowStyle = 2130773621;
	public static final int preserveIconSpacing = 2130773627;
	public static final int progressBarPadding = 2130773630;
	public static final int progressBarStyle = 2130773631;
	public static final int queryBackground = 2130773635;
	public static final int queryHint = 2130773636;
	/**
	 * radioButtonStyle (2130773637) and ratingBarStyle (2130773640) are set in the block.
	 * ratingBarStyle is a prefix of ratingBarStyleIndicator, so it sits just below that field's
	 * 2130773641.
	 */
	public static final int radioButtonStyle;
	public static final int ratingBarStyle;
	public static final int ratingBarStyleIndicator = 2130773641;
	public static final int ratingBarStyleSmall = 2130773642;
	public static final int searchHintIcon = 2130773754;
	public static final int searchIcon = 2130773755;
	/**
	 * searchViewStyle and seekBarStyle take 2130773761 and 2130773763 in the block, below
	 * selectableItemBackground at 2130773764.
	 */
	public static final int searchViewStyle;
	public static final int seekBarStyle;
	public static final int selectableItemBackground = 2130773764;
	public static final int selectableItemBackgroundBorderless = 2130773765;
	public static final int showAsAction = 2130773786;
	public static final int showDividers = 2130773791;
	public static final int showText = 2130773794;
	public static final int showTitle = 2130773795;
	public static final int singleChoiceItemLayout = 2130773815;
	public static final int spinBars = 2130773827;
	public static final int spinnerDropDownItemStyle = 2130773828;
	/**
	 * The block's 2130773829 sits between spinnerDropDownItemStyle (2130773828) and splitTrack
	 * (2130773830).
	 */
	public static final int spinnerStyle;
	public static final int splitTrack = 2130773830;
	public static final int srcCompat = 2130773837;
	public static final int state_above_anchor = 2130773846;
	public static final int subMenuArrow = 2130773860;
	public static final int submitBackground = 2130773861;
	public static final int subtitle = 2130773862;
	public static final int subtitleTextAppearance = 2130773863;
	public static final int subtitleTextColor = 2130773864;
	public static final int subtitleTextStyle = 2130773865;
	public static final int suggestionRowLayout = 2130773869;
	public static final int switchMinWidth = 2130773871;
	public static final int switchPadding = 2130773872;
	/**
	 * The block's 2130773873 sits between switchPadding (2130773872) and switchTextAppearance
	 * (2130773874).
	 */
	public static final int switchStyle;
	public static final int switchTextAppearance = 2130773874;
	public static final int textAllCaps = 2130773908;
	public static final int textAppearanceLargePopupMenu = 2130773919;
	public static final int textAppearanceListItem = 2130773921;
	public static final int textAppearanceListItemSecondary = 2130773922;
	public static final int textAppearanceListItemSmall = 2130773923;
	public static final int textAppearancePopupMenuHeader = 2130773925;
	public static final int textAppearanceSearchResultSubtitle = 2130773926;
	public static final int textAppearanceSearchResultTitle = 2130773927;
	public static final int textAppearanceSmallPopupMenu = 2130773928;
	public static final int textColorAlertDialogListItem = 2130773937;
	/**
	 * Set to 2130773938 in the block, one above textColorAlertDialogListItem, with textLocale next
	 * at 2130773944.
	 */
	public static final int textColorSearchUrl;
	public static final int textLocale = 2130773944;
	public static final int theme = 2130773962;
	public static final int thickness = 2130773964;
	public static final int thumbTextPadding = 2130773970;
	public static final int thumbTint = 2130773971;
	public static final int thumbTintMode = 2130773972;
	public static final int tickMark = 2130773980;
	public static final int tickMarkTint = 2130773981;
	public static final int tickMarkTintMode = 2130773982;
	public static final int tint = 2130773984;
	public static final int tintMode = 2130773985;
	public static final int title = 2130773986;
	public static final int titleMargin = 2130773988;
	public static final int titleMarginBottom = 2130773989;
	public static final int titleMarginEnd = 2130773990;
	public static final int titleMarginStart = 2130773991;
	public static final int titleMarginTop = 2130773992;
	/**
	 * titleMargins (2130773993) follows titleMarginTop (2130773992) for the same reason:
	 * lower-case s sorts after upper-case T.
	 */
	public static final int titleMargins = 2130773993;
	public static final int titleTextAppearance = 2130773994;
	public static final int titleTextColor = 2130773995;
	public static final int titleTextStyle = 2130773996;
	/**
	 * The two toolbar fields take 2130774026 and 2130774027 in the block. They sit below
	 * tooltipForegroundColor at 2130774028 because b sorts before t.
	 */
	public static final int toolbarNavigationButtonStyle;
	public static final int toolbarStyle;
	public static final int tooltipForegroundColor = 2130774028;
	public static final int tooltipFrameBackground = 2130774029;
	public static final int tooltipText = 2130774031;
	public static final int track = 2130774040;
	public static final int trackTint = 2130774047;
	public static final int trackTintMode = 2130774048;
	public static final int ttcIndex = 2130774058;
	public static final int viewInflaterClass = 2130774075;
	public static final int voiceIcon = 2130774083;
	public static final int windowActionBar = 2130774095;
	public static final int windowActionBarOverlay = 2130774096;
	public static final int windowActionModeOverlay = 2130774097;
	public static final int windowFixedHeightMajor = 2130774098;
	public static final int windowFixedHeightMinor = 2130774099;
	public static final int windowFixedWidthMajor = 2130774100;
	public static final int windowFixedWidthMinor = 2130774101;
	public static final int windowMinWidthMajor = 2130774102;
	public static final int windowMinWidthMinor = 2130774103;
	/**
	 * This is the largest number in the class, so a name that sorts after windowNoTitle would need
	 * a bigger one.
	 */
	public static final int windowNoTitle = 2130774104;

	static {
		actionBarPopupTheme = 2130771976;
		actionBarSize = 2130771977;
		actionBarStyle = 2130771979;
		actionBarTabBarStyle = 2130771980;
		actionBarTabStyle = 2130771981;
		actionBarTabTextStyle = 2130771982;
		actionBarTheme = 2130771983;
		actionBarWidgetTheme = 2130771984;
		actionDropDownStyle = 2130771986;
		actionModePopupWindowStyle = 2130771997;
		actionModeShareDrawable = 2130771999;
		actionModeStyle = 2130772001;
		actionOverflowButtonStyle = 2130772003;
		actionOverflowMenuStyle = 2130772004;
		alertDialogCenterButtons = 2130772011;
		alertDialogStyle = 2130772012;
		alertDialogTheme = 2130772013;
		autoCompleteTextViewStyle = 2130772040;
		buttonStyle = 2130772125;
		// 2130772157 sits below checkedTextViewStyle's 2130772166 because "checkb" sorts before
		// "checke".
		checkboxStyle = 2130772157;
		colorAccent = 2130772220;
		colorButtonNormal = 2130772222;
		colorControlActivated = 2130772223;
		colorControlHighlight = 2130772224;
		colorControlNormal = 2130772225;
		colorPrimary = 2130772234;
		colorSwitchThumbNormal = 2130772241;
		dialogTheme = 2130772497;
		drawerArrowStyle = 2130772539;
		dropDownListViewStyle = 2130772541;
		editTextStyle = 2130772546;
		imageButtonStyle = 2130773218;
		listMenuViewStyle = 2130773390;
		listPopupWindowStyle = 2130773391;
		panelMenuListTheme = 2130773563;
		radioButtonStyle = 2130773637;
		ratingBarStyle = 2130773640;
		searchViewStyle = 2130773761;
		seekBarStyle = 2130773763;
		spinnerStyle = 2130773829;
		switchStyle = 2130773873;
		textColorSearchUrl = 2130773938;
		toolbarNavigationButtonStyle = 2130774026;
		toolbarStyle = 2130774027;
	}
}
