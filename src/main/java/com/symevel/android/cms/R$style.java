/*
 * Holds compile-time int constants, one per named style, that other code refers to by field name
 * instead of by raw number. Each name maps to one distinct value. The constants are declared in
 * ASCII order of their names, not in order of value, so the position of a field says nothing about
 * its number. No state or call order is involved: the class is only a lookup table of fixed
 * identifiers.
 */
package com.symevel.android.cms;

/**
 * Each member is a public static final int initialised with a literal, so Java inlines the value
 * into every class that reads it. Changing a number here therefore takes effect only after the
 * classes that use it are recompiled too.
 */
public final class R$style {
    /**
     * The values are not sorted. AP_FullHeightDialog is 2131034183, yet the next field,
     * AP_NoTitleDialog, is 2131034168, which is 15 lower. Code must not assume that a later field
     * holds a larger value.
     */
    public static final int AP_FullHeightDialog = 2131034183;
    public static final int AP_NoTitleDialog = 2131034168;
    public static final int AP_ResourceDetailsLabel = 2131034169;
    /**
     * Suffixed variants do not sit at fixed offsets from their base name. _Large is 2131034170,
     * one above AP_ResourceDetailsLabel at 2131034169, but _TLarge below is 2131034177, eight
     * above the base. A variant's value cannot be worked out from the base value.
     */
    public static final int AP_ResourceDetailsLabel_Large = 2131034170;
    public static final int AP_ResourceDetailsLabel_Small = 2131034171;
    public static final int AP_ResourceDetailsLabel_TLarge = 2131034177;
    public static final int AP_ResourceDetailsLabel_detailSmall = 2131034176;
    /**
     * The overlay family is spread out as well: the base is 2131034172, _Medium is 2131034175 and
     * _SMedium is 2131034181.
     */
    public static final int AP_ResourceProgressOverlay = 2131034172;
    public static final int AP_ResourceProgressOverlay_Medium = 2131034175;
    public static final int AP_ResourceProgressOverlay_SMedium = 2131034181;
    public static final int AP_ResourceStateButton = 2131034167;
    public static final int AP_ResourcesFirstLoadingProgress = 2131034174;
    public static final int AP_ResourcesLoadingProgress = 2131034173;
    public static final int AP_TEXTVIEW_ARROW = 2131034185;
    public static final int AP_Update_Layout_Market_Version = 2131034182;
    public static final int AP_progressBar_download = 2131034178;
    public static final int AP_progressBar_manager_sd = 2131034180;
    public static final int AP_progressBar_upgrade = 2131034179;
    /**
     * From here, names that begin with an upper-case letter follow the AP_ block. In ASCII, 'P'
     * (0x50) sorts before 'c' (0x63), so AP_ comes before Activity.
     */
    public static final int Activity_ListView_Item_Icon = 2131034130;
    public static final int App_List = 2131034126;
    public static final int Category_App_ListView_Item_Banner = 2131034138;
    public static final int Category_App_ListView_Item_Layout = 2131034137;
    /**
     * Category_Header holds 2131034112, the smallest value in this class. Every other constant is
     * a positive offset above it; for example, Widget_TabPageIndicator at 2131034190 is 78 higher.
     */
    public static final int Category_Header = 2131034112;
    public static final int Category_Header_Right_Pop_Menu = 2131034113;
    public static final int Channel_Banner_Nav = 2131034120;
    public static final int Channel_Header = 2131034115;
    public static final int Channel_Header_Logo = 2131034116;
    public static final int Channel_Header_Menu = 2131034118;
    public static final int Channel_Header_Search = 2131034119;
    public static final int Channel_Header_Title = 2131034117;
    public static final int Common_App_ListView = 2131034127;
    public static final int Common_App_ListView_Item_Action = 2131034133;
    public static final int Common_App_ListView_Item_Icon = 2131034129;
    public static final int Common_App_ListView_Item_Layout = 2131034128;
    public static final int Common_App_ListView_Item_RightArrow_IV = 2131034139;
    public static final int Common_App_ListView_Item_Size = 2131034132;
    public static final int Common_App_ListView_Item_State_IV = 2131034135;
    public static final int Common_App_ListView_Item_State_TV = 2131034136;
    public static final int Common_App_ListView_Item_SubTitle = 2131034134;
    public static final int Common_App_ListView_Item_Title = 2131034131;
    public static final int Home_Banner_Nav = 2131034125;
    public static final int Home_Header = 2131034121;
    public static final int Home_Header_Logo = 2131034122;
    public static final int Home_Header_Search = 2131034124;
    public static final int Home_Header_Title = 2131034123;
    /**
     * ListView_Theme, at 2131034239, lies near the top of the range, even though it sits in the
     * middle of the alphabetical listing.
     */
    public static final int ListView_Theme = 2131034239;
    public static final int Manage_ApkScanText_Title = 2131034144;
    public static final int Manage_App_ListView_Item_Title = 2131034140;
    public static final int Manage_MemText_Desc = 2131034143;
    public static final int Manage_MemText_Title = 2131034142;
    public static final int MyCheckBox = 2131034161;
    /**
     * NegtiveText_Color and PositiveText_Color take neighbouring values, 2131034165 and
     * 2131034164, with the positive one one lower. These numbers are plain identifiers and carry
     * no ordering meaning.
     */
    public static final int NegtiveText_Color = 2131034165;
    public static final int NoTitleDialog = 2131034237;
    public static final int PositiveText_Color = 2131034164;
    public static final int ProgressBar_download = 2131034148;
    public static final int ProgressBar_download_bar = 2131034149;
    public static final int ResourceProgressOverlay_Medium = 2131034147;
    public static final int ResourceStateButton = 2131034166;
    public static final int Resource_Detail_Desc = 2131034141;
    public static final int ResourcesLoadingProgress = 2131034146;
    /**
     * The TextView_* block starts at 2131034192, but its members are numbered in a different order
     * than they are listed. TextView_Font10AndGray is 2131034199, while
     * TextView_Font10AndPressColor is 2131034219.
     */
    public static final int TextAppearance_TabPageIndicator = 2131034192;
    public static final int TextView = 2131034193;
    public static final int TextView_Blod = 2131034194;
    public static final int TextView_Font10AndGray = 2131034199;
    public static final int TextView_Font10AndPressColor = 2131034219;
    public static final int TextView_Font12AndGray = 2131034197;
    public static final int TextView_Font12AndGray_Blod = 2131034200;
    public static final int TextView_Font12AndGraya = 2131034203;
    public static final int TextView_Font12AndGraya_Blod = 2131034204;
    public static final int TextView_Font12AndLightGray = 2131034201;
    public static final int TextView_Font12AndLightGray_Blod = 2131034202;
    public static final int TextView_Font12AndPressColor = 2131034220;
    public static final int TextView_Font12AndWhite = 2131034205;
    public static final int TextView_Font12ListItemIcon = 2131034198;
    public static final int TextView_Font14AndBlack = 2131034195;
    public static final int TextView_Font14AndBlack_Blod = 2131034196;
    public static final int TextView_Font14AndBlue = 2131034209;
    public static final int TextView_Font14AndGray = 2131034210;
    public static final int TextView_Font14AndPressColor = 2131034218;
    public static final int TextView_Font14AndWhite = 2131034206;
    public static final int TextView_Font16AndBlack = 2131034211;
    public static final int TextView_Font16AndBlue = 2131034213;
    public static final int TextView_Font16AndGray = 2131034214;
    public static final int TextView_Font16AndGreen = 2131034227;
    public static final int TextView_Font16AndPressColor = 2131034216;
    public static final int TextView_Font16AndPressGrayColor = 2131034217;
    public static final int TextView_Font16AndRed = 2131034221;
    public static final int TextView_Font16AndWhite = 2131034207;
    public static final int TextView_Font16BigRed = 2131034229;
    public static final int TextView_Font17AndBlack = 2131034212;
    public static final int TextView_Font17AndWhite = 2131034208;
    public static final int TextView_Font17BigRed = 2131034230;
    public static final int TextView_Font18AndBlack = 2131034222;
    public static final int TextView_Font18AndBlack_close = 2131034162;
    public static final int TextView_Font18AndWhite = 2131034223;
    public static final int TextView_Font8AndWhite = 2131034228;
    /**
     * The RedCountLength constants run in reverse: suffix 1 is 2131034235, 2 is 2131034234 and 3
     * is 2131034233. The suffix number and the value move in opposite directions.
     */
    public static final int TextView_RedCountLength1 = 2131034235;
    public static final int TextView_RedCountLength2 = 2131034234;
    public static final int TextView_RedCountLength3 = 2131034233;
    public static final int TextView_ScoreLength2 = 2131034232;
    public static final int TextView_ScoreLength3 = 2131034231;
    public static final int TextView_actionBottomBtn = 2131034215;
    public static final int Theme_Boot = 2131034238;
    public static final int Theme_PageIndicatorDefaults = 2131034186;
    public static final int Theme_Store = 2131034236;
    /**
     * The largest value here is WizardNoTitleDialog at 2131034241. From 2131034112 up to it there
     * is room for 130 values, and a new constant must not reuse any value already declared.
     */
    public static final int Upgrade_ProgressBar = 2131034240;
    public static final int Widget = 2131034187;
    public static final int Widget_CirclePageIndicator = 2131034188;
    public static final int Widget_TabPageIndicator = 2131034190;
    public static final int Widget_TabPageIndicator_Text = 2131034191;
    public static final int Widget_TitlePageIndicator = 2131034189;
    public static final int WizardNoTitleDialog = 2131034241;
    /**
     * Lower-case names start here, after all upper-case ones, because ASCII puts 'a' (0x61) after
     * 'W' (0x57). New fields should keep to this ordering so the listing stays searchable.
     */
    public static final int activity_ProgressBar_download = 2131034150;
    public static final int ap_pop_anim = 2131034184;
    public static final int appRatingBarSmall = 2131034145;
    public static final int bottom_navigate_text = 2131034226;
    public static final int error_retry_btn = 2131034224;
    public static final int error_search_btn = 2131034225;
    public static final int feedbackDilog = 2131034151;
    public static final int myManageDividerStyle = 2131034159;
    public static final int myManageItemRightTxtStyle = 2131034157;
    public static final int myManageItemTxtStyle = 2131034156;
    public static final int myManageLayoutStyle = 2131034155;
    public static final int myManageMainItemStyle = 2131034160;
    public static final int myManageSwitchStyle = 2131034158;
    public static final int mySectionTextStyle = 2131034154;
    /**
     * no_search_data_layout is 2131034163, one below ResourceStateButton's neighbour
     * PositiveText_Color. Gaps and neighbours in value follow no naming pattern.
     */
    public static final int no_search_data_layout = 2131034163;
    public static final int popMenuDialog = 2131034114;
    public static final int resourceReportDilog = 2131034152;
    /**
     * The last field alphabetically is 2131034153, far from the top of the range. This again shows
     * that the end of the listing is not the largest value.
     */
    public static final int resourceReportItemStyle = 2131034153;
}
