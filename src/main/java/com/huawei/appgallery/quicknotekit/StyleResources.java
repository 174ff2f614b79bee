/*
 * Maps style names to Android style resource ids as public static final int fields, with no
 * methods and no instance state. Fields set from integer literals are compile-time constants,
 * which the Java compiler copies into every class that reads them. Eight blank finals get their
 * numbers in the static initializer, and two fields copy same-named R.style fields. Every field
 * except those two R.style copies is declared in ASCII order of its name: digits first, then
 * uppercase, then underscore, then lowercase. The numbers do not always follow that order, so no
 * id can be derived from a field's position or from a neighbour's value.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Style resource IDs.
 */
public final class StyleResources {
    /**
     * Smallest literal in the class. The largest, sns_widget_toolbar_title, is 2132018744, so
     * every literal lies within 2132018744 - 2132017156 = 1588 of this one. All values are
     * positive and well below Integer.MAX_VALUE (2147483647). From here through
     * Animation_Design_BottomSheetDialog, each value is one more than the previous:
     * AlertDialog_AppCompat_Light is 2132017157 and Animation_AppCompat_Dialog is 2132017159.
     */
    public static final int AlertDialog_AppCompat = 2132017156;
    public static final int AlertDialog_AppCompat_Light = 2132017157;
    /**
     * Falls between AlertDialog_AppCompat_Light and Animation_AppCompat_Dialog in both name and
     * number. Comparing 'AndroidTheme' with 'Animation', the third characters 'd' (100) and 'i'
     * (105) decide, and 2132017158 sits between 2132017157 and 2132017159. Names and numbers agree
     * here, but only locally; several groups below list one field ahead of others that carry lower
     * numbers.
     */
    public static final int AndroidThemeColorAccentYellow = 2132017158;
    public static final int Animation_AppCompat_Dialog = 2132017159;
    public static final int Animation_AppCompat_DropDownUp = 2132017160;
    public static final int Animation_AppCompat_Tooltip = 2132017161;
    public static final int Animation_Design_BottomSheetDialog = 2132017162;
    /**
     * The value jumps by four from Animation_Design_BottomSheetDialog (2132017162) to 2132017166,
     * and AppGallery then starts two higher at 2132017168. Consecutive declarations therefore do
     * not mean consecutive ids. Stepping through ids by adding one, or sizing a table as last
     * minus first plus one, would reach numbers that match no field here.
     */
    public static final int Animation_MaterialComponents_BottomSheetDialog = 2132017166;
    /**
     * Starts the AppGallery-prefixed run, which is fully contiguous. The 118 declarations from
     * here through AppGallery_Widget_Toolbar_Title take every value from 2132017168 to 2132017285,
     * each one more than the line above. For example, AppGallery_TextAppearance is 14 declarations
     * below and equals 2132017168 + 14 = 2132017182. A field inserted inside this run cannot take
     * its value from its position without renumbering every later literal.
     */
    public static final int AppGallery = 2132017168;
    public static final int AppGallery_HwFloatingButton = 2132017169;
    /**
     * The only AppGallery name with a lowercase suffix. Because it extends
     * AppGallery_HwFloatingButton, it still sorts directly after that field, and its value
     * 2132017170 keeps the one-step pattern. Java identifiers are case-sensitive, so references
     * must match this exact case.
     */
    public static final int AppGallery_HwFloatingButton_dark = 2132017170;
    public static final int AppGallery_ImageSize = 2132017171;
    public static final int AppGallery_ImageSize_NoData = 2132017172;
    public static final int AppGallery_ShapeAppearance_BottomRounded = 2132017173;
    public static final int AppGallery_ShapeAppearance_BottomRounded_Large = 2132017174;
    public static final int AppGallery_ShapeAppearance_Rectangle = 2132017175;
    public static final int AppGallery_ShapeAppearance_Rounded = 2132017176;
    public static final int AppGallery_ShapeAppearance_Rounded_Large = 2132017177;
    public static final int AppGallery_ShapeAppearance_Rounded_Medium = 2132017178;
    public static final int AppGallery_ShapeAppearance_Rounded_Small = 2132017179;
    public static final int AppGallery_ShapeAppearance_TopRounded = 2132017180;
    public static final int AppGallery_ShapeAppearance_TopRounded_Large = 2132017181;
    public static final int AppGallery_TextAppearance = 2132017182;
    /**
     * Card text appearances take 2132017183 through 2132017213, one per declaration, down to
     * AppGallery_TextAppearance_Card_Title_Fixed: 31 names in all. Suffix variants such as _Fixed,
     * _Primary, _Regular and _Secondary are separate fields with their own ids. For example,
     * Card_TextBody1 is 2132017189 and Card_TextBody1_Fixed_Regular is 2132017191; they are two
     * apart only because of where they sort.
     */
    public static final int AppGallery_TextAppearance_Card = 2132017183;
    public static final int AppGallery_TextAppearance_Card_SubTitle1 = 2132017184;
    public static final int AppGallery_TextAppearance_Card_SubTitle2 = 2132017185;
    public static final int AppGallery_TextAppearance_Card_SubTitle2_Regular = 2132017186;
    public static final int AppGallery_TextAppearance_Card_SubTitle3 = 2132017187;
    public static final int AppGallery_TextAppearance_Card_SubTitle3_Regular = 2132017188;
    public static final int AppGallery_TextAppearance_Card_TextBody1 = 2132017189;
    public static final int AppGallery_TextAppearance_Card_TextBody1_Fixed = 2132017190;
    public static final int AppGallery_TextAppearance_Card_TextBody1_Fixed_Regular = 2132017191;
    public static final int AppGallery_TextAppearance_Card_TextBody1_Regular = 2132017192;
    public static final int AppGallery_TextAppearance_Card_TextBody2 = 2132017193;
    public static final int AppGallery_TextAppearance_Card_TextBody2_Fixed = 2132017194;
    public static final int AppGallery_TextAppearance_Card_TextBody2_Fixed_Primary = 2132017195;
    public static final int AppGallery_TextAppearance_Card_TextBody2_Fixed_Primary_Regular = 2132017196;
    public static final int AppGallery_TextAppearance_Card_TextBody2_Primary = 2132017197;
    public static final int AppGallery_TextAppearance_Card_TextBody2_Primary_Regular = 2132017198;
    public static final int AppGallery_TextAppearance_Card_TextBody2_Secondary = 2132017199;
    public static final int AppGallery_TextAppearance_Card_TextBody3 = 2132017200;
    public static final int AppGallery_TextAppearance_Card_TextBody3_Fixed = 2132017201;
    public static final int AppGallery_TextAppearance_Card_TextBody3_Fixed_Primary = 2132017202;
    public static final int AppGallery_TextAppearance_Card_TextBody3_Fixed_Primary_Regular = 2132017203;
    public static final int AppGallery_TextAppearance_Card_TextBody3_Fixed_Secondary = 2132017204;
    public static final int AppGallery_TextAppearance_Card_TextBody3_Primary = 2132017205;
    public static final int AppGallery_TextAppearance_Card_TextBody3_Secondary = 2132017206;
    public static final int AppGallery_TextAppearance_Card_TextBody4 = 2132017207;
    public static final int AppGallery_TextAppearance_Card_TextBody4_Fixed = 2132017208;
    public static final int AppGallery_TextAppearance_Card_TextBody4_Fixed_Secondary = 2132017209;
    public static final int AppGallery_TextAppearance_Card_TextBody4_Secondary = 2132017210;
    public static final int AppGallery_TextAppearance_Card_TextBody4_Tertiary = 2132017211;
    public static final int AppGallery_TextAppearance_Card_Title = 2132017212;
    public static final int AppGallery_TextAppearance_Card_Title_Fixed = 2132017213;
    /**
     * Dialog text appearances run from 2132017214 to 2132017221. Because 'TextBody1' sorts before
     * 'TextBody2', every TextBody1 variant here has a lower id than every TextBody2 variant. For
     * example, Dialog_TextBody1_Primary_Medium is 2132017217 and Dialog_TextBody2 is 2132017218.
     */
    public static final int AppGallery_TextAppearance_Dialog = 2132017214;
    public static final int AppGallery_TextAppearance_Dialog_TextBody1 = 2132017215;
    public static final int AppGallery_TextAppearance_Dialog_TextBody1_Primary = 2132017216;
    public static final int AppGallery_TextAppearance_Dialog_TextBody1_Primary_Medium = 2132017217;
    public static final int AppGallery_TextAppearance_Dialog_TextBody2 = 2132017218;
    public static final int AppGallery_TextAppearance_Dialog_TextBody2_Primary = 2132017219;
    public static final int AppGallery_TextAppearance_Dialog_TextBody2_Primary_Medium = 2132017220;
    public static final int AppGallery_TextAppearance_Dialog_TextBody2_Secondary = 2132017221;
    public static final int AppGallery_TextAppearance_HorizontalCard = 2132017222;
    public static final int AppGallery_TextAppearance_HorizontalCard_Item = 2132017223;
    public static final int AppGallery_TextAppearance_HorizontalCard_Item_Title = 2132017224;
    /**
     * List text appearances, 2132017225 to 2132017230, are followed directly by
     * AppGallery_TextAppearance_NoData at 2132017231. The numbering leaves no break between groups
     * in this run, so where one group ends can only be told from the names.
     */
    public static final int AppGallery_TextAppearance_List = 2132017225;
    public static final int AppGallery_TextAppearance_List_TextBody1 = 2132017226;
    public static final int AppGallery_TextAppearance_List_TextBody1_Primary = 2132017227;
    public static final int AppGallery_TextAppearance_List_TextBody2 = 2132017228;
    public static final int AppGallery_TextAppearance_List_TextBody2_Primary = 2132017229;
    public static final int AppGallery_TextAppearance_List_TextBody2_Secondary = 2132017230;
    public static final int AppGallery_TextAppearance_NoData = 2132017231;
    public static final int AppGallery_TextAppearance_Paragraph = 2132017232;
    public static final int AppGallery_TextAppearance_Paragraph_SubTitle1 = 2132017233;
    public static final int AppGallery_TextAppearance_Paragraph_SubTitle1_Regular = 2132017234;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody1 = 2132017235;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody1_Primary = 2132017236;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody1_Primary_Medium = 2132017237;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody1_Secondary = 2132017238;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody2 = 2132017239;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody2_Primary = 2132017240;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody2_Primary_Medium = 2132017241;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody2_Secondary = 2132017242;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody2_Secondary_Medium = 2132017243;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody3 = 2132017244;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody3_Primary = 2132017245;
    public static final int AppGallery_TextAppearance_Paragraph_TextBody3_Secondary = 2132017246;
    public static final int AppGallery_TextAppearance_TextCaption = 2132017247;
    public static final int AppGallery_TextAppearance_TextCaption_Primary = 2132017248;
    public static final int AppGallery_TextAppearance_TextCaption_Secondary = 2132017249;
    public static final int AppGallery_TextAppearance_TextError = 2132017250;
    public static final int AppGallery_TextAppearance_TextHint = 2132017251;
    public static final int AppGallery_TextAppearance_TextLink = 2132017252;
    public static final int AppGallery_TextAppearance_TextOverLine = 2132017253;
    /**
     * AppGallery_Widget opens the last 32 AppGallery names, 2132017254 through 2132017285. They
     * continue without a break from the text appearances above, since
     * AppGallery_TextAppearance_TextOverLine is 2132017253.
     */
    public static final int AppGallery_Widget = 2132017254;
    public static final int AppGallery_Widget_Button = 2132017255;
    public static final int AppGallery_Widget_Button_BottomButton = 2132017256;
    public static final int AppGallery_Widget_Button_Small = 2132017257;
    public static final int AppGallery_Widget_Button_TextButton1 = 2132017258;
    public static final int AppGallery_Widget_Button_TextButton2 = 2132017259;
    public static final int AppGallery_Widget_Button_TextButton3 = 2132017260;
    public static final int AppGallery_Widget_Button_TextCaptionButton = 2132017261;
    public static final int AppGallery_Widget_Divider = 2132017262;
    public static final int AppGallery_Widget_Divider_Vertical = 2132017263;
    public static final int AppGallery_Widget_Divider_Vertical_CardInfo = 2132017264;
    public static final int AppGallery_Widget_DownloadButton = 2132017265;
    public static final int AppGallery_Widget_DownloadButton_Normal = 2132017266;
    public static final int AppGallery_Widget_List = 2132017267;
    public static final int AppGallery_Widget_List_RightArrow = 2132017268;
    public static final int AppGallery_Widget_List_RightText = 2132017269;
    public static final int AppGallery_Widget_List_SingleTextLine = 2132017270;
    public static final int AppGallery_Widget_List_SingleTextLineWithLeftImg = 2132017271;
    public static final int AppGallery_Widget_List_ThreeTextLines = 2132017272;
    public static final int AppGallery_Widget_List_TwoTextLines = 2132017273;
    public static final int AppGallery_Widget_List_TwoTextLinesWithLeftImg = 2132017274;
    public static final int AppGallery_Widget_SubHeader = 2132017275;
    public static final int AppGallery_Widget_SubHeader_Action = 2132017276;
    public static final int AppGallery_Widget_SubHeader_ListTitle = 2132017277;
    public static final int AppGallery_Widget_SubHeader_More = 2132017278;
    public static final int AppGallery_Widget_SubHeader_Title = 2132017279;
    public static final int AppGallery_Widget_SubHeader_ViewGroup = 2132017280;
    public static final int AppGallery_Widget_Toggle = 2132017281;
    public static final int AppGallery_Widget_Toolbar = 2132017282;
    public static final int AppGallery_Widget_Toolbar_Menu = 2132017283;
    public static final int AppGallery_Widget_Toolbar_SubTitle = 2132017284;
    public static final int AppGallery_Widget_Toolbar_Title = 2132017285;
    /**
     * Base_ names start after a jump of six, from AppGallery_Widget_Toolbar_Title (2132017285) to
     * 2132017291. No literal in the class equals 2132017286 through 2132017290.
     */
    public static final int Base_AlertDialog_AppCompat = 2132017291;
    public static final int Base_AlertDialog_AppCompat_Light = 2132017292;
    public static final int Base_Animation_AppCompat_Dialog = 2132017293;
    public static final int Base_Animation_AppCompat_DropDownUp = 2132017294;
    public static final int Base_Animation_AppCompat_Tooltip = 2132017295;
    public static final int Base_CardView = 2132017296;
    /**
     * Listed before Base_DialogWindowTitle_AppCompat because, after the shared prefix
     * Base_DialogWindowTitle, 'B' (66) sorts before '_' (95). Its number, 2132017298, is still one
     * above the next field's 2132017297. This is the first of many such swaps. Sorting these
     * fields by value does not reproduce their declaration order, and a binary search over the
     * declared order would miss entries.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2132017298;
    public static final int Base_DialogWindowTitle_AppCompat = 2132017297;
    /**
     * The Base_MaterialAlertDialog title styles, 2132017299 to 2132017301, resume the one-step
     * numbering. They continue from the larger of the two swapped values above (2132017298).
     */
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017299;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017300;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2132017301;
    /**
     * Base_TextAppearance covers 52 declarations with values 2132017302 through 2132017353, each
     * one more than the last. For example, Base_TextAppearance_AppCompat_Tooltip is 27
     * declarations down and equals 2132017302 + 27 = 2132017329.
     */
    public static final int Base_TextAppearance_AppCompat = 2132017302;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2132017303;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2132017304;
    public static final int Base_TextAppearance_AppCompat_Button = 2132017305;
    public static final int Base_TextAppearance_AppCompat_Caption = 2132017306;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2132017307;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2132017308;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2132017309;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2132017310;
    public static final int Base_TextAppearance_AppCompat_Headline = 2132017311;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2132017312;
    public static final int Base_TextAppearance_AppCompat_Large = 2132017313;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2132017314;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017315;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017316;
    public static final int Base_TextAppearance_AppCompat_Medium = 2132017317;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2132017318;
    public static final int Base_TextAppearance_AppCompat_Menu = 2132017319;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2132017320;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2132017321;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2132017322;
    public static final int Base_TextAppearance_AppCompat_Small = 2132017323;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2132017324;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2132017325;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2132017326;
    public static final int Base_TextAppearance_AppCompat_Title = 2132017327;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2132017328;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 2132017329;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017330;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017331;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017332;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017333;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017334;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017335;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017336;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2132017337;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017338;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2132017339;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2132017340;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2132017341;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017342;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017343;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017344;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2132017345;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017346;
    /**
     * The four Base_TextAppearance_MaterialComponents fields, 2132017347 to 2132017350, sit
     * between the AppCompat and Widget subgroups. There is no jump on either side, because 'M'
     * sorts between 'A' and 'W' in both the names and the numbering.
     */
    public static final int Base_TextAppearance_MaterialComponents_Badge = 2132017347;
    public static final int Base_TextAppearance_MaterialComponents_Button = 2132017348;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2132017349;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132017350;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017351;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017352;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017353;
    /**
     * Base_ThemeOverlay is declared ahead of every Base_Theme_ field because 'O' (79) sorts before
     * '_' (95). Its block is numbered after them, though: 2132017387 to 2132017398 here, while
     * Base_Theme_AppCompat below starts at 2132017354. The first declared field of a prefix group
     * is therefore not always its smallest id.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2132017387;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2132017388;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2132017389;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132017390;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2132017391;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132017392;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2132017393;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2132017394;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017395;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132017396;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132017397;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017398;
    /**
     * Lowest number in the Base_Theme_ group. It continues straight on from
     * Base_TextAppearance_Widget_AppCompat_Toolbar_Title (2132017353), so the numbering places
     * Theme_ names before ThemeOverlay names, the reverse of the declarations.
     */
    public static final int Base_Theme_AppCompat = 2132017354;
    public static final int Base_Theme_AppCompat_CompactMenu = 2132017355;
    public static final int Base_Theme_AppCompat_Dialog = 2132017356;
    /**
     * DialogWhenLarge is declared before Dialog_Alert because 'W' (87) sorts before '_' (95). Its
     * id, 2132017360, is still above all three Dialog_ variants that follow it (2132017357 to
     * 2132017359). Every DialogWhenLarge field in the class is numbered above the Dialog_ variants
     * listed after it. The id of a Dialog_ variant therefore cannot be found by counting from
     * DialogWhenLarge.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2132017360;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2132017357;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2132017358;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2132017359;
    public static final int Base_Theme_AppCompat_Light = 2132017361;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2132017362;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2132017363;
    /**
     * The Light variant follows the same pattern. DialogWhenLarge is 2132017367, three above
     * Light_Dialog_Alert (2132017364), which is declared after it.
     */
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132017367;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2132017364;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132017365;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132017366;
    public static final int Base_Theme_MaterialComponents = 2132017368;
    public static final int Base_Theme_MaterialComponents_Bridge = 2132017369;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 2132017370;
    public static final int Base_Theme_MaterialComponents_Dialog = 2132017371;
    /**
     * The Bridge variants widen the gap. Base_Theme_MaterialComponents_DialogWhenLarge
     * (2132017376) is four above Dialog_Alert (2132017372), because Dialog_Alert, Dialog_Bridge,
     * Dialog_FixedSize and Dialog_MinWidth take 2132017372 through 2132017375.
     */
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2132017376;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2132017372;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 2132017373;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2132017374;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2132017375;
    public static final int Base_Theme_MaterialComponents_Light = 2132017377;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 2132017378;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2132017379;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017380;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 2132017381;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2132017386;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2132017382;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017383;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017384;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017385;
    /**
     * The V14 overlays (2132017408 to 2132017410) are declared before the V14 themes (2132017399
     * to 2132017407). As with Base_ThemeOverlay, the reason is that 'O' sorts before '_', and
     * again the overlays are numbered after the themes.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2132017408;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017409;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017410;
    public static final int Base_V14_Theme_MaterialComponents = 2132017399;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 2132017400;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 2132017401;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2132017402;
    public static final int Base_V14_Theme_MaterialComponents_Light = 2132017403;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2132017404;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017405;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2132017406;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017407;
    /**
     * V21 follows V14 in both name and number because '2' (50) sorts after '1' (49). The single
     * V21 overlay, 2132017419, is declared ahead of the eight V21 themes (2132017411 to
     * 2132017418) but numbered after them.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132017419;
    public static final int Base_V21_Theme_AppCompat = 2132017411;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2132017412;
    public static final int Base_V21_Theme_AppCompat_Light = 2132017413;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2132017414;
    public static final int Base_V21_Theme_MaterialComponents = 2132017415;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 2132017416;
    public static final int Base_V21_Theme_MaterialComponents_Light = 2132017417;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 2132017418;
    /**
     * V22, V23, V26 and V28 each have a plain theme and a Light theme, with ids climbing by one
     * from 2132017420 to 2132017428. V26 also has a Toolbar widget, at 2132017426.
     */
    public static final int Base_V22_Theme_AppCompat = 2132017420;
    public static final int Base_V22_Theme_AppCompat_Light = 2132017421;
    public static final int Base_V23_Theme_AppCompat = 2132017422;
    public static final int Base_V23_Theme_AppCompat_Light = 2132017423;
    public static final int Base_V26_Theme_AppCompat = 2132017424;
    public static final int Base_V26_Theme_AppCompat_Light = 2132017425;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2132017426;
    public static final int Base_V28_Theme_AppCompat = 2132017427;
    public static final int Base_V28_Theme_AppCompat_Light = 2132017428;
    /**
     * The V7 fields come after V28 because names compare character by character and '7' (55) is
     * greater than '2' (50); the number 7 is not greater than 28. The numbers follow the same
     * textual order: V28_Theme_AppCompat_Light is 2132017428 and V7_Theme_AppCompat is 2132017429.
     * Ordering these by version requires parsing the digits, not sorting the names.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132017433;
    public static final int Base_V7_Theme_AppCompat = 2132017429;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2132017430;
    public static final int Base_V7_Theme_AppCompat_Light = 2132017431;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2132017432;
    /**
     * The three V7 widgets, 2132017434 to 2132017436, are numbered after the V7 overlay
     * (2132017433), even though that overlay is declared above the V7 themes.
     */
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132017434;
    public static final int Base_V7_Widget_AppCompat_EditText = 2132017435;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2132017436;
    /**
     * Base_Widget_AppCompat runs from here up to Base_Widget_AppCompat_Toolbar_Button_Navigation
     * at 2132017494. The values form an unbroken range, but they are not in declaration order; see
     * ButtonBar below.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2132017437;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2132017438;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2132017439;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2132017440;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2132017441;
    public static final int Base_Widget_AppCompat_ActionButton = 2132017442;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2132017443;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2132017444;
    public static final int Base_Widget_AppCompat_ActionMode = 2132017445;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2132017446;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2132017447;
    public static final int Base_Widget_AppCompat_Button = 2132017448;
    /**
     * ButtonBar (2132017454) is declared before the Button_ variants because 'B' sorts before '_'.
     * It is numbered after all five of them, which take 2132017449 to 2132017453. This is the same
     * kind of swap as DialogWhenLarge.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 2132017454;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2132017455;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2132017449;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2132017450;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132017451;
    public static final int Base_Widget_AppCompat_Button_Colored = 2132017452;
    public static final int Base_Widget_AppCompat_Button_Small = 2132017453;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2132017456;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2132017457;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2132017458;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2132017459;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132017460;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2132017461;
    public static final int Base_Widget_AppCompat_EditText = 2132017462;
    public static final int Base_Widget_AppCompat_ImageButton = 2132017463;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2132017464;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2132017465;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2132017466;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2132017467;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132017468;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2132017469;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2132017470;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2132017471;
    public static final int Base_Widget_AppCompat_ListMenuView = 2132017472;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2132017473;
    public static final int Base_Widget_AppCompat_ListView = 2132017474;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2132017475;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2132017476;
    public static final int Base_Widget_AppCompat_PopupMenu = 2132017477;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2132017478;
    public static final int Base_Widget_AppCompat_PopupWindow = 2132017479;
    public static final int Base_Widget_AppCompat_ProgressBar = 2132017480;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2132017481;
    public static final int Base_Widget_AppCompat_RatingBar = 2132017482;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2132017483;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2132017484;
    public static final int Base_Widget_AppCompat_SearchView = 2132017485;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2132017486;
    public static final int Base_Widget_AppCompat_SeekBar = 2132017487;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2132017488;
    public static final int Base_Widget_AppCompat_Spinner = 2132017489;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2132017490;
    public static final int Base_Widget_AppCompat_TextView = 2132017491;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2132017492;
    public static final int Base_Widget_AppCompat_Toolbar = 2132017493;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2132017494;
    /**
     * At 2132017495, Base_Widget_Design_TabLayout sits between the AppCompat widgets and the
     * MaterialComponents widgets in both name and number.
     */
    public static final int Base_Widget_Design_TabLayout = 2132017495;
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2132017496;
    public static final int Base_Widget_MaterialComponents_CheckedTextView = 2132017497;
    /**
     * Base_Widget_MaterialComponents is not contiguous. Chip is 2132017498 and the next field,
     * PopupMenu, is 2132017500; Slider (2132017504) is followed by TextInputEditText at
     * 2132017506. No literal equals 2132017499 or 2132017505, so stepping by one through this
     * group lands on ids that have no field.
     */
    public static final int Base_Widget_MaterialComponents_Chip = 2132017498;
    public static final int Base_Widget_MaterialComponents_PopupMenu = 2132017500;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2132017501;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132017502;
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2132017503;
    public static final int Base_Widget_MaterialComponents_Slider = 2132017504;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2132017506;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2132017507;
    public static final int Base_Widget_MaterialComponents_TextView = 2132017508;
    /**
     * CardView and its Dark and Light variants, 2132017515 to 2132017517, start seven above
     * Base_Widget_MaterialComponents_TextView (2132017508).
     */
    public static final int CardView = 2132017515;
    public static final int CardView_Dark = 2132017516;
    public static final int CardView_Light = 2132017517;
    /**
     * DayNightTheme, EmptyTheme and HwButtonSmall are single names placed between larger groups,
     * and their values are spread out: 2132017531, 2132017536 and 2132017551. They share no prefix
     * with their neighbours, and nothing in the numbering links them.
     */
    public static final int DayNightTheme = 2132017531;
    public static final int EmptyTheme = 2132017536;
    public static final int HwButtonSmall = 2132017551;
    /**
     * MaterialAlertDialog_MaterialComponents and its body, picker and title styles take ten
     * consecutive values, 2132017558 to 2132017567. Each CenterStacked variant directly follows
     * its plain counterpart; for example, Title_Icon is 2132017562 and Title_Icon_CenterStacked is
     * 2132017563.
     */
    public static final int MaterialAlertDialog_MaterialComponents = 2132017558;
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 2132017559;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2132017560;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2132017561;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017562;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2132017563;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017564;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2132017565;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 2132017566;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2132017567;
    public static final int NoDarHwProgresskBar = 2132017575;
    /**
     * Platform_ names take 2132017578 to 2132017591, in declaration order. V21 comes before V25
     * because '1' sorts before '5'. Both version pairs sort after ThemeOverlay because 'V' sorts
     * after 'T'.
     */
    public static final int Platform_AppCompat = 2132017578;
    public static final int Platform_AppCompat_Light = 2132017579;
    public static final int Platform_MaterialComponents = 2132017580;
    public static final int Platform_MaterialComponents_Dialog = 2132017581;
    public static final int Platform_MaterialComponents_Light = 2132017582;
    public static final int Platform_MaterialComponents_Light_Dialog = 2132017583;
    public static final int Platform_ThemeOverlay_AppCompat = 2132017584;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2132017585;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2132017586;
    public static final int Platform_V21_AppCompat = 2132017587;
    public static final int Platform_V21_AppCompat_Light = 2132017588;
    public static final int Platform_V25_AppCompat = 2132017589;
    public static final int Platform_V25_AppCompat_Light = 2132017590;
    public static final int Platform_Widget_AppCompat_Spinner = 2132017591;
    /**
     * RtlOverlay fields start at 2132017593, two above Platform_Widget_AppCompat_Spinner.
     * RtlUnderlay follows at 2132017608 and 2132017609, because 'O' (79) sorts before 'U' (85).
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2132017593;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132017594;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132017595;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132017596;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132017597;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132017598;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132017599;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132017600;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132017601;
    /**
     * SearchView_MagIcon (2132017607) is declared ahead of the five Search_DropDown fields
     * because, after the shared 'Search', 'V' (86) sorts before '_' (95). Those five take
     * 2132017602 to 2132017606. The icon style therefore holds the largest number among the
     * RtlOverlay names even though it is not declared last.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132017607;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132017602;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132017603;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132017604;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132017605;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132017606;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2132017608;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132017609;
    /**
     * At 2132017610, Scankit_OnClick separates the Rtl names from the ShapeAppearance names in
     * both declaration order and numbering.
     */
    public static final int Scankit_OnClick = 2132017610;
    /**
     * ShapeAppearanceOverlay and its variants are declared first, since 'O' sorts before '_', but
     * they are numbered 2132017617 to 2132017631. That puts them after all six
     * ShapeAppearance_MaterialComponents fields below, which hold 2132017611 to 2132017616.
     */
    public static final int ShapeAppearanceOverlay = 2132017617;
    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 2132017618;
    public static final int ShapeAppearanceOverlay_BottomRightCut = 2132017619;
    public static final int ShapeAppearanceOverlay_Cut = 2132017620;
    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 2132017621;
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2132017622;
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 2132017623;
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2132017624;
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2132017625;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132017626;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2132017627;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2132017628;
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2132017629;
    public static final int ShapeAppearanceOverlay_TopLeftCut = 2132017630;
    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 2132017631;
    /**
     * Lowest ShapeAppearance id, one above Scankit_OnClick. The numbering here puts
     * ShapeAppearance_ first and the overlays second, the opposite of the declarations.
     */
    public static final int ShapeAppearance_MaterialComponents = 2132017611;
    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2132017612;
    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2132017613;
    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2132017614;
    public static final int ShapeAppearance_MaterialComponents_Test = 2132017615;
    public static final int ShapeAppearance_MaterialComponents_Tooltip = 2132017616;
    /**
     * The TestStyle and TestTheme names (2132017640 to 2132017645) are declared before the Test_
     * names (2132017635 to 2132017639), because 'S' and 'T' sort before '_'. They are numbered
     * after them, though. Within TestStyle, TestStyleWithThemeLineHeightAttribute comes before
     * TestStyleWithoutLineHeight because uppercase 'T' (84) sorts before lowercase 'o' (111).
     */
    public static final int TestStyleWithLineHeight = 2132017640;
    public static final int TestStyleWithLineHeightAppearance = 2132017641;
    public static final int TestStyleWithThemeLineHeightAttribute = 2132017642;
    public static final int TestStyleWithoutLineHeight = 2132017643;
    public static final int TestThemeWithLineHeight = 2132017644;
    public static final int TestThemeWithLineHeightDisabled = 2132017645;
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132017635;
    public static final int Test_Theme_MaterialComponents_MaterialCalendar = 2132017636;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar = 2132017637;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 2132017638;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132017639;
    /**
     * TextAppearance_AppCompat fields are consecutive from 2132017646 to 2132017693, 48 names in
     * all. Many of them share a suffix with a Base_TextAppearance_AppCompat field, but the
     * distance between the pairs is not fixed. Body1 is 2132017647 here and 2132017303 in the
     * Base_ group, a gap of 344, while Tooltip is 2132017674 against 2132017329, a gap of 345.
     */
    public static final int TextAppearance_AppCompat = 2132017646;
    public static final int TextAppearance_AppCompat_Body1 = 2132017647;
    public static final int TextAppearance_AppCompat_Body2 = 2132017648;
    public static final int TextAppearance_AppCompat_Button = 2132017649;
    public static final int TextAppearance_AppCompat_Caption = 2132017650;
    public static final int TextAppearance_AppCompat_Display1 = 2132017651;
    public static final int TextAppearance_AppCompat_Display2 = 2132017652;
    public static final int TextAppearance_AppCompat_Display3 = 2132017653;
    public static final int TextAppearance_AppCompat_Display4 = 2132017654;
    public static final int TextAppearance_AppCompat_Headline = 2132017655;
    public static final int TextAppearance_AppCompat_Inverse = 2132017656;
    public static final int TextAppearance_AppCompat_Large = 2132017657;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2132017658;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132017659;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2132017660;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017661;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017662;
    public static final int TextAppearance_AppCompat_Medium = 2132017663;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2132017664;
    public static final int TextAppearance_AppCompat_Menu = 2132017665;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2132017666;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2132017667;
    public static final int TextAppearance_AppCompat_Small = 2132017668;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2132017669;
    public static final int TextAppearance_AppCompat_Subhead = 2132017670;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2132017671;
    public static final int TextAppearance_AppCompat_Title = 2132017672;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2132017673;
    public static final int TextAppearance_AppCompat_Tooltip = 2132017674;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017675;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017676;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017677;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017678;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017679;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017680;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132017681;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017682;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132017683;
    public static final int TextAppearance_AppCompat_Widget_Button = 2132017684;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017685;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2132017686;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2132017687;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2132017688;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017689;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017690;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017691;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2132017692;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017693;
    /**
     * The five TextAppearance_Compat_Notification fields are not consecutive: 2132017694 and
     * 2132017695, then 2132017697, 2132017700 and 2132017702. Because the steps vary between one
     * and three, a Notification style id cannot be reached by adding a fixed step to the base
     * name's id.
     */
    public static final int TextAppearance_Compat_Notification = 2132017694;
    public static final int TextAppearance_Compat_Notification_Info = 2132017695;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017697;
    public static final int TextAppearance_Compat_Notification_Time = 2132017700;
    public static final int TextAppearance_Compat_Notification_Title = 2132017702;
    /**
     * TextAppearance_Design fields run consecutively from 2132017704 to 2132017714. The numbers
     * then jump by 31 to TextAppearance_MaterialComponents_Badge at 2132017745.
     */
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2132017704;
    public static final int TextAppearance_Design_Counter = 2132017705;
    public static final int TextAppearance_Design_Counter_Overflow = 2132017706;
    public static final int TextAppearance_Design_Error = 2132017707;
    public static final int TextAppearance_Design_HelperText = 2132017708;
    public static final int TextAppearance_Design_Hint = 2132017709;
    public static final int TextAppearance_Design_Placeholder = 2132017710;
    public static final int TextAppearance_Design_Prefix = 2132017711;
    public static final int TextAppearance_Design_Snackbar_Message = 2132017712;
    public static final int TextAppearance_Design_Suffix = 2132017713;
    public static final int TextAppearance_Design_Tab = 2132017714;
    /**
     * MaterialComponents text appearances take 2132017745 to 2132017759 in order. Tooltip then
     * jumps to 2132017761, and no literal equals 2132017760.
     */
    public static final int TextAppearance_MaterialComponents_Badge = 2132017745;
    public static final int TextAppearance_MaterialComponents_Body1 = 2132017746;
    public static final int TextAppearance_MaterialComponents_Body2 = 2132017747;
    public static final int TextAppearance_MaterialComponents_Button = 2132017748;
    public static final int TextAppearance_MaterialComponents_Caption = 2132017749;
    public static final int TextAppearance_MaterialComponents_Chip = 2132017750;
    public static final int TextAppearance_MaterialComponents_Headline1 = 2132017751;
    public static final int TextAppearance_MaterialComponents_Headline2 = 2132017752;
    public static final int TextAppearance_MaterialComponents_Headline3 = 2132017753;
    public static final int TextAppearance_MaterialComponents_Headline4 = 2132017754;
    public static final int TextAppearance_MaterialComponents_Headline5 = 2132017755;
    public static final int TextAppearance_MaterialComponents_Headline6 = 2132017756;
    public static final int TextAppearance_MaterialComponents_Overline = 2132017757;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 2132017758;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 2132017759;
    public static final int TextAppearance_MaterialComponents_Tooltip = 2132017761;
    /**
     * TextAppearance_Widget_AppCompat fields close the TextAppearance names at 2132017762 to
     * 2132017764. They come directly before Theme_AppCompat at 2132017765, so the numbering goes
     * straight from text appearances to themes. It skips the ThemeOverlay names, which are
     * declared in between.
     */
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017762;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017763;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017764;
    /**
     * Declared first among the ThemeOverlay names because 'C' (67) sorts before '_' (95). Its id,
     * 2132017955, is nevertheless the largest of the group, one above
     * ThemeOverlay_MaterialComponents_Toolbar_Surface (2132017954). Treating the first declared
     * ThemeOverlay field as the group minimum would give 2132017955 instead of 2132017906.
     */
    public static final int ThemeOverlayColorAccentRed = 2132017955;
    /**
     * The main ThemeOverlay_ group starts at 2132017906, 141 above the first Theme_ field
     * (2132017765), because the numbering places all Theme_ names first.
     */
    public static final int ThemeOverlay_AppCompat = 2132017906;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2132017907;
    public static final int ThemeOverlay_AppCompat_Dark = 2132017908;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2132017909;
    public static final int ThemeOverlay_AppCompat_DayNight = 2132017910;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2132017911;
    public static final int ThemeOverlay_AppCompat_Dialog = 2132017912;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2132017913;
    public static final int ThemeOverlay_AppCompat_Light = 2132017914;
    public static final int ThemeOverlay_Design_TextInputEditText = 2132017915;
    public static final int ThemeOverlay_MaterialComponents = 2132017916;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 2132017917;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2132017918;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2132017919;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2132017920;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2132017921;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132017922;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132017923;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132017924;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2132017925;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2132017926;
    /**
     * Dark (2132017928) and Dark_ActionBar come before DayNight_BottomSheetDialog (2132017930)
     * because, at the third letter, 'r' (114) sorts before 'y' (121). The numbers agree with that
     * order.
     */
    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132017927;
    public static final int ThemeOverlay_MaterialComponents_Dark = 2132017928;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2132017929;
    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2132017930;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 2132017931;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017932;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132017933;
    public static final int ThemeOverlay_MaterialComponents_Light = 2132017934;
    public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 2132017935;
    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132017936;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017937;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2132017938;
    /**
     * The Picker_Date overlays, 2132017939 to 2132017943, group Calendar, Header_Text and Spinner
     * under MaterialAlertDialog. They are numbered in name order, directly after the Centered
     * variant (2132017938).
     */
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 2132017939;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 2132017940;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 2132017941;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2132017942;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 2132017943;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 2132017944;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2132017945;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2132017946;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2132017947;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132017948;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2132017949;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132017950;
    /**
     * The numbers jump from 2132017950 (TextInputEditText_OutlinedBox_Dense) to 2132017953 here.
     * No literal in the class equals 2132017951 or 2132017952.
     */
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2132017953;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2132017954;
    /**
     * Theme_ fields begin here and end with Theme_MaterialComponents_NoActionBar_Bridge at
     * 2132017905. Within that span the Theme_Emui fields leave jumps, and each DialogWhenLarge is
     * numbered after its Dialog_ variants.
     */
    public static final int Theme_AppCompat = 2132017765;
    public static final int Theme_AppCompat_CompactMenu = 2132017766;
    public static final int Theme_AppCompat_DayNight = 2132017767;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2132017768;
    public static final int Theme_AppCompat_DayNight_Dialog = 2132017769;
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2132017772;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2132017770;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2132017771;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2132017773;
    public static final int Theme_AppCompat_Dialog = 2132017774;
    public static final int Theme_AppCompat_DialogWhenLarge = 2132017777;
    public static final int Theme_AppCompat_Dialog_Alert = 2132017775;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2132017776;
    public static final int Theme_AppCompat_Empty = 2132017778;
    public static final int Theme_AppCompat_HwSearchView = 2132017779;
    public static final int Theme_AppCompat_Light = 2132017780;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2132017781;
    public static final int Theme_AppCompat_Light_Dialog = 2132017782;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2132017785;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2132017783;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2132017784;
    public static final int Theme_AppCompat_Light_NoActionBar = 2132017786;
    public static final int Theme_AppCompat_NoActionBar = 2132017787;
    public static final int Theme_Design = 2132017788;
    public static final int Theme_Design_BottomSheetDialog = 2132017789;
    public static final int Theme_Design_Light = 2132017790;
    public static final int Theme_Design_Light_BottomSheetDialog = 2132017791;
    public static final int Theme_Design_Light_NoActionBar = 2132017792;
    public static final int Theme_Design_NoActionBar = 2132017793;
    /**
     * Theme_Emui fields are not contiguous. HwAdvancedCardView is 2132017794, the next field,
     * HwBottomNavigationView, is 2132017799, and HwButton is 2132017801. Later jumps include
     * HwCheckBox (2132017803) to HwDotsPageIndicator (2132017810), and HwViewPager (2132017845) to
     * Theme_MaterialComponents (2132017857).
     */
    public static final int Theme_Emui_HwAdvancedCardView = 2132017794;
    public static final int Theme_Emui_HwBottomNavigationView = 2132017799;
    public static final int Theme_Emui_HwButton = 2132017801;
    public static final int Theme_Emui_HwCardView = 2132017802;
    public static final int Theme_Emui_HwCheckBox = 2132017803;
    public static final int Theme_Emui_HwDotsPageIndicator = 2132017810;
    public static final int Theme_Emui_HwEditText = 2132017811;
    public static final int Theme_Emui_HwEventBadge = 2132017812;
    /**
     * The four HwFloatingButton themes are consecutive, 2132017815 to 2132017818, with Dark, Light
     * and Translucent directly after the plain name. The HwSpinner themes (2132017830 to
     * 2132017832) likewise follow their plain name one step at a time.
     */
    public static final int Theme_Emui_HwFloatingButton = 2132017815;
    public static final int Theme_Emui_HwFloatingButton_Dark = 2132017816;
    public static final int Theme_Emui_HwFloatingButton_Light = 2132017817;
    public static final int Theme_Emui_HwFloatingButton_Translucent = 2132017818;
    public static final int Theme_Emui_HwHorizontalScrollView = 2132017820;
    public static final int Theme_Emui_HwImageButton = 2132017821;
    public static final int Theme_Emui_HwProgressBar = 2132017822;
    public static final int Theme_Emui_HwProgressButton = 2132017823;
    public static final int Theme_Emui_HwRadioButton = 2132017824;
    public static final int Theme_Emui_HwRecyclerView = 2132017826;
    public static final int Theme_Emui_HwScrollbarView = 2132017827;
    public static final int Theme_Emui_HwSearchView = 2132017828;
    public static final int Theme_Emui_HwSpinner = 2132017830;
    public static final int Theme_Emui_HwSpinner_Dark = 2132017831;
    public static final int Theme_Emui_HwSpinner_Translucent = 2132017832;
    public static final int Theme_Emui_HwSubTabWidget = 2132017833;
    public static final int Theme_Emui_HwSwitch = 2132017835;
    public static final int Theme_Emui_HwTextView = 2132017836;
    public static final int Theme_Emui_HwToggle = 2132017844;
    public static final int Theme_Emui_HwViewPager = 2132017845;
    /**
     * Theme_MaterialComponents runs without gaps from 2132017857 to 2132017905, 49 names. Each
     * Bridge variant directly follows the style it extends, in both name and number; for example,
     * Theme_MaterialComponents_Dialog_Alert is 2132017878 and Dialog_Alert_Bridge is 2132017879.
     */
    public static final int Theme_MaterialComponents = 2132017857;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 2132017858;
    public static final int Theme_MaterialComponents_Bridge = 2132017859;
    public static final int Theme_MaterialComponents_CompactMenu = 2132017860;
    public static final int Theme_MaterialComponents_DayNight = 2132017861;
    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2132017862;
    public static final int Theme_MaterialComponents_DayNight_Bridge = 2132017863;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2132017864;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2132017865;
    public static final int Theme_MaterialComponents_DayNight_Dialog = 2132017866;
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2132017874;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 2132017867;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2132017868;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2132017869;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2132017870;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2132017871;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2132017872;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2132017873;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2132017875;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2132017876;
    public static final int Theme_MaterialComponents_Dialog = 2132017877;
    public static final int Theme_MaterialComponents_DialogWhenLarge = 2132017885;
    public static final int Theme_MaterialComponents_Dialog_Alert = 2132017878;
    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 2132017879;
    public static final int Theme_MaterialComponents_Dialog_Bridge = 2132017880;
    public static final int Theme_MaterialComponents_Dialog_FixedSize = 2132017881;
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2132017882;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2132017883;
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2132017884;
    public static final int Theme_MaterialComponents_Light = 2132017886;
    /**
     * Light_BarSize (2132017887), Light_BottomSheetDialog and Light_Bridge follow the plain Light
     * theme in 'Ba', 'Bo', 'Br' order. Light_LargeTouch (2132017901) comes after every
     * Light_Dialog field because 'L' sorts after 'D'.
     */
    public static final int Theme_MaterialComponents_Light_BarSize = 2132017887;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2132017888;
    public static final int Theme_MaterialComponents_Light_Bridge = 2132017889;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2132017890;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017891;
    public static final int Theme_MaterialComponents_Light_Dialog = 2132017892;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2132017900;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2132017893;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2132017894;
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 2132017895;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017896;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2132017897;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017898;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2132017899;
    public static final int Theme_MaterialComponents_Light_LargeTouch = 2132017901;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 2132017902;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2132017903;
    public static final int Theme_MaterialComponents_NoActionBar = 2132017904;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2132017905;
    /**
     * Widget_AppCompat starts five above the last ThemeOverlay id (2132017955) and runs up to
     * Widget_AppCompat_Toolbar_Button_Navigation at 2132018032. The change from 2132017999 to
     * 2132018000 happens inside the group, at Widget_AppCompat_Light_AutoCompleteTextView, so the
     * decimal digits do not mark group boundaries.
     */
    public static final int Widget_AppCompat_ActionBar = 2132017960;
    public static final int Widget_AppCompat_ActionBar_Solid = 2132017961;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2132017962;
    public static final int Widget_AppCompat_ActionBar_TabText = 2132017963;
    public static final int Widget_AppCompat_ActionBar_TabView = 2132017964;
    public static final int Widget_AppCompat_ActionButton = 2132017965;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2132017966;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2132017967;
    public static final int Widget_AppCompat_ActionMode = 2132017968;
    public static final int Widget_AppCompat_ActivityChooserView = 2132017969;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2132017970;
    public static final int Widget_AppCompat_Button = 2132017971;
    /**
     * ButtonBar here is 2132017977, above the five Widget_AppCompat_Button_ variants (2132017972
     * to 2132017976) that are declared after it. This repeats the swap seen in the Base_ widgets.
     */
    public static final int Widget_AppCompat_ButtonBar = 2132017977;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2132017978;
    public static final int Widget_AppCompat_Button_Borderless = 2132017972;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2132017973;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132017974;
    public static final int Widget_AppCompat_Button_Colored = 2132017975;
    public static final int Widget_AppCompat_Button_Small = 2132017976;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2132017979;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2132017980;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2132017981;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2132017982;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2132017983;
    public static final int Widget_AppCompat_EditText = 2132017984;
    public static final int Widget_AppCompat_ImageButton = 2132017985;
    /**
     * Widget_AppCompat_Light_ActionBar has Solid, TabBar, TabText and TabView forms. Several of
     * these have an _Inverse twin placed directly after them in both name and number; for example,
     * TabBar is 2132017989 and TabBar_Inverse is 2132017990.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2132017986;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2132017987;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2132017988;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2132017989;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2132017990;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2132017991;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132017992;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2132017993;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2132017994;
    public static final int Widget_AppCompat_Light_ActionButton = 2132017995;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2132017996;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2132017997;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2132017998;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2132017999;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2132018000;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2132018001;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2132018002;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2132018003;
    public static final int Widget_AppCompat_Light_PopupMenu = 2132018004;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2132018005;
    public static final int Widget_AppCompat_Light_SearchView = 2132018006;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2132018007;
    public static final int Widget_AppCompat_ListMenuView = 2132018008;
    public static final int Widget_AppCompat_ListPopupWindow = 2132018009;
    public static final int Widget_AppCompat_ListView = 2132018010;
    public static final int Widget_AppCompat_ListView_DropDown = 2132018011;
    public static final int Widget_AppCompat_ListView_Menu = 2132018012;
    public static final int Widget_AppCompat_PopupMenu = 2132018013;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2132018014;
    public static final int Widget_AppCompat_PopupWindow = 2132018015;
    public static final int Widget_AppCompat_ProgressBar = 2132018016;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2132018017;
    public static final int Widget_AppCompat_RatingBar = 2132018018;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2132018019;
    public static final int Widget_AppCompat_RatingBar_Small = 2132018020;
    public static final int Widget_AppCompat_SearchView = 2132018021;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2132018022;
    public static final int Widget_AppCompat_SeekBar = 2132018023;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2132018024;
    public static final int Widget_AppCompat_Spinner = 2132018025;
    public static final int Widget_AppCompat_Spinner_DropDown = 2132018026;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2132018027;
    public static final int Widget_AppCompat_Spinner_Underlined = 2132018028;
    public static final int Widget_AppCompat_TextView = 2132018029;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2132018030;
    public static final int Widget_AppCompat_Toolbar = 2132018031;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2132018032;
    /**
     * The Widget_Compat notification container and text, at 2132018033 and 2132018034, continue
     * straight on from Widget_AppCompat without a jump. Widget_Design then follows, from
     * 2132018035 to 2132018045.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2132018033;
    public static final int Widget_Compat_NotificationActionText = 2132018034;
    public static final int Widget_Design_AppBarLayout = 2132018035;
    public static final int Widget_Design_BottomNavigationView = 2132018036;
    public static final int Widget_Design_BottomSheet_Modal = 2132018037;
    public static final int Widget_Design_CollapsingToolbar = 2132018038;
    public static final int Widget_Design_FloatingActionButton = 2132018039;
    public static final int Widget_Design_NavigationView = 2132018040;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2132018041;
    public static final int Widget_Design_Snackbar = 2132018042;
    public static final int Widget_Design_TabLayout = 2132018043;
    public static final int Widget_Design_TextInputEditText = 2132018044;
    public static final int Widget_Design_TextInputLayout = 2132018045;
    /**
     * Widget_Emui is the base name of the Emui widget block. The block runs from 2132018046 to
     * Widget_Emui_TextAppearance_HwHelpTextLayout_Translucent at 2132018409, with several jumps
     * along the way. Each widget's Dark, Light and Translucent variants are separate ids that
     * follow the widget's own id in name order.
     */
    public static final int Widget_Emui = 2132018046;
    public static final int Widget_Emui_HwAdvancedCardView = 2132018047;
    public static final int Widget_Emui_HwAdvancedCardView_Dark = 2132018048;
    public static final int Widget_Emui_HwAdvancedCardView_Light = 2132018049;
    public static final int Widget_Emui_HwAdvancedCardView_Translucent = 2132018050;

    /**
     * The ids jump from 2132018050 (HwAdvancedCardView_Translucent) to 2132018058 at the first
     * HwAppbarPattern field. The seven numbers in between match no literal in the class.
     */
    public static final int Widget_Emui_HwAppbarPattern_Subtab = 2132018058;
    public static final int Widget_Emui_HwAppbarPattern_Subtab_Dark = 2132018059;
    public static final int Widget_Emui_HwAppbarPattern_Subtab_Light = 2132018060;
    public static final int Widget_Emui_HwAppbarPattern_Subtab_Translucent = 2132018061;
    /**
     * The HwAppbarPattern text appearances come in sets of four (plain, Dark, Light and
     * Translucent) for Menu (2132018062 to 2132018065), Subtitle and Title. Each set starts four
     * above the previous one.
     */
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu = 2132018062;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu_Dark = 2132018063;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu_Light = 2132018064;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Menu_Translucent = 2132018065;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle = 2132018066;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle_Dark = 2132018067;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle_Light = 2132018068;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Subtitle_Translucent = 2132018069;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title = 2132018070;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title_Dark = 2132018071;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title_Light = 2132018072;
    public static final int Widget_Emui_HwAppbarPattern_TextAppearance_Title_Translucent = 2132018073;
    /**
     * HwBottomNavigationView has nine consecutive ids, 2132018074 to 2132018082. The _Sub and
     * _Vertical variants are numbered inside the Dark and Light runs, in step with their names,
     * rather than as a separate run.
     */
    public static final int Widget_Emui_HwBottomNavigationView = 2132018074;
    public static final int Widget_Emui_HwBottomNavigationView_Dark = 2132018075;
    public static final int Widget_Emui_HwBottomNavigationView_Dark_Sub = 2132018076;
    public static final int Widget_Emui_HwBottomNavigationView_Dark_Sub_Vertical = 2132018077;
    public static final int Widget_Emui_HwBottomNavigationView_Dark_Vertical = 2132018078;
    public static final int Widget_Emui_HwBottomNavigationView_Light = 2132018079;
    public static final int Widget_Emui_HwBottomNavigationView_Light_Sub = 2132018080;
    public static final int Widget_Emui_HwBottomNavigationView_Light_Sub_Vertical = 2132018081;
    public static final int Widget_Emui_HwBottomNavigationView_Light_Vertical = 2132018082;

    /**
     * HwButton resumes at 2132018087, five above HwBottomNavigationView_Light_Vertical
     * (2132018082). Within it, the Borderless, Emphasize, Small and Warning families each contain
     * their own Dark, Light or Translucent variants. The numbers follow name order exactly; for
     * example, Borderless_Small_Translucent (2132018093) comes before Borderless_Translucent
     * (2132018094).
     */
    public static final int Widget_Emui_HwButton = 2132018087;
    public static final int Widget_Emui_HwButton_Borderless = 2132018088;
    public static final int Widget_Emui_HwButton_Borderless_Dark = 2132018089;
    public static final int Widget_Emui_HwButton_Borderless_Light = 2132018090;
    public static final int Widget_Emui_HwButton_Borderless_Small = 2132018091;
    public static final int Widget_Emui_HwButton_Borderless_Small_Dark = 2132018092;
    public static final int Widget_Emui_HwButton_Borderless_Small_Translucent = 2132018093;
    public static final int Widget_Emui_HwButton_Borderless_Translucent = 2132018094;
    public static final int Widget_Emui_HwButton_Borderless_Warning = 2132018095;
    public static final int Widget_Emui_HwButton_Borderless_Warning_Dark = 2132018096;
    public static final int Widget_Emui_HwButton_Borderless_Warning_Light = 2132018097;
    public static final int Widget_Emui_HwButton_Borderless_Warning_Translucent = 2132018098;
    public static final int Widget_Emui_HwButton_Dark = 2132018099;
    public static final int Widget_Emui_HwButton_Emphasize = 2132018100;
    public static final int Widget_Emui_HwButton_Emphasize_Dark = 2132018101;
    public static final int Widget_Emui_HwButton_Emphasize_Light = 2132018102;
    public static final int Widget_Emui_HwButton_Emphasize_Translucent = 2132018103;

    /**
     * HwButton_Light is three above HwButton_Emphasize_Translucent (2132018103). No literal equals
     * 2132018104 or 2132018105.
     */
    public static final int Widget_Emui_HwButton_Light = 2132018106;
    public static final int Widget_Emui_HwButton_Small = 2132018107;
    public static final int Widget_Emui_HwButton_Small_Dark = 2132018108;
    public static final int Widget_Emui_HwButton_Small_Emphasize = 2132018109;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Dark = 2132018110;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Light = 2132018111;
    public static final int Widget_Emui_HwButton_Small_Emphasize_Translucent = 2132018112;
    public static final int Widget_Emui_HwButton_Small_Light = 2132018113;
    public static final int Widget_Emui_HwButton_Small_Translucent = 2132018114;
    public static final int Widget_Emui_HwButton_Translucent = 2132018115;
    public static final int Widget_Emui_HwButton_Warning = 2132018116;
    public static final int Widget_Emui_HwButton_Warning_Dark = 2132018117;
    public static final int Widget_Emui_HwButton_Warning_Light = 2132018118;
    public static final int Widget_Emui_HwButton_Warning_Translucent = 2132018119;
    /**
     * HwCardView, HwCheckBox, HwClickEffectStyle and HwCounterTextLayout run without a break from
     * 2132018120 to 2132018145. HwCheckBox alone uses 15 of these ids, 2132018124 to 2132018138,
     * across its Large, Normal and Small sizes and their variants.
     */
    public static final int Widget_Emui_HwCardView = 2132018120;
    public static final int Widget_Emui_HwCardView_Dark = 2132018121;
    public static final int Widget_Emui_HwCardView_Light = 2132018122;
    public static final int Widget_Emui_HwCardView_Translucent = 2132018123;
    public static final int Widget_Emui_HwCheckBox = 2132018124;
    public static final int Widget_Emui_HwCheckBox_Dark = 2132018125;
    public static final int Widget_Emui_HwCheckBox_Large = 2132018126;
    public static final int Widget_Emui_HwCheckBox_Large_Dark = 2132018127;
    public static final int Widget_Emui_HwCheckBox_Large_Light = 2132018128;
    public static final int Widget_Emui_HwCheckBox_Large_Translucent = 2132018129;
    public static final int Widget_Emui_HwCheckBox_Normal = 2132018130;
    public static final int Widget_Emui_HwCheckBox_Normal_Dark = 2132018131;
    public static final int Widget_Emui_HwCheckBox_Normal_Light = 2132018132;
    public static final int Widget_Emui_HwCheckBox_Normal_Translucent = 2132018133;
    public static final int Widget_Emui_HwCheckBox_Small = 2132018134;
    public static final int Widget_Emui_HwCheckBox_Small_Dark = 2132018135;
    public static final int Widget_Emui_HwCheckBox_Small_Light = 2132018136;
    public static final int Widget_Emui_HwCheckBox_Small_Translucent = 2132018137;
    public static final int Widget_Emui_HwCheckBox_Translucent = 2132018138;
    public static final int Widget_Emui_HwClickEffectStyle = 2132018139;
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 2132018140;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 2132018141;
    public static final int Widget_Emui_HwCounterTextLayout = 2132018142;
    public static final int Widget_Emui_HwCounterTextLayout_Dark = 2132018143;
    public static final int Widget_Emui_HwCounterTextLayout_Light = 2132018144;
    public static final int Widget_Emui_HwCounterTextLayout_Translucent = 2132018145;

    /**
     * The widest jump inside the Emui block: from 2132018145 (HwCounterTextLayout_Translucent) to
     * 2132018174 here, 29 apart. An array indexed by id minus a base value would need to allow for
     * long stretches that hold no field.
     */
    public static final int Widget_Emui_HwDotsPageIndicator = 2132018174;
    public static final int Widget_Emui_HwDotsPageIndicator_Dark = 2132018175;
    public static final int Widget_Emui_HwDotsPageIndicator_Light = 2132018176;
    public static final int Widget_Emui_HwDotsPageIndicator_Translucent = 2132018177;
    public static final int Widget_Emui_HwEditText = 2132018178;
    public static final int Widget_Emui_HwEditText_Dark = 2132018179;
    public static final int Widget_Emui_HwEditText_Light = 2132018180;
    public static final int Widget_Emui_HwEditText_Linear = 2132018181;
    public static final int Widget_Emui_HwEditText_Linear_Dark = 2132018182;
    public static final int Widget_Emui_HwEditText_Linear_Light = 2132018183;
    public static final int Widget_Emui_HwEditText_Linear_Translucent = 2132018184;
    public static final int Widget_Emui_HwEditText_Space = 2132018185;
    public static final int Widget_Emui_HwEditText_Space_Dark = 2132018186;
    public static final int Widget_Emui_HwEditText_Space_Light = 2132018187;
    public static final int Widget_Emui_HwEditText_Space_Translucent = 2132018188;
    public static final int Widget_Emui_HwEditText_Translucent = 2132018189;
    public static final int Widget_Emui_HwEditText_White = 2132018190;
    public static final int Widget_Emui_HwEditText_White_Dark = 2132018191;
    public static final int Widget_Emui_HwEditText_White_Translucent = 2132018192;
    public static final int Widget_Emui_HwErrorTipTextLayout = 2132018193;
    public static final int Widget_Emui_HwErrorTipTextLayout_Dark = 2132018194;
    public static final int Widget_Emui_HwErrorTipTextLayout_Light = 2132018195;
    public static final int Widget_Emui_HwErrorTipTextLayout_Translucent = 2132018196;
    /**
     * HwEventBadge has a plain id and a Light id, 2132018197 and 2132018198. The next declared
     * field, HwFloatingButton, jumps to 2132018204.
     */
    public static final int Widget_Emui_HwEventBadge = 2132018197;
    public static final int Widget_Emui_HwEventBadge_Light = 2132018198;

    /**
     * The CustomShadowStyle variants of HwFloatingButton follow it consecutively up to 2132018208,
     * and MicroAnimationStyle takes 2132018209. HwHelpTextLayout then restarts at 2132018213.
     */
    public static final int Widget_Emui_HwFloatingButton = 2132018204;
    public static final int Widget_Emui_HwFloatingButton_CustomShadowStyle = 2132018205;
    public static final int Widget_Emui_HwFloatingButton_CustomShadowStyle_Dark = 2132018206;
    public static final int Widget_Emui_HwFloatingButton_CustomShadowStyle_Light = 2132018207;
    public static final int Widget_Emui_HwFloatingButton_CustomShadowStyle_Translucent = 2132018208;
    public static final int Widget_Emui_HwFloatingButton_MicroAnimationStyle = 2132018209;

    public static final int Widget_Emui_HwHelpTextLayout = 2132018213;
    public static final int Widget_Emui_HwHelpTextLayout_Dark = 2132018214;
    public static final int Widget_Emui_HwHelpTextLayout_Light = 2132018215;
    public static final int Widget_Emui_HwHelpTextLayout_Translucent = 2132018216;
    public static final int Widget_Emui_HwHorizontalScrollView = 2132018217;
    public static final int Widget_Emui_HwHorizontalScrollView_Dark = 2132018218;
    public static final int Widget_Emui_HwHorizontalScrollView_Light = 2132018219;
    public static final int Widget_Emui_HwIconTextLayout = 2132018220;
    public static final int Widget_Emui_HwIconTextLayout_Dark = 2132018221;
    public static final int Widget_Emui_HwIconTextLayout_Light = 2132018222;
    public static final int Widget_Emui_HwIconTextLayout_Translucent = 2132018223;
    /**
     * HwImageButton holds 51 consecutive ids, 2132018224 to 2132018274. It groups Capsule and
     * Circle shapes, then Connected, Default, Emphasize, Handup and Warning kinds, and Large,
     * Normal and Small sizes, mostly with Dark and Light variants. The numbers follow name order
     * throughout: Circle_Connected_Large (2132018231) comes before Circle_Connected_Light
     * (2132018234) because 'a' sorts before 'i'.
     */
    public static final int Widget_Emui_HwImageButton = 2132018224;
    public static final int Widget_Emui_HwImageButton_Capsule = 2132018225;
    public static final int Widget_Emui_HwImageButton_Capsule_Dark = 2132018226;
    public static final int Widget_Emui_HwImageButton_Capsule_Light = 2132018227;
    public static final int Widget_Emui_HwImageButton_Circle = 2132018228;
    public static final int Widget_Emui_HwImageButton_Circle_Connected = 2132018229;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Dark = 2132018230;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Large = 2132018231;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Large_Dark = 2132018232;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Large_Light = 2132018233;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Light = 2132018234;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Normal = 2132018235;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Normal_Dark = 2132018236;
    public static final int Widget_Emui_HwImageButton_Circle_Connected_Normal_Light = 2132018237;
    public static final int Widget_Emui_HwImageButton_Circle_Default = 2132018238;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Dark = 2132018239;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Large = 2132018240;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Large_Dark = 2132018241;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Large_Light = 2132018242;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Light = 2132018243;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Normal = 2132018244;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Normal_Dark = 2132018245;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Normal_Light = 2132018246;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Small = 2132018247;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Small_Dark = 2132018248;
    public static final int Widget_Emui_HwImageButton_Circle_Default_Small_Light = 2132018249;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize = 2132018250;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Dark = 2132018251;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Large = 2132018252;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Large_Dark = 2132018253;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Large_Light = 2132018254;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Light = 2132018255;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Normal = 2132018256;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Normal_Dark = 2132018257;
    public static final int Widget_Emui_HwImageButton_Circle_Emphasize_Normal_Light = 2132018258;
    public static final int Widget_Emui_HwImageButton_Circle_Handup = 2132018259;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Dark = 2132018260;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Large = 2132018261;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Large_Dark = 2132018262;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Large_Light = 2132018263;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Light = 2132018264;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Normal = 2132018265;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Normal_Dark = 2132018266;
    public static final int Widget_Emui_HwImageButton_Circle_Handup_Normal_Light = 2132018267;
    public static final int Widget_Emui_HwImageButton_Circle_Warning = 2132018268;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Dark = 2132018269;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Light = 2132018270;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Normal = 2132018271;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Normal_Dark = 2132018272;
    public static final int Widget_Emui_HwImageButton_Circle_Warning_Normal_Light = 2132018273;
    public static final int Widget_Emui_HwImageButton_Light = 2132018274;
    /**
     * HwProgressBar ids run from 2132018275 to 2132018299 in name order. For example,
     * FilledRing_Large_Light (2132018281) comes before FilledRing_Light (2132018282), and the
     * TickRing variants close the family.
     */
    public static final int Widget_Emui_HwProgressBar = 2132018275;
    public static final int Widget_Emui_HwProgressBar_Dark = 2132018276;
    public static final int Widget_Emui_HwProgressBar_FilledRing = 2132018277;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Dark = 2132018278;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large = 2132018279;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large_Dark = 2132018280;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Large_Light = 2132018281;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Light = 2132018282;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small = 2132018283;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small_Dark = 2132018284;
    public static final int Widget_Emui_HwProgressBar_FilledRing_Small_Light = 2132018285;
    public static final int Widget_Emui_HwProgressBar_Horizontal = 2132018286;
    public static final int Widget_Emui_HwProgressBar_Horizontal_Dark = 2132018287;
    public static final int Widget_Emui_HwProgressBar_Horizontal_Light = 2132018288;
    public static final int Widget_Emui_HwProgressBar_Horizontal_Translucent = 2132018289;
    public static final int Widget_Emui_HwProgressBar_Large = 2132018290;
    public static final int Widget_Emui_HwProgressBar_Large_Dark = 2132018291;
    public static final int Widget_Emui_HwProgressBar_Large_Light = 2132018292;
    public static final int Widget_Emui_HwProgressBar_Light = 2132018293;
    public static final int Widget_Emui_HwProgressBar_Small = 2132018294;
    public static final int Widget_Emui_HwProgressBar_Small_Dark = 2132018295;
    public static final int Widget_Emui_HwProgressBar_Small_Light = 2132018296;
    public static final int Widget_Emui_HwProgressBar_TickRing = 2132018297;
    public static final int Widget_Emui_HwProgressBar_TickRing_Dark = 2132018298;
    public static final int Widget_Emui_HwProgressBar_TickRing_Light = 2132018299;
    public static final int Widget_Emui_HwProgressButton = 2132018300;
    /**
     * HwProgressButtonBar is declared before the HwProgressButton_Normal variants because 'B'
     * sorts before '_'. It and its two Small buttons hold 2132018305 to 2132018307, above the
     * Normal variants at 2132018301 to 2132018304. Taken together, the family covers 2132018300 to
     * 2132018307 without gaps.
     */
    public static final int Widget_Emui_HwProgressButtonBar = 2132018305;
    public static final int Widget_Emui_HwProgressButtonBar_Button_Small = 2132018306;
    public static final int Widget_Emui_HwProgressButtonBar_Button_Small_Light = 2132018307;
    public static final int Widget_Emui_HwProgressButton_Normal = 2132018301;
    public static final int Widget_Emui_HwProgressButton_Normal_Dark = 2132018302;
    public static final int Widget_Emui_HwProgressButton_Normal_Light = 2132018303;
    public static final int Widget_Emui_HwProgressButton_Normal_Translucent = 2132018304;
    /**
     * HwRadioButton and its three variants end at 2132018311. HwRecyclerView then resumes at
     * 2132018324, thirteen higher.
     */
    public static final int Widget_Emui_HwRadioButton = 2132018308;
    public static final int Widget_Emui_HwRadioButton_Dark = 2132018309;
    public static final int Widget_Emui_HwRadioButton_Light = 2132018310;
    public static final int Widget_Emui_HwRadioButton_Translucent = 2132018311;

    public static final int Widget_Emui_HwRecyclerView = 2132018324;
    public static final int Widget_Emui_HwRecyclerView_Dark = 2132018325;
    public static final int Widget_Emui_HwRecyclerView_Light = 2132018326;
    public static final int Widget_Emui_HwRecyclerView_Translucent = 2132018327;
    /**
     * HwScrollbarDrawable, at 2132018328, sits between HwRecyclerView_Translucent and
     * HwScrollbarView in both declaration order and numbering. The Arc variants of HwScrollbarView
     * come directly after its plain id because 'Arc' sorts before 'Dark'.
     */
    public static final int Widget_Emui_HwScrollbarDrawable = 2132018328;
    public static final int Widget_Emui_HwScrollbarView = 2132018329;
    public static final int Widget_Emui_HwScrollbarView_Arc = 2132018330;
    public static final int Widget_Emui_HwScrollbarView_Arc_Dark = 2132018331;
    public static final int Widget_Emui_HwScrollbarView_Arc_Light = 2132018332;
    public static final int Widget_Emui_HwScrollbarView_Dark = 2132018333;
    public static final int Widget_Emui_HwScrollbarView_Light = 2132018334;
    public static final int Widget_Emui_HwScrollbarView_Translucent = 2132018335;
    /**
     * HwSearchView spans 2132018336 to 2132018349, and its Status and White families contain their
     * own variants. The plain Translucent variant (2132018346) falls between
     * Status_White_Translucent and White because 'Tr' sorts between 'St' and 'Wh'.
     */
    public static final int Widget_Emui_HwSearchView = 2132018336;
    public static final int Widget_Emui_HwSearchView_Dark = 2132018337;
    public static final int Widget_Emui_HwSearchView_Light = 2132018338;
    public static final int Widget_Emui_HwSearchView_Status = 2132018339;
    public static final int Widget_Emui_HwSearchView_Status_Dark = 2132018340;
    public static final int Widget_Emui_HwSearchView_Status_Light = 2132018341;
    public static final int Widget_Emui_HwSearchView_Status_Translucent = 2132018342;
    public static final int Widget_Emui_HwSearchView_Status_White = 2132018343;
    public static final int Widget_Emui_HwSearchView_Status_White_Dark = 2132018344;
    public static final int Widget_Emui_HwSearchView_Status_White_Translucent = 2132018345;
    public static final int Widget_Emui_HwSearchView_Translucent = 2132018346;
    public static final int Widget_Emui_HwSearchView_White = 2132018347;
    public static final int Widget_Emui_HwSearchView_White_Dark = 2132018348;
    public static final int Widget_Emui_HwSearchView_White_Translucent = 2132018349;
    /**
     * HwSpinner starts at 2132018356, seven above HwSearchView_White_Translucent (2132018349). It
     * keeps name order through its HwDropDownItem and HwSpinnerItem sub-styles and the
     * DropDownHint text appearance, ending at 2132018368.
     */
    public static final int Widget_Emui_HwSpinner = 2132018356;
    public static final int Widget_Emui_HwSpinner_Dark = 2132018357;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem = 2132018358;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem_Dark = 2132018359;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem_Light = 2132018360;
    public static final int Widget_Emui_HwSpinner_HwDropDownItem_Translucent = 2132018361;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem = 2132018362;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem_Dark = 2132018363;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem_Light = 2132018364;
    public static final int Widget_Emui_HwSpinner_HwSpinnerItem_Translucent = 2132018365;
    public static final int Widget_Emui_HwSpinner_Light = 2132018366;
    public static final int Widget_Emui_HwSpinner_TextAppearance_DropDownHint = 2132018367;
    public static final int Widget_Emui_HwSpinner_Translucent = 2132018368;
    /**
     * HwSubTabBar and its Headline variants take 2132018369 to 2132018376, and HwSubTabContentView
     * follows at 2132018377. HwSwitch then restarts at 2132018380.
     */
    public static final int Widget_Emui_HwSubTabBar = 2132018369;
    public static final int Widget_Emui_HwSubTabBar_Dark = 2132018370;
    public static final int Widget_Emui_HwSubTabBar_Headline = 2132018371;
    public static final int Widget_Emui_HwSubTabBar_Headline_Dark = 2132018372;
    public static final int Widget_Emui_HwSubTabBar_Headline_Light = 2132018373;
    public static final int Widget_Emui_HwSubTabBar_Headline_Translucent = 2132018374;
    public static final int Widget_Emui_HwSubTabBar_Light = 2132018375;
    public static final int Widget_Emui_HwSubTabBar_Translucent = 2132018376;
    public static final int Widget_Emui_HwSubTabContentView = 2132018377;

    public static final int Widget_Emui_HwSwitch = 2132018380;
    public static final int Widget_Emui_HwSwitch_Dark = 2132018381;
    public static final int Widget_Emui_HwSwitch_Light = 2132018382;
    public static final int Widget_Emui_HwSwitch_Translucent = 2132018383;
    /**
     * The TextAppearance variants of HwTextView (2132018387 to 2132018389) sit between its Light
     * and Translucent ids, because 'TextAppearance' sorts between 'Light' and 'Translucent'.
     */
    public static final int Widget_Emui_HwTextView = 2132018384;
    public static final int Widget_Emui_HwTextView_Dark = 2132018385;
    public static final int Widget_Emui_HwTextView_Light = 2132018386;
    public static final int Widget_Emui_HwTextView_TextAppearance = 2132018387;
    public static final int Widget_Emui_HwTextView_TextAppearance_Dark = 2132018388;
    public static final int Widget_Emui_HwTextView_TextAppearance_Translucent = 2132018389;
    public static final int Widget_Emui_HwTextView_Translucent = 2132018390;

    /**
     * HwToggle jumps to 2132018394 from HwTextView_Translucent (2132018390). HwViewPager and the
     * Emui TextAppearance fields then continue without a break to 2132018409, the top of the Emui
     * block.
     */
    public static final int Widget_Emui_HwToggle = 2132018394;
    public static final int Widget_Emui_HwToggle_Dark = 2132018395;
    public static final int Widget_Emui_HwToggle_Light = 2132018396;
    public static final int Widget_Emui_HwToggle_Translucent = 2132018397;
    public static final int Widget_Emui_HwViewPager = 2132018398;
    public static final int Widget_Emui_HwViewPager_Dark = 2132018399;
    public static final int Widget_Emui_HwViewPager_Light = 2132018400;
    /**
     * Each of HwCounterTextLayout, HwErrorTipTextLayout and HwHelpTextLayout gets a plain, Dark
     * and Translucent text appearance here, three consecutive ids per layout, from 2132018401 to
     * 2132018409.
     */
    public static final int Widget_Emui_TextAppearance_HwCounterTextLayout = 2132018401;
    public static final int Widget_Emui_TextAppearance_HwCounterTextLayout_Dark = 2132018402;
    public static final int Widget_Emui_TextAppearance_HwCounterTextLayout_Translucent = 2132018403;
    public static final int Widget_Emui_TextAppearance_HwErrorTipTextLayout = 2132018404;
    public static final int Widget_Emui_TextAppearance_HwErrorTipTextLayout_Dark = 2132018405;
    public static final int Widget_Emui_TextAppearance_HwErrorTipTextLayout_Translucent = 2132018406;
    public static final int Widget_Emui_TextAppearance_HwHelpTextLayout = 2132018407;
    public static final int Widget_Emui_TextAppearance_HwHelpTextLayout_Dark = 2132018408;
    public static final int Widget_Emui_TextAppearance_HwHelpTextLayout_Translucent = 2132018409;
    /**
     * Widget_MaterialComponents starts 77 above the end of the Emui block (2132018409). Here the
     * first declared field is also the group's lowest number, unlike in ThemeOverlay.
     */
    public static final int Widget_MaterialComponents_ActionBar_Primary = 2132018486;
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2132018487;
    public static final int Widget_MaterialComponents_ActionBar_Solid = 2132018488;
    public static final int Widget_MaterialComponents_ActionBar_Surface = 2132018489;
    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 2132018490;
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2132018491;
    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 2132018492;
    /**
     * The AutoCompleteTextView styles come in FilledBox and OutlinedBox forms, each with a _Dense
     * twin directly after it. For example, FilledBox is 2132018493 and FilledBox_Dense is
     * 2132018494. The TextInputEditText styles below use the same layout.
     */
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2132018493;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132018494;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132018495;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132018496;
    public static final int Widget_MaterialComponents_Badge = 2132018497;
    public static final int Widget_MaterialComponents_BottomAppBar = 2132018498;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2132018499;
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2132018500;
    public static final int Widget_MaterialComponents_BottomNavigationView = 2132018501;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2132018502;
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2132018503;
    public static final int Widget_MaterialComponents_BottomSheet = 2132018504;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 2132018505;
    /**
     * The Button family holds 2132018506 to 2132018517. Each Icon variant follows the style it
     * extends; for example, OutlinedButton is 2132018508 and OutlinedButton_Icon is 2132018509.
     */
    public static final int Widget_MaterialComponents_Button = 2132018506;
    public static final int Widget_MaterialComponents_Button_Icon = 2132018507;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 2132018508;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2132018509;
    public static final int Widget_MaterialComponents_Button_TextButton = 2132018510;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2132018511;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2132018512;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2132018513;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2132018514;
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2132018515;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2132018516;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2132018517;
    public static final int Widget_MaterialComponents_CardView = 2132018518;
    public static final int Widget_MaterialComponents_CheckedTextView = 2132018519;
    /**
     * ChipGroup (2132018524) is declared before the four Chip_ styles because 'G' sorts before
     * '_', but it is numbered after them (2132018520 to 2132018523). The CompoundButton styles
     * then jump to 2132018530.
     */
    public static final int Widget_MaterialComponents_ChipGroup = 2132018524;
    public static final int Widget_MaterialComponents_Chip_Action = 2132018520;
    public static final int Widget_MaterialComponents_Chip_Choice = 2132018521;
    public static final int Widget_MaterialComponents_Chip_Entry = 2132018522;
    public static final int Widget_MaterialComponents_Chip_Filter = 2132018523;
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2132018530;
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2132018531;
    public static final int Widget_MaterialComponents_CompoundButton_Switch = 2132018532;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 2132018533;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2132018534;
    public static final int Widget_MaterialComponents_FloatingActionButton = 2132018535;
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2132018536;
    /**
     * MaterialButtonToggleGroup is two above Light_ActionBar_Solid (2132018536). The
     * MaterialCalendar family then runs from 2132018539.
     */
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 2132018538;
    public static final int Widget_MaterialComponents_MaterialCalendar = 2132018539;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 2132018540;
    /**
     * DayTextView is listed before Day_Invalid, Day_Selected and Day_Today, since 'T' sorts before
     * '_'. At 2132018544, though, it is numbered after all three (2132018541 to 2132018543).
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2132018544;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2132018541;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132018542;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2132018543;
    /**
     * Fullscreen is 2132018545 and HeaderConfirmButton is 2132018547. Item (2132018554) is
     * followed by Year at 2132018557. The calendar ids therefore have jumps of two and three
     * inside the family.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2132018545;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2132018547;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2132018548;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2132018549;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2132018550;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2132018551;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2132018552;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132018553;
    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 2132018554;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 2132018557;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2132018558;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2132018559;
    /**
     * NavigationView follows MaterialCalendar_Year_Today (2132018559) with a jump of two. The
     * PopupMenu variants then run from 2132018562 to 2132018565, and ShapeableImageView is
     * 2132018567.
     */
    public static final int Widget_MaterialComponents_NavigationView = 2132018561;
    public static final int Widget_MaterialComponents_PopupMenu = 2132018562;
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 2132018563;
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132018564;
    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2132018565;
    public static final int Widget_MaterialComponents_ShapeableImageView = 2132018567;
    public static final int Widget_MaterialComponents_Slider = 2132018568;
    /**
     * Snackbar, TabLayout, TextInputEditText and TextInputLayout take 2132018569 to 2132018586, in
     * name order and without a break.
     */
    public static final int Widget_MaterialComponents_Snackbar = 2132018569;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2132018570;
    public static final int Widget_MaterialComponents_Snackbar_TextView = 2132018571;
    public static final int Widget_MaterialComponents_TabLayout = 2132018572;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 2132018573;
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2132018574;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2132018575;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132018576;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2132018577;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132018578;
    /**
     * TextInputLayout_FilledBox_Dense_ExposedDropdownMenu (2132018581) comes before
     * FilledBox_ExposedDropdownMenu (2132018582) because, after 'FilledBox_', 'D' sorts before
     * 'E'. The OutlinedBox pair follows the same pattern.
     */
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2132018579;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2132018580;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132018581;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132018582;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2132018583;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2132018584;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132018585;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132018586;
    public static final int Widget_MaterialComponents_TextView = 2132018587;
    /**
     * Toolbar jumps to 2132018595 from TextView at 2132018587. The Toolbar variants and Tooltip
     * then follow one at a time up to 2132018599.
     */
    public static final int Widget_MaterialComponents_Toolbar = 2132018595;
    public static final int Widget_MaterialComponents_Toolbar_Primary = 2132018596;
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2132018597;
    public static final int Widget_MaterialComponents_Toolbar_Surface = 2132018598;
    public static final int Widget_MaterialComponents_Tooltip = 2132018599;
    /**
     * The last uppercase-initial name and the highest id among uppercase names. The lowercase
     * names that follow restart at 2132018665.
     */
    public static final int Widget_Support_CoordinatorLayout = 2132018600;
    /**
     * Lowercase names sort after every uppercase name in ASCII, so the crossuikit styles come
     * after the Widget_ names. Their ids, 2132018665 and 2132018666, are consecutive.
     */
    public static final int crossuikit_divider_style = 2132018665;
    public static final int crossuikit_shape_dialog = 2132018666;

    /**
     * Blank final: it has no initializer here and gets 2132018692 in the static block. Unlike the
     * literal fields, it is not a compile-time constant. It cannot be a switch case label or an
     * annotation value, and any class that reads it fetches it at run time, which first triggers
     * this class's static initialization. Java's definite-assignment rules require the static
     * block to assign it exactly once; assigning it twice, or not at all, fails to compile.
     */
    public static final int loading_dialog;
    /**
     * Gets 2132018703 in the static block. In name order it falls between loading_dialog
     * (2132018692) and sns_album_activity_grid (2132018706), and its value does too. Having its
     * number in the static block changes only how it is read, not where it falls in the numbering.
     */
    public static final int revoke_dialog;

    /**
     * The sns_ names cover 39 declarations. Counting the six blank finals filled in by the static
     * block, they use every value from 2132018706 to 2132018744 exactly once, each one more than
     * the name before. For example, sns_conversation_name_text_style is 2132018715, and the next
     * name, sns_custom_action_bar_Theme, gets 2132018716 from the static block.
     */
    public static final int sns_album_activity_grid = 2132018706;
    public static final int sns_chat_card_name_left_style = 2132018707;
    public static final int sns_chat_card_name_right_style = 2132018708;
    public static final int sns_chat_content_txt_style = 2132018709;
    public static final int sns_chat_left_name_style = 2132018710;
    public static final int sns_chat_time_text_style = 2132018711;
    public static final int sns_chat_translate_state_txt_style = 2132018712;
    public static final int sns_chat_translate_txt_style = 2132018713;
    public static final int sns_check_intent_style = 2132018714;
    public static final int sns_conversation_name_text_style = 2132018715;
    /**
     * Blank final set to 2132018716 in the static block. It cannot be used where a constant
     * expression is required, whereas sns_custom_action_bar_Theme2, a literal, can.
     */
    public static final int sns_custom_action_bar_Theme;
    public static final int sns_custom_action_bar_Theme2 = 2132018717;
    public static final int sns_custom_bar = 2132018718;
    public static final int sns_custom_bar2 = 2132018719;
    public static final int sns_dailog_theme = 2132018720;
    public static final int sns_dialog_btn_style = 2132018721;
    /**
     * Blank final assigned 2132018722 in the static block. That value fills the slot between
     * sns_dialog_btn_style (2132018721) and sns_group_name_style (2132018723).
     */
    public static final int sns_group_head_imageTheme;
    public static final int sns_group_name_style = 2132018723;
    public static final int sns_left_chat_view_head_margin = 2132018724;
    public static final int sns_merge_chat_content_detail = 2132018725;
    public static final int sns_merge_chat_item_content = 2132018726;
    public static final int sns_merge_chat_item_dividing_line = 2132018727;
    public static final int sns_merge_chat_item_friend_name = 2132018728;
    public static final int sns_merge_chat_item_head_view = 2132018729;
    public static final int sns_merge_chat_item_parent = 2132018730;
    public static final int sns_merge_chat_item_time = 2132018731;
    public static final int sns_merge_detail_item_dividing_line = 2132018732;
    public static final int sns_merge_transmit_message_item = 2132018733;
    /**
     * This field and sns_notification_dialog_style are blank finals that the static block sets to
     * 2132018734 and 2132018735. These fill the two values between sns_merge_transmit_message_item
     * (2132018733) and sns_overlay_zimu_style (2132018736). This name sorts first because '_' (95)
     * is lower than 't' (116).
     */
    public static final int sns_no_title_dialog_style;
    public static final int sns_notification_dialog_style;
    public static final int sns_overlay_zimu_style = 2132018736;
    /**
     * Blank final that gets 2132018737 from the static block, between sns_overlay_zimu_style
     * (2132018736) and sns_right_chat_view_head_margin (2132018738).
     */
    public static final int sns_primaryColorTheme;
    public static final int sns_right_chat_view_head_margin = 2132018738;
    public static final int sns_risky_account_style = 2132018739;
    public static final int sns_set_intent_style = 2132018740;
    public static final int sns_team_flag_style = 2132018741;
    /**
     * The last blank final, set to 2132018742 in the static block. It sorts before
     * sns_transmit_dialog_title_style because 's' precedes 't', and takes the number just below
     * that field's 2132018743.
     */
    public static final int sns_transmit_dialog_style;
    public static final int sns_transmit_dialog_title_style = 2132018743;
    /**
     * Largest literal in the class, 1588 above the 2132017156 of AlertDialog_AppCompat. No literal
     * or static-block value in the class is higher.
     */
    public static final int sns_widget_toolbar_title = 2132018744;

    static {
        // Runs once, when the class is initialized. That happens on the first read of a
        // non-constant field such as loading_dialog, or on any other first active use of the
        // class. Reading only the literal constants from other classes does not trigger it,
        // because those values are compiled into the reader. The literal constants are already set
        // when this block runs, and Java runs the remaining initializers in textual order, so
        // these eight assignments happen before animationPreview and main_menu_animStyle below.
        loading_dialog = 2132018692;
        revoke_dialog = 2132018703;
        sns_custom_action_bar_Theme = 2132018716;
        sns_group_head_imageTheme = 2132018722;
        sns_no_title_dialog_style = 2132018734;
        sns_notification_dialog_style = 2132018735;
        sns_primaryColorTheme = 2132018737;
        sns_transmit_dialog_style = 2132018742;
    }

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int animationPreview = R.style.animationPreview;
    /**
     * Copies R.style.main_menu_animStyle instead of holding a literal. If that R field is a
     * compile-time constant, this field is one too, and readers get the value inlined. Otherwise
     * it is assigned during this class's initialization, after the static block above. This field
     * and animationPreview are the only ones declared out of ASCII name order.
     */
    public static final int main_menu_animStyle = R.style.main_menu_animStyle;
}
