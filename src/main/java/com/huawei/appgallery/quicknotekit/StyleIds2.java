/*
 * Holds int constants named after notification and Leanback text appearances, Leanback themes and
 * widgets, and one coordinator layout. They are static final ints set to literals, so they are
 * compile-time constants that the compiler copies into every class that reads them. Changing a
 * value here therefore needs those classes rebuilt too. No two constants share a value.
 */
package com.huawei.appgallery.quicknotekit;

public final class StyleIds2 {
      /**
       * The ten notification text-appearance constants take the unbroken run 2132017694 to
       * 2132017703, in the order declared.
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
       * The Leanback text-appearance block spans 2132017721 to 2132017744 with no gaps.
       * TextAppearance_Leanback takes the first value and TextAppearance_LeanbackBase the last.
       * The constants declared after them run from 2132017722 to 2132017743 in order.
       */
      public static final int TextAppearance_Leanback = 2132017721;
    
      public static final int TextAppearance_LeanbackBase = 2132017744;
    
      public static final int TextAppearance_Leanback_DetailsActionButton = 2132017722;
    
      public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2132017723;
    
      public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2132017724;
    
      public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2132017725;
    
      public static final int TextAppearance_Leanback_ErrorMessage = 2132017726;
    
      public static final int TextAppearance_Leanback_Header = 2132017727;
    
      public static final int TextAppearance_Leanback_Header_Section = 2132017728;
    
      public static final int TextAppearance_Leanback_ImageCardView = 2132017729;
    
      public static final int TextAppearance_Leanback_ImageCardView_Content = 2132017730;
    
      public static final int TextAppearance_Leanback_ImageCardView_Title = 2132017731;
    
      public static final int TextAppearance_Leanback_PlaybackControlLabel = 2132017732;
    
      public static final int TextAppearance_Leanback_PlaybackControlsTime = 2132017733;
    
      public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 2132017734;
    
      public static final int TextAppearance_Leanback_PlaybackMediaItemName = 2132017735;
    
      public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 2132017736;
    
      public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2132017737;
    
      public static final int TextAppearance_Leanback_Row_Header = 2132017738;
    
      public static final int TextAppearance_Leanback_Row_Header_Description = 2132017739;
    
      public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2132017740;
    
      public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2132017741;
    
      public static final int TextAppearance_Leanback_SearchTextEdit = 2132017742;
    
      public static final int TextAppearance_Leanback_Title = 2132017743;
    
      /**
       * The theme block fills 2132017846 to 2132017856, but not in declared order.
       * Theme_LeanbackBase holds the highest value, and Theme_Leanback_GuidedStepBase (2132017853)
       * comes after the two Half styles (2132017851 and 2132017852).
       */
      public static final int Theme_Leanback = 2132017846;
    
      public static final int Theme_LeanbackBase = 2132017856;
    
      public static final int Theme_Leanback_Browse = 2132017847;
    
      public static final int Theme_Leanback_Details = 2132017848;
    
      public static final int Theme_Leanback_Details_NoSharedElementTransition = 2132017849;
    
      public static final int Theme_Leanback_GuidedStep = 2132017850;
    
      public static final int Theme_Leanback_GuidedStepBase = 2132017853;
    
      public static final int Theme_Leanback_GuidedStep_Half = 2132017851;
    
      public static final int Theme_Leanback_GuidedStep_HalfBase = 2132017852;
    
      public static final int Theme_Leanback_Onboarding = 2132017854;
    
      public static final int Theme_Leanback_VerticalGrid = 2132017855;
    
      /**
       * The two compat notification action widgets take the adjacent values 2132018033 and
       * 2132018034.
       */
      public static final int Widget_Compat_NotificationActionContainer = 2132018033;
    
      public static final int Widget_Compat_NotificationActionText = 2132018034;
    
      /**
       * The Leanback widget block covers every value from 2132018410 to 2132018485.
       * Widget_Leanback takes the first value and Widget_LeanbackBase the last.
       */
      public static final int Widget_Leanback = 2132018410;
    
      public static final int Widget_LeanbackBase = 2132018485;
    
      public static final int Widget_Leanback_BaseCardViewStyle = 2132018411;
    
      public static final int Widget_Leanback_DetailsActionButtonStyle = 2132018412;
    
      public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2132018413;
    
      public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2132018414;
    
      public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2132018415;
    
      public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2132018416;
    
      public static final int Widget_Leanback_ErrorMessageStyle = 2132018417;
    
      public static final int Widget_Leanback_GridItems = 2132018418;
    
      public static final int Widget_Leanback_GridItems_VerticalGridView = 2132018419;
    
      public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 2132018420;
    
      public static final int Widget_Leanback_GuidanceContainerStyle = 2132018421;
    
      public static final int Widget_Leanback_GuidanceDescriptionStyle = 2132018422;
    
      public static final int Widget_Leanback_GuidanceIconStyle = 2132018423;
    
      public static final int Widget_Leanback_GuidanceTitleStyle = 2132018424;
    
      public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2132018425;
    
      public static final int Widget_Leanback_GuidedActionItemChevronStyle = 2132018426;
    
      public static final int Widget_Leanback_GuidedActionItemContainerStyle = 2132018427;
    
      public static final int Widget_Leanback_GuidedActionItemContentStyle = 2132018428;
    
      public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 2132018429;
    
      public static final int Widget_Leanback_GuidedActionItemIconStyle = 2132018430;
    
      public static final int Widget_Leanback_GuidedActionItemTitleStyle = 2132018431;
    
      public static final int Widget_Leanback_GuidedActionsContainerStyle = 2132018432;
    
      public static final int Widget_Leanback_GuidedActionsListStyle = 2132018433;
    
      public static final int Widget_Leanback_GuidedActionsSelectorStyle = 2132018434;
    
      public static final int Widget_Leanback_GuidedButtonActionsListStyle = 2132018435;
    
      public static final int Widget_Leanback_GuidedSubActionsListStyle = 2132018436;
    
      public static final int Widget_Leanback_Header = 2132018437;
    
      public static final int Widget_Leanback_Header_Section = 2132018438;
    
      public static final int Widget_Leanback_Headers = 2132018439;
    
      public static final int Widget_Leanback_Headers_VerticalGridView = 2132018440;
    
      public static final int Widget_Leanback_ImageCardView = 2132018441;
    
      /**
       * Widget_Leanback_ImageCardViewStyle (2132018447) is numbered after the five ImageCardView
       * sub-styles declared below it (2132018442 to 2132018446), so declaration order and numeric
       * order differ here.
       */
      public static final int Widget_Leanback_ImageCardViewStyle = 2132018447;
    
      public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2132018442;
    
      public static final int Widget_Leanback_ImageCardView_ContentStyle = 2132018443;
    
      public static final int Widget_Leanback_ImageCardView_ImageStyle = 2132018444;
    
      public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2132018445;
    
      public static final int Widget_Leanback_ImageCardView_TitleStyle = 2132018446;
    
      /**
       * From here to Widget_Leanback_TitleView, the values rise by one per line again, resuming at
       * 2132018448.
       */
      public static final int Widget_Leanback_OnboardingDescriptionStyle = 2132018448;
    
      public static final int Widget_Leanback_OnboardingHeaderStyle = 2132018449;
    
      public static final int Widget_Leanback_OnboardingLogoStyle = 2132018450;
    
      public static final int Widget_Leanback_OnboardingMainIconStyle = 2132018451;
    
      public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 2132018452;
    
      public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 2132018453;
    
      public static final int Widget_Leanback_OnboardingStartButtonStyle = 2132018454;
    
      public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 2132018455;
    
      public static final int Widget_Leanback_OnboardingTitleStyle = 2132018456;
    
      public static final int Widget_Leanback_PlaybackControlLabelStyle = 2132018457;
    
      public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2132018458;
    
      public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2132018459;
    
      public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2132018460;
    
      public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2132018461;
    
      public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 2132018462;
    
      public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 2132018463;
    
      public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 2132018464;
    
      public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2132018465;
    
      public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 2132018466;
    
      public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2132018467;
    
      public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 2132018468;
    
      public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2132018469;
    
      public static final int Widget_Leanback_PlaybackRow = 2132018470;
    
      public static final int Widget_Leanback_Row = 2132018471;
    
      public static final int Widget_Leanback_Row_Header = 2132018472;
    
      public static final int Widget_Leanback_Row_Header_Description = 2132018473;
    
      public static final int Widget_Leanback_Row_HeaderDock = 2132018474;
    
      public static final int Widget_Leanback_Row_HorizontalGridView = 2132018475;
    
      public static final int Widget_Leanback_Row_HoverCardDescription = 2132018476;
    
      public static final int Widget_Leanback_Row_HoverCardTitle = 2132018477;
    
      public static final int Widget_Leanback_Rows = 2132018478;
    
      public static final int Widget_Leanback_Rows_VerticalGridView = 2132018479;
    
      public static final int Widget_Leanback_SearchOrbViewStyle = 2132018480;
    
      public static final int Widget_Leanback_Title = 2132018481;
    
      public static final int Widget_Leanback_Title_Icon = 2132018482;
    
      public static final int Widget_Leanback_Title_Text = 2132018483;
    
      public static final int Widget_Leanback_TitleView = 2132018484;
    
      /**
       * Widget_Support_CoordinatorLayout (2132018600) stands apart, 115 above the largest Leanback
       * widget value.
       */
      public static final int Widget_Support_CoordinatorLayout = 2132018600;

    
}
