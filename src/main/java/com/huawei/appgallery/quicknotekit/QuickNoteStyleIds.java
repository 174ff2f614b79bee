/*
 * Holds a fixed table of named int constants in a final class whose members are all static, so
 * callers read them as QuickNoteStyleIds.Name and never need an instance. Lines appear in the
 * ASCII order of the names, where an underscore sorts after capital letters and before lowercase
 * ones. The numbers follow a different order, so adjacent lines do not always hold adjacent or
 * even rising values. Every constant except media_primaryColorTheme is a compile-time constant
 * that javac copies into each class that reads it; that one field is set in the static initializer
 * at the end and is read at run time.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Declaring the class final stops subclassing. Because constant values are copied into callers at
 * compile time, a changed number reaches an already compiled caller only after that caller is
 * rebuilt.
 */
public final class QuickNoteStyleIds {
    /**
     * ActionBarStyle and ActionBarStyle_Default hold consecutive values 2132017152 and 2132017153,
     * but the next constant jumps to 2132017156. Code must never step from one constant to the
     * next by adding one.
     */
    public static final int ActionBarStyle = 2132017152;
    public static final int ActionBarStyle_Default = 2132017153;
    /**
     * The AlertDialog names with and without _Light differ by one here (…156 and …157). That
     * pairing holds only for these lines and has to be checked per family; the Animation entries
     * below, for example, run 159, 160, 161 and then 164.
     */
    public static final int AlertDialog_AppCompat = 2132017156;
    public static final int AlertDialog_AppCompat_Light = 2132017157;
    public static final int Animation_AppCompat_Dialog = 2132017159;
    public static final int Animation_AppCompat_DropDownUp = 2132017160;
    public static final int Animation_AppCompat_Tooltip = 2132017161;
    public static final int Animation_Emui_HwSeekBar_TipsPopupWindow = 2132017164;
    /**
     * AppGallery is the shortest name in a family of underscore-separated names whose numbers rise
     * with their line order, from 2132017168 to AppGallery_Widget_Toolbar_Title at 2132017285. The
     * family skips values such as 169, 170 and 173 to 181.
     */
    public static final int AppGallery = 2132017168;
    public static final int AppGallery_ImageSize = 2132017171;
    public static final int AppGallery_ImageSize_NoData = 2132017172;
    /**
     * The AppGallery_TextAppearance subfamily takes 2132017182 to 2132017253 in line order. One
     * value is skipped between List_TextBody2_Secondary (…230) and Paragraph (…232), so its 71
     * lines cover a span of 72 values.
     */
    public static final int AppGallery_TextAppearance = 2132017182;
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
    /**
     * Card_Title (…212) follows Card_TextBody4_Tertiary (…211) because "TextBody" sorts before
     * "Title" at 'e' (101) against 'i' (105). The order comes from characters alone, not from what
     * the words mean.
     */
    public static final int AppGallery_TextAppearance_Card_Title = 2132017212;
    public static final int AppGallery_TextAppearance_Card_Title_Fixed = 2132017213;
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
    public static final int AppGallery_TextAppearance_List = 2132017225;
    public static final int AppGallery_TextAppearance_List_TextBody1 = 2132017226;
    public static final int AppGallery_TextAppearance_List_TextBody1_Primary = 2132017227;
    public static final int AppGallery_TextAppearance_List_TextBody2 = 2132017228;
    public static final int AppGallery_TextAppearance_List_TextBody2_Primary = 2132017229;
    public static final int AppGallery_TextAppearance_List_TextBody2_Secondary = 2132017230;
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
     * The AppGallery_Widget constants run from 2132017254 to 2132017285. One value is skipped
     * between Button_BottomButton (…256) and Button_TextButton1 (…258), so 31 lines span 32
     * values.
     */
    public static final int AppGallery_Widget = 2132017254;
    public static final int AppGallery_Widget_Button = 2132017255;
    public static final int AppGallery_Widget_Button_BottomButton = 2132017256;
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
     * The Base_ names restart at 2132017291, after AppGallery_Widget_Toolbar_Title's 2132017285.
     * No constant shown here uses 286 to 290.
     */
    public static final int Base_AlertDialog_AppCompat = 2132017291;
    public static final int Base_AlertDialog_AppCompat_Light = 2132017292;
    public static final int Base_Animation_AppCompat_Dialog = 2132017293;
    public static final int Base_Animation_AppCompat_DropDownUp = 2132017294;
    public static final int Base_Animation_AppCompat_Tooltip = 2132017295;
    /**
     * Line order and value order first disagree here. DialogWindowTitleBackground (…298) is listed
     * before DialogWindowTitle_AppCompat (…297) because 'B' (66) sorts before '_' (95), while the
     * numbers put the shorter name first. Any re-sorting of the lines must keep each name with its
     * own number.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2132017298;
    public static final int Base_DialogWindowTitle_AppCompat = 2132017297;
    /**
     * The Base_TextAppearance_AppCompat entries take 2132017302 to 2132017346 with no gap, 45
     * lines for 45 values, and their values rise with their lines.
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
     * The Base_TextAppearance_Widget_AppCompat values 351, 352 and 353 come after the
     * Base_TextAppearance_AppCompat entries, since 'A' sorts before 'W'. Here line order and
     * number order agree, and 347 to 350 go unused.
     */
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017351;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017352;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017353;
    /**
     * The Base_ThemeOverlay lines come before the Base_Theme_ lines because 'O' (79) is less than
     * '_' (95). Their values, 2132017387 to …393, are larger than the Base_Theme_ values
     * 2132017354 to …367 below. Code that needs the lowest value of a family must compare numbers,
     * not take the first line.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2132017387;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2132017388;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2132017389;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132017390;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2132017391;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132017392;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2132017393;
    /**
     * Base_Theme_AppCompat opens the run 2132017354 to 2132017367, whose values rise in an order
     * that differs from the lines in the Dialog groups.
     */
    public static final int Base_Theme_AppCompat = 2132017354;
    public static final int Base_Theme_AppCompat_CompactMenu = 2132017355;
    public static final int Base_Theme_AppCompat_Dialog = 2132017356;
    /**
     * DialogWhenLarge (…360) is listed before Dialog_Alert (…357), Dialog_FixedSize (…358) and
     * Dialog_MinWidth (…359) because 'W' sorts before '_', yet the numbers place it after those
     * three. The Light variants repeat the pattern, with …367 listed ahead of …364 to …366.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2132017360;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2132017357;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2132017358;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2132017359;
    public static final int Base_Theme_AppCompat_Light = 2132017361;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2132017362;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2132017363;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132017367;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2132017364;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132017365;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132017366;
    /**
     * In the V21 group the ThemeOverlay line (…419) again comes before the Theme lines (…411 to
     * …414) by name and after them by value. No constant here uses 415 to 418.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132017419;
    public static final int Base_V21_Theme_AppCompat = 2132017411;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2132017412;
    public static final int Base_V21_Theme_AppCompat_Light = 2132017413;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2132017414;
    /**
     * V22, V23, V26 and V28 take consecutive runs: 420–421, 422–423, 424–426 and 427–428. V26 has
     * a third entry for its Toolbar.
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
     * The V7 lines follow V28 because names compare one character at a time and '7' is greater
     * than '2'. Their values, 429 to 436, also follow V28's 428, so the number inside a name does
     * not decide position. Within V7 the ThemeOverlay line (…433) again comes before the Theme
     * lines (…429 to …432).
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132017433;
    public static final int Base_V7_Theme_AppCompat = 2132017429;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2132017430;
    public static final int Base_V7_Theme_AppCompat_Light = 2132017431;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2132017432;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132017434;
    public static final int Base_V7_Widget_AppCompat_EditText = 2132017435;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2132017436;
    /**
     * The Base_Widget_AppCompat entries span 2132017437 to 2132017494.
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
     * ButtonBar (…454) and ButtonBar_AlertDialog (…455) are listed before Button_Borderless (…449)
     * because 'B' precedes '_'. By value, all the Button_ names come first, from 449 to 453.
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
     * CustomTheme (…530) and DayNightTheme (…531) stand between the Base_ and Platform families.
     * No constant here holds 495 to 529.
     */
    public static final int CustomTheme = 2132017530;
    public static final int DayNightTheme = 2132017531;
    /**
     * OverflowButtonStyle is …577, so 532 to 576 go unused between DayNightTheme and this line.
     */
    public static final int OverflowButtonStyle = 2132017577;
    /**
     * The Platform values go 578, 579 and then 584 to 591. The ThemeOverlay entries follow the two
     * plain ones both in the lines and in the numbers.
     */
    public static final int Platform_AppCompat = 2132017578;
    public static final int Platform_AppCompat_Light = 2132017579;
    public static final int Platform_ThemeOverlay_AppCompat = 2132017584;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2132017585;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2132017586;
    public static final int Platform_V21_AppCompat = 2132017587;
    public static final int Platform_V21_AppCompat_Light = 2132017588;
    public static final int Platform_V25_AppCompat = 2132017589;
    public static final int Platform_V25_AppCompat_Light = 2132017590;
    public static final int Platform_Widget_AppCompat_Spinner = 2132017591;
    /**
     * The RtlOverlay and RtlUnderlay names share 2132017593 to …609. RtlUnderlay comes last both
     * by name ('O' before 'U') and by value (608, 609).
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
     * SearchView_MagIcon (…607) is listed above Search_DropDown (…602 to …606) because 'V' (86)
     * sorts before '_' (95). By value it is the last RtlOverlay entry.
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
     * The TextAppearance_AppCompat entries run without a gap from 2132017646 to …693, one value
     * per line over 48 lines. The Light_ and Widget_ names within that run are ordered by ASCII.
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
     * The TextAppearance_Compat_Notification constants continue the run from …694 to …703.
     * "AppCompat" sorts before "Compat" because 'A' comes before 'C'.
     */
    public static final int TextAppearance_Compat_Notification = 2132017694;
    public static final int TextAppearance_Compat_Notification_Info = 2132017695;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2132017696;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017697;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2132017698;
    public static final int TextAppearance_Compat_Notification_Media = 2132017699;
    public static final int TextAppearance_Compat_Notification_Time = 2132017700;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2132017701;
    public static final int TextAppearance_Compat_Notification_Title = 2132017702;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2132017703;
    /**
     * TextAppearance_Widget_AppCompat jumps to …762, …763 and …764, leaving 704 to 761 unused
     * among these constants.
     */
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017762;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017763;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017764;
    /**
     * The ThemeOverlay_AppCompat entries, …906 to …914, come before Theme_AppCompat (…765 onward)
     * only by name. By value they are larger than every Theme_ constant shown, which ends at …845.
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
    /**
     * The Theme_AppCompat names take …765 to …787. DayNight_DialogWhenLarge (…772) sits above
     * DayNight_Dialog_Alert (…770) and DayNight_Dialog_MinWidth (…771), and the plain and Light
     * Dialog groups show the same swap.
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
    /**
     * Theme_AppCompat_HwSearchView is …779. After DialogWhenLarge at …777 the value 778 is
     * skipped.
     */
    public static final int Theme_AppCompat_HwSearchView = 2132017779;
    public static final int Theme_AppCompat_Light = 2132017780;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2132017781;
    public static final int Theme_AppCompat_Light_Dialog = 2132017782;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2132017785;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2132017783;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2132017784;
    public static final int Theme_AppCompat_Light_NoActionBar = 2132017786;
    public static final int Theme_AppCompat_NoActionBar = 2132017787;
    /**
     * The Theme_Emui constants spread over …799 to …845 with uneven gaps, for example HwButton
     * …801, HwCheckBox …803 and HwDotsPageIndicator …810. Values in this family cannot be
     * predicted from their neighbours.
     */
    public static final int Theme_Emui_HwBottomNavigationView = 2132017799;
    public static final int Theme_Emui_HwBubbleLayout = 2132017800;
    public static final int Theme_Emui_HwButton = 2132017801;
    public static final int Theme_Emui_HwCheckBox = 2132017803;
    public static final int Theme_Emui_HwDotsPageIndicator = 2132017810;
    public static final int Theme_Emui_HwEventBadge = 2132017812;
    public static final int Theme_Emui_HwHorizontalScrollView = 2132017820;
    public static final int Theme_Emui_HwImageButton = 2132017821;
    public static final int Theme_Emui_HwProgressBar = 2132017822;
    public static final int Theme_Emui_HwProgressButton = 2132017823;
    public static final int Theme_Emui_HwRadioButton = 2132017824;
    public static final int Theme_Emui_HwRecyclerView = 2132017826;
    public static final int Theme_Emui_HwSearchView = 2132017828;
    public static final int Theme_Emui_HwSeekBar = 2132017829;
    public static final int Theme_Emui_HwSpinner = 2132017830;
    public static final int Theme_Emui_HwSpinner_Dark = 2132017831;
    public static final int Theme_Emui_HwSpinner_Translucent = 2132017832;
    public static final int Theme_Emui_HwSubTabWidget = 2132017833;
    public static final int Theme_Emui_HwSwitch = 2132017835;
    public static final int Theme_Emui_HwTextView = 2132017836;
    public static final int Theme_Emui_HwToggle = 2132017844;
    public static final int Theme_Emui_HwViewPager = 2132017845;
    /**
     * The Widget_AppCompat entries span 2132017960 to 2132018032. The leading digits change
     * between Light_ActivityChooserView (…7999) and Light_AutoCompleteTextView (…8000), which
     * matters to any code that compares these values as text rather than as numbers.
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
     * ButtonBar (…977) and ButtonBar_AlertDialog (…978) are listed before Button_Borderless (…972)
     * through Button_Small (…976). This is the same 'B' before '_' swap as in the Base_ group.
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
    public static final int Widget_AppCompat_Light_ActionBar = 2132017986;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2132017987;
    /**
     * The Light_ActionBar entries alternate plain and _Inverse names on consecutive values from
     * …987 to …994.
     */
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
     * Widget_Compat (…033 and …034) sorts between Widget_AppCompat and Widget_Emui because 'C'
     * falls between 'A' and 'E'.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2132018033;
    public static final int Widget_Compat_NotificationActionText = 2132018034;
    /**
     * Widget_Emui starts at …046, and the HwAppbarPattern entries resume at …062.
     */
    public static final int Widget_Emui = 2132018046;
    /**
     * Each HwAppbarPattern text style comes in four forms on four consecutive values: plain,
     * _Dark, _Light and _Translucent. Menu, for example, takes …062 to …065, in the ASCII order of
     * the suffix.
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
     * The HwBottomNavigationView entries (…074 to …082) nest _Sub and _Vertical under _Dark and
     * _Light. So Dark_Sub_Vertical (…077) comes before Dark_Vertical (…078) in both orders.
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
    public static final int Widget_Emui_HwBubbleLayout = 2132018083;
    public static final int Widget_Emui_HwBubbleLayout_Dark = 2132018084;
    public static final int Widget_Emui_HwBubbleLayout_Light = 2132018085;
    public static final int Widget_Emui_HwBubbleLayout_Translucent = 2132018086;
    /**
     * The HwButton entries run from …087 to …119. The values …104 and …105 are skipped between
     * Emphasize_Translucent (…103) and Light (…106).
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
     * The HwCheckBox entries take …124 to …138. Large, Normal and Small each have four consecutive
     * values, and ClickEffectStyle follows at …139.
     */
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
    /**
     * DotsPageIndicator jumps to …174 after ClickEffectStyle_Light at …141. EventBadge then jumps
     * again to …197.
     */
    public static final int Widget_Emui_HwDotsPageIndicator = 2132018174;
    public static final int Widget_Emui_HwDotsPageIndicator_Dark = 2132018175;
    public static final int Widget_Emui_HwDotsPageIndicator_Light = 2132018176;
    public static final int Widget_Emui_HwDotsPageIndicator_Translucent = 2132018177;
    public static final int Widget_Emui_HwEventBadge = 2132018197;
    public static final int Widget_Emui_HwEventBadge_Light = 2132018198;
    /**
     * HwHorizontalScrollView takes …217 to …219, and HwImageButton starts at …224.
     */
    public static final int Widget_Emui_HwHorizontalScrollView = 2132018217;
    public static final int Widget_Emui_HwHorizontalScrollView_Dark = 2132018218;
    public static final int Widget_Emui_HwHorizontalScrollView_Light = 2132018219;
    /**
     * The HwImageButton constants cover …224 to …274 with one value per line over 51 lines. The
     * Circle subfamilies nest Large, Normal and Small with Dark and Light suffixes in ASCII order.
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
     * The HwProgressBar entries run from …275 to …299 without gaps, including the FilledRing,
     * Horizontal and TickRing variants.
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
    /**
     * HwProgressButton (…300) is followed in the lines by HwProgressButtonBar (…305 to …307), and
     * only then by HwProgressButton_Normal (…301 to …303), since 'B' precedes '_'. The value …304
     * is used by none of the constants shown.
     */
    public static final int Widget_Emui_HwProgressButton = 2132018300;
    public static final int Widget_Emui_HwProgressButtonBar = 2132018305;
    public static final int Widget_Emui_HwProgressButtonBar_Button_Small = 2132018306;
    public static final int Widget_Emui_HwProgressButtonBar_Button_Small_Light = 2132018307;
    public static final int Widget_Emui_HwProgressButton_Normal = 2132018301;
    public static final int Widget_Emui_HwProgressButton_Normal_Dark = 2132018302;
    public static final int Widget_Emui_HwProgressButton_Normal_Light = 2132018303;
    /**
     * HwRadioButton takes …308 to …311, and HwRecyclerView then jumps to …324.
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
     * HwSearchView uses …336 to …349. Its Status and White subfamilies carry Dark, Light or
     * Translucent suffixes, and their values follow the lines.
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
     * HwSeekBar takes …350 to …355. Its Slider variants end in lowercase dark and light, unlike
     * the capitalised suffixes elsewhere. Java names are case-sensitive, so callers must spell
     * them exactly as declared.
     */
    public static final int Widget_Emui_HwSeekBar = 2132018350;
    public static final int Widget_Emui_HwSeekBar_Dark = 2132018351;
    public static final int Widget_Emui_HwSeekBar_Light = 2132018352;
    public static final int Widget_Emui_HwSeekBar_Slider = 2132018353;
    public static final int Widget_Emui_HwSeekBar_Slider_dark = 2132018354;
    public static final int Widget_Emui_HwSeekBar_Slider_light = 2132018355;
    /**
     * The HwSpinner constants run from …356 to …368 in line order. The HwDropDownItem and
     * HwSpinnerItem subfamilies sit between the Dark and Light suffixes because 'H' sorts between
     * 'D' and 'L'.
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
     * HwSubTabBar takes …369 to …376 and HwSubTabContentView takes …377. "HwSubTabBar" sorts first
     * because 'B' comes before 'C'.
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
    /**
     * HwSwitch takes …380 to …383 and HwTextView takes …384 to …390. The TextAppearance variants
     * (…387 to …389) come before Translucent (…390) because the two names first differ at 'e'
     * against 'r'.
     */
    public static final int Widget_Emui_HwSwitch = 2132018380;
    public static final int Widget_Emui_HwSwitch_Dark = 2132018381;
    public static final int Widget_Emui_HwSwitch_Light = 2132018382;
    public static final int Widget_Emui_HwSwitch_Translucent = 2132018383;
    public static final int Widget_Emui_HwTextView = 2132018384;
    public static final int Widget_Emui_HwTextView_Dark = 2132018385;
    public static final int Widget_Emui_HwTextView_Light = 2132018386;
    public static final int Widget_Emui_HwTextView_TextAppearance = 2132018387;
    public static final int Widget_Emui_HwTextView_TextAppearance_Dark = 2132018388;
    public static final int Widget_Emui_HwTextView_TextAppearance_Translucent = 2132018389;
    public static final int Widget_Emui_HwTextView_Translucent = 2132018390;
    /**
     * HwToggle (…394 to …397) and HwViewPager (…398 to …400) close the Widget_Emui family.
     */
    public static final int Widget_Emui_HwToggle = 2132018394;
    public static final int Widget_Emui_HwToggle_Dark = 2132018395;
    public static final int Widget_Emui_HwToggle_Light = 2132018396;
    public static final int Widget_Emui_HwToggle_Translucent = 2132018397;
    public static final int Widget_Emui_HwViewPager = 2132018398;
    public static final int Widget_Emui_HwViewPager_Dark = 2132018399;
    public static final int Widget_Emui_HwViewPager_Light = 2132018400;
    /**
     * Widget_Support_CoordinatorLayout is …600, far above the last Widget_Emui value of …400.
     */
    public static final int Widget_Support_CoordinatorLayout = 2132018600;
    /**
     * The lowercase names come last because in ASCII every lowercase letter sorts after all
     * uppercase letters and after '_'. Their values, …665 to …697, are also the highest here.
     */
    public static final int crossuikit_divider_style = 2132018665;
    public static final int crossuikit_shape_dialog = 2132018666;
    /**
     * The media_ entries hold consecutive values …694, …695 and …696, and the meida_ name holds
     * …697.
     */
    public static final int media_album_activity_grid = 2132018694;
    /**
     * media_primaryColorTheme is a blank final with no initializer, so it is not a constant
     * variable. Other classes read it at run time instead of having it copied in at compile time,
     * and that read triggers initialization of QuickNoteStyleIds. It cannot be used as a switch
     * case label, although the other fields can.
     */
    public static final int media_primaryColorTheme;
    public static final int media_widget_toolbar_title = 2132018696;
    /**
     * meida_checkbox_IconSelect, at 2132018697, is the largest value here and sits 15464950 below
     * Integer.MAX_VALUE (2147483647). Adding more than 15464950 to it overflows int and wraps to a
     * negative number.
     */
    public static final int meida_checkbox_IconSelect = 2132018697;

    static {
        // This assignment runs once, when the class is first initialized. Java requires it because
        // a static blank final must be definitely assigned exactly once in a static initializer.
        // The value 2132018695 fills the slot between media_album_activity_grid (…694) and
        // media_widget_toolbar_title (…696).
        media_primaryColorTheme = 2132018695;
    }
}
